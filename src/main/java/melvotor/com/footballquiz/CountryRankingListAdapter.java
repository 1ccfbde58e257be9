/*
 * Renders country leaderboard rows from CountryRanking entries, inflating a new
 * ranking_row_country view on each call. Rank and score are converted to text, all three labels
 * get the regular font, and the flag is chosen by the country's Code.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.dto.CountryRanking;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.ArrayList;

public class CountryRankingListAdapter extends ArrayAdapter<CountryRanking> {
    private final Context context;
    /**
     * This is the same list given to the superclass, so the positions passed to getView index the
     * entries the adapter counts.
     */
    private final ArrayList<CountryRanking> countries;

    public CountryRankingListAdapter(Context context, ArrayList<CountryRanking> values) {
        super(context, R.layout.ranking_row_player, values);
        this.context = context;
        this.countries = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.ranking_row_country, parent, false);
        // The background is set in code on each inflated row, so every row gets the bg_color
        // resource.
        rowView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

        FontHelper fontHelper = new FontHelper(this.context);

        TextView txtRanking = (TextView) rowView.findViewById(R.id.txtRanking);
        TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgLogo);
        TextView txtScore = (TextView) rowView.findViewById(R.id.txtScore);


        fontHelper.MakePrettyRegular(txtRanking);
        fontHelper.MakePrettyRegular(txtName);
        fontHelper.MakePrettyRegular(txtScore);

        CountryRanking country = this.countries.get(position);

        txtRanking.setText(Integer.toString(country.Ranking));
        txtName.setText(country.Name);
        txtScore.setText(Integer.toString(country.Score));

        // Flag names follow country_<Code>: a Code of "br" resolves to a drawable named
        // country_br. getIdentifier yields 0 if that name is absent.
        int imageResId = context.getResources().getIdentifier("country_" + country.Code, "drawable", context.getPackageName());
        imageView.setImageResource(imageResId);

        return rowView;
    }


}
