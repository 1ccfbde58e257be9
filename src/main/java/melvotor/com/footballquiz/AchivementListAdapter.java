/*
 * Builds one list row per level string, showing the level's badge, its name and a progress bar
 * driven by the current gamer's level. Each getView call creates a new Gamer from the context and
 * compares GetLevel() with the row's level. Levels already reached show their own badge with a
 * flip animation and a full bar. The next level shows GetLevelPercentage(). Later levels show the
 * level_0 badge and an empty bar.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.domain.Gamer;
import melvotor.com.footballquiz.ui.FontHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;

public class AchivementListAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * This is the same list handed to the superclass, and getView reads rows from it by position.
     * Each entry must be a decimal integer string, because Integer.parseInt is applied to it.
     */
    private ArrayList<String> levels;

    public AchivementListAdapter(Context context, ArrayList<String> values) {
        super(context, R.layout.ranking_row_player, values);
        this.context = context;
        this.levels = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.achivement_item, parent, false);

        String level = this.levels.get(position);

        ImageView imgLevelLogo = (ImageView) rowView.findViewById(R.id.imgLevelLogo);
        NumberProgressBar numberProgressBar = (NumberProgressBar) rowView.findViewById(R.id.number_progress_bar);

        Gamer gamer = new Gamer(this.context);

        // Example: if GetLevel() returns 3, rows "1" to "3" take this branch, row "4" shows the
        // percentage and row "5" shows an empty bar.
        if (gamer.GetLevel() >= Integer.parseInt(level))
        {
            int imageResId = context.getResources().getIdentifier("level_" + level, "drawable", context.getPackageName());
            imgLevelLogo.setImageResource(imageResId);
            YoYo.with(Techniques.FlipInX).duration(1000).playOn(imgLevelLogo);

            numberProgressBar.setProgress(100);
        } else {
            int imageResId = context.getResources().getIdentifier("level_0", "drawable", context.getPackageName());
            imgLevelLogo.setImageResource(imageResId);

            if (gamer.GetLevel() + 1 == Integer.parseInt(level))
            {
                numberProgressBar.setProgress(gamer.GetLevelPercentage());
            } else {
                numberProgressBar.setProgress(0);
            }
        }

        TextView tw = (TextView) rowView.findViewById(R.id.txtLevelName);
        tw.setText(gamer.GetLevelName(Integer.parseInt(level)));

        FontHelper fontHelper = new FontHelper(this.context);
        fontHelper.MakePretty(tw);

        return rowView;
    }


}
