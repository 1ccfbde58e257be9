/*
 * Shows each category title as a button with an icon, and opens PrepareNewGame for the tapped
 * category. The row position drives both the icon name and the category id. An entry's place in
 * the list therefore fixes both its icon and the id sent on.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import melvotor.com.footballquiz.activities.PrepareNewGame;
import melvotor.com.footballquiz.ui.FontHelper;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;

public class GameCategoryListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private ArrayList<String> records;

    public GameCategoryListAdapter(Context context, ArrayList<String> values) {
        super(context, R.layout.ranking_row_player, values);
        this.context = context;
        this.records = values;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.question_category_item, parent, false);

        String record = this.records.get(position);

        FButton btn = (FButton) rowView.findViewById(R.id.txtQuestionCategoryName);
        btn.setText(record);

        Resources resources = context.getResources();
        // Positions are zero-based but the drawable names are one-based: position 0 loads qc_1 and
        // position 2 loads qc_3.
        final int resourceId = resources.getIdentifier("qc_" + Integer.toString(position + 1), "drawable",
                context.getPackageName());

        Drawable img = resources.getDrawable(resourceId);
        // setCompoundDrawables needs bounds set on the drawable. These place the icon from x 10 to
        // 84 and y 0 to 64, a 74 by 64 pixel box.
        img.setBounds(10, 0, 84, 64);

        btn.setCompoundDrawables(img, null, null, null);

        FontHelper fontHelper = new FontHelper(this.context);
        fontHelper.MakePretty(btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepareNewGame.class);
                // The same one-based number is stored under the QuestionCategoryId extra, so
                // tapping the first row sends 1.
                intent.putExtra(QuestionCategoryIdKey, (position + 1));
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    private static final String QuestionCategoryIdKey = "QuestionCategoryId";


}
