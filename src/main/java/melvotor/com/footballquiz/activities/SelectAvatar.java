/*
 * Lets the player pick an avatar by swiping a pager of eight images. The current page index
 * selects a name from avatarsNames, which is stored through SharedPrefStore before moving on to
 * SelectCountry. When an avatar name is already stored, onCreate forwards straight to country
 * selection. The name array and the drawable array must stay in the same order and length.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.ViewPagerAdapter;
import melvotor.com.footballquiz.phone.PhoneHelper;
import melvotor.com.footballquiz.ui.FontHelper;

import me.relex.circleindicator.CircleIndicator;

public class SelectAvatar extends Activity {

    /**
     * This field is static, so it is shared by every instance and outlives a recreated activity in
     * the same process. It starts at 0, matching the pager's first page.
     */
    private static int currentPage = 0;

    /*avatar names*/
    String[] avatarsNames;

    //layout elements that need to be updated at runtime
    ViewPager viewPager;
    /**
     * adapter holds the pages of avatar images.
     */
    PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PhoneHelper phoneHelper = new PhoneHelper(this);
        phoneHelper.SetSelectedLanguage();

        setContentView(R.layout.activity_select_avatar);

        //check if the avatar name exists in preferences. If so, redirect user to country page because avatar is already selected.
        SharedPrefStore store = new SharedPrefStore(this);

        String existingAvatarName = store.GetAvatarName();

        // This relies on GetAvatarName returning a non-null string; an empty one means no avatar
        // has been chosen yet.
        if(!existingAvatarName.isEmpty()){
            StartCountrySelectionActivity();
        }

        prepareAvatarSelectionViewPager();

        PrettifyControls();

    }

    private void PrettifyControls(){

        FontHelper fontHelper = new FontHelper(this);

        Button btnSelectAvatar = (Button)findViewById(R.id.btnSelectAvatar);

        fontHelper.MakePretty(btnSelectAvatar);

    }

    protected void prepareAvatarSelectionViewPager(){

        //set avatar names
        avatarsNames = new String[]{"baggio", "ibrahimovic", "neymar", "zidane", "ozil", "ronaldo", "messi", "henry"};

        viewPager = (ViewPager) findViewById(R.id.pager);

        //set pages
        adapter = new ViewPagerAdapter(SelectAvatar.this, new int[] {R.drawable.baggio, R.drawable.ibrahimovic, R.drawable.neymar, R.drawable.zidane, R.drawable.ozil, R.drawable.ronaldo, R.drawable.messi, R.drawable.henry});
        // The image ids are listed in the same order as avatarsNames, so page i shows the avatar
        // whose name is at index i.
        viewPager.setAdapter(adapter);

        //indicator
        PageListener pageListener = new PageListener();

        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        defaultIndicator.setViewPager(viewPager);
        defaultIndicator.setOnPageChangeListener(pageListener);

    }

    /**
     * This class is static and has no reference to the activity, so it can only record the
     * position in the static currentPage.
     */
    private static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    }

    public void StoreAvatar(View view){

        // If the player swipes to the third page, position 2 picks avatarsNames[2].
        String avatarName = avatarsNames[currentPage];

        SharedPrefStore store = new SharedPrefStore(this);
        store.SetAvatarName(avatarName);

        StartCountrySelectionActivity();
    }

    private void StartCountrySelectionActivity(){

        //jump to the country selection activity
        Intent intent = new Intent(this, SelectCountry.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so pressing back on country selection
        // does not return here.
        finish();
    }
}
