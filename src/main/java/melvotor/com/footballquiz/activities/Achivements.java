package melvotor.com.footballquiz.activities;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import melvotor.com.footballquiz.AchivementListAdapter;

import java.util.ArrayList;

/**
 * The drawer's Achievements section: one row per level, 1 to 10, each showing how far the gamer
 * has come towards it.
 */
public class Achivements extends ListFragment {

    private static final int LevelCount = 10;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Levels are passed as text, as AchivementListAdapter expects: "1" to "10".
        ArrayList<String> levels = new ArrayList<>();
        for (int level = 1; level <= LevelCount; level++) {
            levels.add(Integer.toString(level));
        }

        setListAdapter(new AchivementListAdapter(getActivity(), levels));
    }
}
