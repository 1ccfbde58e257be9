/*
 * Shows rankings as a pager with four titled tabs bound to a title indicator, plus a segmented
 * control for choosing the ranking period. On creation the control is set to the period held in
 * Globals.SelectedRankingType. Later changes start a RetrieveRankingsTask for the chosen period,
 * or show a warning when there is no internet connection. The hosting activity must be a
 * MaterialNavigationDrawer, since it is cast to one and passed to the task.
 */
package melvotor.com.footballquiz.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.domain.RankingTypes;
import melvotor.com.footballquiz.server.ConnectivityHelper;
import melvotor.com.footballquiz.server.RetrieveRankingsTask;
import melvotor.com.footballquiz.tabs.TitlePageIndicator;
import melvotor.com.footballquiz.tabs.TitledViewPagerFragmentAdapter;
import melvotor.com.footballquiz.ui.Notifier;

import info.hoang8f.android.segmented.SegmentedGroup;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

public class Rankings extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_rankings, container, false);
        // The adapter uses the activity's support fragment manager, not the fragment's child
        // manager.
        TitledViewPagerFragmentAdapter adapter = new TitledViewPagerFragmentAdapter(getActivity().getSupportFragmentManager());

        //set tab titles
        String[] titles = new String[]{getResources().getString(R.string.Me), getResources().getString(R.string.Top100Players), getResources().getString(R.string.Clubs), getResources().getString(R.string.Countries)
        };

        // Tab order follows this array: Me, top players, clubs, countries.
        adapter.SetContent(titles);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TitlePageIndicator titleIndicator= (TitlePageIndicator)v.findViewById(R.id.indicator);
        // The adapter is set on the pager before the indicator is bound to it.
        titleIndicator.setViewPager(viewPager);

        //cast the context of the activity to the navigation drawer activity
        final MaterialNavigationDrawer drawer = (MaterialNavigationDrawer) getActivity();

        SegmentedGroup sg = (SegmentedGroup)v.findViewById(R.id.sgRankingPeriod);

        //check the currently selected ranking period
        switch(Globals.SelectedRankingType){
            // Any other type checks nothing here.
            case RankingTypes.ThisWeek:
                // These checks run before the listener below is registered, so restoring the saved
                // period does not start a download.
                sg.check(R.id.rbThisWeek);
                break;
            case RankingTypes.ThisMonth:
                sg.check(R.id.rbThisMonth);
                break;
            case RankingTypes.AllTime:
                sg.check(R.id.rbAllTime);
                break;
        }

        //update rankings according to the selected period
        sg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The connectivity check and the warning both use the drawer activity captured
                // above.
                if(!ConnectivityHelper.InternetConnectionOpen(drawer)){
                    Notifier notifier = new Notifier();
                    notifier.ShowInternetConnectionWarning(drawer);
                }
                else{
                    // Any id other than month or all time counts as this week.
                    int selectedRankingType = RankingTypes.ThisWeek;

                    // The two ifs are tested in turn. With checkedId rbAllTime the first is false
                    // and the second sets AllTime.
                    if(checkedId == R.id.rbThisMonth){
                        selectedRankingType = RankingTypes.ThisMonth;
                    }

                    if(checkedId == R.id.rbAllTime){
                        selectedRankingType = RankingTypes.AllTime;
                    }

                    // The handler itself does not write Globals.SelectedRankingType; it only
                    // passes the chosen type to the task.
                    RetrieveRankingsTask rtTask = new RetrieveRankingsTask(drawer, selectedRankingType);
                    rtTask.execute();
                }
            }
        });

        return v;
    }
}
