/*
 * Fills the personal ranking view with the gamer's global and country positions, taken from
 * Globals.Rankings, and sets a title naming the stored country. Globals.Rankings and its rankings
 * field must already be set when the view is created, because SetMyRankings reads them directly.
 */
package melvotor.com.footballquiz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.ui.FontHelper;

public class MyRankingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rankings_me, container, false);

        SetMyRankings(v);
        return v;
    }

    private void SetMyRankings(View v) {
        FontHelper fontHelper = new FontHelper(getActivity());
        TextView txtCountryRanking = (TextView) v.findViewById(R.id.txtCountryRanking);
        TextView txtCountryRankingTitle = (TextView) v.findViewById(R.id.txtCountryRankingTitle);
        TextView txtGlobalRanking = (TextView) v.findViewById(R.id.txtGlobalRanking);
        TextView txtGlobalRankingTitle = (TextView) v.findViewById(R.id.txtGlobalRankingTitle);

        // Applies FontHelper's styling to all four text views before their text is set.
        fontHelper.MakePretty(txtCountryRanking);
        fontHelper.MakePretty(txtCountryRankingTitle);
        fontHelper.MakePretty(txtGlobalRanking);
        fontHelper.MakePretty(txtGlobalRankingTitle);

        // Positions are shown with a leading hash, so a GamerRanking of 12 displays as #12.
        txtGlobalRanking.setText("#" + Integer.toString(Globals.Rankings.rankings.GamerRanking));
        txtCountryRanking.setText("#" + Integer.toString(Globals.Rankings.rankings.GamerCountryRanking));

        SharedPrefStore store = new SharedPrefStore(getActivity());
        String countryName = store.GetCountryName();
        // The {0} placeholder in the CountryRanking string is replaced with the country name from
        // SharedPrefStore.
        String countryRankingTitle = getResources().getString(R.string.CountryRanking).replace("{0}", countryName);
        txtCountryRankingTitle.setText(countryRankingTitle);
    }
}
