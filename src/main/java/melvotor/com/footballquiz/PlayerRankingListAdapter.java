/*
 * Renders player leaderboard rows from PlayerRanking entries, inflating a new ranking_row_player
 * view on each call. Nickname, rank and score fill three text fields in the regular font. The club
 * logo is looked up by the player's ClubId.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.dto.PlayerRanking;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.ArrayList;

public class PlayerRankingListAdapter extends ArrayAdapter<PlayerRanking> {
    private final Context context;
    /**
     * This is the same list given to the superclass, which reports its size as the row count.
     * getView reads each entry from it by position.
     */
    private final ArrayList<PlayerRanking> players;

    public PlayerRankingListAdapter(Context context, ArrayList<PlayerRanking> values) {
        super(context, R.layout.ranking_row_player, values);
        this.context = context;
        this.players = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.ranking_row_player, parent, false);
        // Each row gets the bg_color resource as its background in code, matching the club and
        // country ranking rows.
        rowView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

        FontHelper fontHelper = new FontHelper(this.context);

        TextView txtRanking = (TextView) rowView.findViewById(R.id.txtRanking);
        TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
        TextView txtTotalScore = (TextView) rowView.findViewById(R.id.txtTotalScore);
        ImageView countryFlag = (ImageView) rowView.findViewById(R.id.imgCountryLogo);
        ImageView imgClubLogo = (ImageView) rowView.findViewById(R.id.imgClubLogo);

        fontHelper.MakePrettyRegular(txtRanking);
        fontHelper.MakePrettyRegular(txtName);
        fontHelper.MakePrettyRegular(txtTotalScore);

        PlayerRanking player = this.players.get(position);

        txtName.setText(player.NickName);
        txtRanking.setText(Integer.toString(player.Ranking));
        txtTotalScore.setText( Integer.toString(player.Score));

        // Logos share the club_<Id> naming used by ClubRankingListAdapter, so a ClubId of 7 loads
        // club_7. Both lists therefore show the same image for a club.
        int imageResId = context.getResources().getIdentifier("club_" + player.ClubId, "drawable", context.getPackageName());
        imgClubLogo.setImageResource(imageResId);

        return rowView;
    }


}
