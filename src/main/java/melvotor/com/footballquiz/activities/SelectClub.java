package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.ViewPagerAdapter;
import melvotor.com.footballquiz.domain.Club;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.phone.PhoneHelper;
import melvotor.com.footballquiz.server.UpdatePlayerScoreTask;
import melvotor.com.footballquiz.sqlite.DatabaseHelper;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * First-run club step for the stored country. It goes straight to Main once a club id above 0 is
 * stored.
 */
public class SelectClub extends Activity {

    /*club images*/
    int[] clubImages;

    //layout elements that need to be updated at runtime
    ViewPager viewPager;
    PagerAdapter adapter;
    int selectedClubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PhoneHelper phoneHelper = new PhoneHelper(this);
        phoneHelper.SetSelectedLanguage();

        setContentView(R.layout.activity_select_club);

        //check if the club id exists in preferences. If so, redirect user to the main activity because club selection is already done.
        SharedPrefStore store = new SharedPrefStore(this);

        int existingClubId = store.GetClubId();

        // Ids of 0 or below count as no club chosen. finish() does not return early, so the pager
        // is still prepared afterwards.
        if(existingClubId > 0){
            Intent intent = new Intent(this, Main.class);
            startActivity(intent);
            finish();
        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectClubTooltip), Toast.LENGTH_LONG).show();
        }

        prepareClubSelectionViewPager();

        PrettifyControls();

    }

    private void PrettifyControls(){

        FontHelper fontHelper = new FontHelper(this);

        TextView txtClubName = (TextView)findViewById(R.id.txtClubName);
        Button btnSelectClub = (Button)findViewById(R.id.btnSelectClub);

        fontHelper.MakePretty(txtClubName);
        fontHelper.MakePretty(btnSelectClub);

    }

    protected void prepareClubSelectionViewPager(){

        //retrieve clubs of selected country
        List<Club> clubs = getClubsOfSelectedCountry();

        // One logo per club in database order, so page i shows club i.
        clubImages = new int[clubs.size()];

        for (int i =0; i < clubs.size(); i++){
            String clubId = Integer.toString(clubs.get(i).Id);
            // Club id 7 gives "club_7". getIdentifier returns 0 when that drawable is missing.
            int clubLogoId = getResources().getIdentifier("club_" + clubId, "drawable", this.getPackageName());
            clubImages[i] = clubLogoId;
        }

        viewPager = (ViewPager) findViewById(R.id.pager);

        //set pages
        adapter = new ViewPagerAdapter(SelectClub.this, clubImages);
        viewPager.setAdapter(adapter);

        ViewPager.SimpleOnPageChangeListener pageChangelistener = new ViewPager.SimpleOnPageChangeListener() {

            // Indexes Globals.Clubs, which getClubsOfSelectedCountry sets to the same list the
            // pager was built from, so page and club line up.
            @Override
            public void onPageSelected(int pageSelected)
            {
                //update club name and update selected club id
                Club currentClub = Globals.Clubs.get(pageSelected);
                TextView txtClubName = (TextView) findViewById(R.id.txtClubName);
                txtClubName.setText(currentClub.Name);
                selectedClubId = currentClub.Id;
            }
        };

        //indicator
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        defaultIndicator.setViewPager(viewPager);
        defaultIndicator.setOnPageChangeListener(pageChangelistener);

        //select the first club
        Club firstClub = clubs.get(0);
        // onPageSelected is not called for the initial page, so the first club is shown and
        // selected here. clubs.get(0) throws if the country has no clubs.
        TextView txtClubName = (TextView) findViewById(R.id.txtClubName);
        txtClubName.setText(firstClub.Name);
        selectedClubId = firstClub.Id;

    }

    public void StoreClub(View view){

        SharedPrefStore store = new SharedPrefStore(this);
        store.SetClubId(selectedClubId);

        //update player score in the server
        UpdatePlayerScoreTask upt = new UpdatePlayerScoreTask(this, 0, false);
        upt.execute();

        //jump to the main activity
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        // SelectCountry does not finish itself when storing, so it is closed through the reference
        // it saved in Globals. That reference is set only in SelectCountry.onCreate, so it is null
        // when this screen was reopened in a new process.
        finish();

        //close select country activity
        if (Globals.SelectCountryActivity != null)
            Globals.SelectCountryActivity.finish();
    }

    public void GoBack(View view){
        // Returns to SelectCountry, which is still open because StoreCountry does not finish it.
        this.onBackPressed();
    }


    private List<Club> getClubsOfSelectedCountry(){

        SharedPrefStore store = new SharedPrefStore(this);

        //get selected country from preferences
        String selectedCountryCode = store.GetCountryCode();

        //get clubs of the selected country

        DatabaseHelper dbHelper = new DatabaseHelper(this);

        List<Club> clubs = dbHelper.getClubs(selectedCountryCode);
        // Kept in Globals so the page listener can look clubs up by index.
        Globals.Clubs = clubs;

        return clubs;
    }

}
