/*
 * Renders club leaderboard rows from ClubRanking entries, inflating a new ranking_row_club view on
 * each call. Ranking, name and score are written as text in the regular font. The logo is resolved
 * by name at run time from the club's Id.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.dto.ClubRanking;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.ArrayList;

public class ClubRankingListAdapter extends ArrayAdapter<ClubRanking> {
    private final Context context;
    private ArrayList<ClubRanking> clubs;

    public ClubRankingListAdapter(Context context, ArrayList<ClubRanking> values) {
        // The layout passed here is not what rows show, since getView inflates ranking_row_club
        // itself. The superclass still uses the list for its item count.
        super(context, R.layout.ranking_row_player, values);
        this.context = context;
        this.clubs = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.ranking_row_club, parent, false);
        rowView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

        FontHelper fontHelper = new FontHelper(this.context);

        TextView txtRanking = (TextView) rowView.findViewById(R.id.txtRanking);
        TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgLogo);
        TextView txtScore = (TextView) rowView.findViewById(R.id.txtScore);

        fontHelper.MakePrettyRegular(txtRanking);
        fontHelper.MakePrettyRegular(txtName);
        fontHelper.MakePrettyRegular(txtScore);

        ClubRanking club = this.clubs.get(position);

        txtRanking.setText(Integer.toString(club.Ranking));
        txtName.setText(club.Name);
        txtScore.setText(Integer.toString(club.Score));

        // Drawables are looked up by name, so a club Id of 12 needs a drawable called club_12.
        // getIdentifier returns 0 when no such resource exists.
        int imageResId = context.getResources().getIdentifier("club_" + club.Id, "drawable", context.getPackageName());
        imageView.setImageResource(imageResId);

        return rowView;
    }


}
