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
import melvotor.com.footballquiz.domain.Country;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.phone.PhoneHelper;
import melvotor.com.footballquiz.sqlite.DatabaseHelper;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * First-run country step. It preselects the country matching the phone's ISO code and moves on
 * once a code is stored.
 */
public class SelectCountry extends Activity {

    /*country images*/
    int [] countryImages;

    //layout elements that need to be updated at runtime
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Stays "ar" unless a country matching the phone's code is found or the user swipes.
     */
    String selectedCountryCode = "ar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PhoneHelper phoneHelper = new PhoneHelper(this);
        phoneHelper.SetSelectedLanguage();

        setContentView(R.layout.activity_select_country);

        //set static select country activity
        Globals.SelectCountryActivity = this;

        //check if the country code exists in preferences. If so, redirect user to the select club activity because country selection is already done.
        SharedPrefStore store = new SharedPrefStore(this);

        // Any non-null code counts as chosen, even an empty one. The activity is registered in
        // Globals before this point so SelectClub can finish it later.
        String countryCode = store.GetCountryCode();

        if(countryCode != null){
            Intent intent = new Intent(this, SelectClub.class);
            startActivity(intent);
            finish();
        }
        else{
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.SelectCountryTooltip), Toast.LENGTH_LONG).show();
        }

        prepareCountrySelectionViewPager();

        PrettifyControls();

    }

    private void PrettifyControls(){

        FontHelper fontHelper = new FontHelper(this);

        TextView txtCountryName = (TextView)findViewById(R.id.txtCountryName);
        Button btnSelectCountry = (Button)findViewById(R.id.btnSelectCountry);

        fontHelper.MakePretty(txtCountryName);
        fontHelper.MakePretty(btnSelectCountry);

    }

    protected void prepareCountrySelectionViewPager(){

        Integer selectedCountryIndex = 0;

        PhoneHelper phoneHelper = new PhoneHelper(this);

        //get current country iso code
        String countryISOCode = phoneHelper.GetCurrentCountryCode();

        // GetCurrentCountryCode must not return null. An empty code falls back to "ar".
        if(countryISOCode.isEmpty()){
            countryISOCode = "ar";
        }


        DatabaseHelper dbHelper = new DatabaseHelper(this);

        List<Country> countries = dbHelper.getAllCountries();
        Globals.Countries = countries;

        // One flag per country in database order, so page i is Globals.Countries entry i.
        countryImages = new int[countries.size()];

        //get country images from database
        for (int i = 0; i < countries.size(); i++){
            String countryCode = countries.get(i).Code;
            int countryLogoId = getResources().getIdentifier("country_" + countryCode, "drawable", this.getPackageName());
            countryImages[i] = countryLogoId;

            //if there is a country whose code is equal to current country iso code, get the index of that country and selected country code
            if(countryCode.equals(countryISOCode)){
                // equals is case-sensitive, so the phone code must match the stored code's case.
                // If several countries match, the last one wins.
                selectedCountryIndex = i;
                selectedCountryCode = countryCode;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.pager);

        //set pages
        adapter = new ViewPagerAdapter(SelectCountry.this, countryImages);

        viewPager.setAdapter(adapter);

        ViewPager.SimpleOnPageChangeListener pageChangelistener = new ViewPager.SimpleOnPageChangeListener() {

            // Reads Globals.Countries, set above to the list the pager was built from.
            @Override
            public void onPageSelected(int pageSelected)
            {
                //update country name and update selected country code
                Country currentCountry = Globals.Countries.get(pageSelected);
                TextView txtCountryName = (TextView) findViewById(R.id.txtCountryName);
                txtCountryName.setText(currentCountry.Name);
                selectedCountryCode = currentCountry.Code;
            }
        };

        //indicator
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        defaultIndicator.setViewPager(viewPager);
        defaultIndicator.setOnPageChangeListener(pageChangelistener);

        //select the country whose code is equal to the iso code of the current country
        viewPager.setCurrentItem(selectedCountryIndex);
        // setCurrentItem does not fire the listener for page 0, already current, so it is called
        // here to show that country's name and take its code.
        pageChangelistener.onPageSelected(selectedCountryIndex);

    }

    public void StoreCountry(View view){

        SharedPrefStore store = new SharedPrefStore(this);
        store.SetCountryCode(selectedCountryCode);

        //jump to the club selection activity
        Intent intent = new Intent(this, SelectClub.class);
        // This activity is not finished here. SelectClub closes it after a club is stored, and
        // Back from SelectClub returns here.
        startActivity(intent);
    }

}
