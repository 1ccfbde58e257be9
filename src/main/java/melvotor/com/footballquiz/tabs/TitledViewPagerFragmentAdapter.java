package melvotor.com.footballquiz.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import melvotor.com.footballquiz.fragments.MyRankingFragment;

/**
 * Pages of the rankings screen: 0 Me, 1 Top 100 players, 2 Clubs, 3 Countries, titled in that
 * order by SetContent. It is a state adapter so that each new adapter makes fresh page fragments
 * showing the latest rankings, rather than finding the old pages again in the fragment manager.
 */
public class TitledViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] _titles;

    public TitledViewPagerFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Sets the page titles; there is one page per title, so four are expected.
     */
    public void SetContent(String[] titles) {
        _titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MyRankingFragment();
        }

        // Pages 1 to 3 are lists; the page index tells the list which rankings to show.
        RankingListFragment fragment = new RankingListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(RankingListFragment.PageKey, position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return _titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return _titles[position];
    }
}
