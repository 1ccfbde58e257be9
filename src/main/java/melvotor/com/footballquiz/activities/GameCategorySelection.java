/*
 * Builds the names of question categories 1 to 9 from string resources and shows them in a
 * staggered grid through GameCategoryListAdapter.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.os.Bundle;

import melvotor.com.footballquiz.GameCategoryListAdapter;
import melvotor.com.footballquiz.R;

import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;

public class GameCategorySelection extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_category_selection);

        ArrayList<String> items = new ArrayList<String>();

        for (int i = 1; i <= 9; i++) {
            // Names are looked up as "QuestionCategory_1" to "QuestionCategory_9". A missing
            // resource yields id 0, and getString then throws.
            int id = getResources().getIdentifier("QuestionCategory_" + i, "string", getPackageName());
            String s = getString(id);
            items.add(s);
        }
        GameCategoryListAdapter adapter = new GameCategoryListAdapter(this, items);

        StaggeredGridView gridView = (StaggeredGridView) findViewById(R.id.grdQuestionCategories);
        gridView.setAdapter(adapter);
    }
}
