package melvotor.com.footballquiz.tabs;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import melvotor.com.footballquiz.ClubRankingListAdapter;
import melvotor.com.footballquiz.CountryRankingListAdapter;
import melvotor.com.footballquiz.PlayerRankingListAdapter;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.dto.RankingDto;

/**
 * One list page of the rankings screen. The page index in the arguments picks the list: 1 players,
 * 2 clubs, 3 countries, all read from Globals.Rankings, which must be loaded first.
 */
public class RankingListFragment extends ListFragment {

    /**
     * Argument name of the page index.
     */
    public static final String PageKey = "Page";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RankingDto rankings = Globals.Rankings.rankings;
        switch (getArguments().getInt(PageKey)) {
            case 1:
                setListAdapter(new PlayerRankingListAdapter(getActivity(), rankings.Players));
                break;
            case 2:
                setListAdapter(new ClubRankingListAdapter(getActivity(), rankings.Clubs));
                break;
            case 3:
                setListAdapter(new CountryRankingListAdapter(getActivity(), rankings.Countries));
                break;
        }
    }
}
