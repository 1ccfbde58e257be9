/*
 * Builds the player's profile screen as a fragment by inflating its layout and filling it from
 * several sources. The nickname is read directly from private shared preferences, while the avatar
 * name comes from SharedPrefStore and the level, scores, country and club come from Gamer. Image
 * ids are looked up by name at runtime rather than by constant. On displays at most 480 pixels
 * tall, the avatar and score text are shrunk before the fonts are applied.
 */
package melvotor.com.footballquiz.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.domain.Gamer;
import melvotor.com.footballquiz.ui.FontHelper;

import com.makeramen.RoundedImageView;

public class Profile extends Fragment {

    /**
     * This storage name and the nick name key must match the ones SelectNickName writes with, or
     * the nickname label stays empty.
     */
    private String privateStorageName = "com.melvotor.footballquiz";
    private String nickNameKey = "nick_name";
    private String avatarKey = "avatar";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.activity_profile, container, false);
        FillProfile(v);

        return v;
    }

    private void FillProfile(View v){

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // This is the raw pixel height of the default display, and it is used only by the
        // small-screen check below.
        int height = display.getHeight();

        SharedPreferences sharedPref = getActivity().getSharedPreferences(privateStorageName, Context.MODE_PRIVATE);

        FontHelper fontHelper = new FontHelper(getActivity());

        TextView txtNickName = (TextView)v.findViewById(R.id.lblNickName);
        // The default "" means a player with no stored nickname gets an empty label.
        String nickName = sharedPref.getString(nickNameKey, "");
        txtNickName.setText(nickName);
        fontHelper.MakePretty(txtNickName);

        Gamer gamer = new Gamer(getActivity());

        TextView lblLevelName = (TextView)v.findViewById(R.id.lblLevelName);
        lblLevelName.setText(gamer.GetLevelName());
        fontHelper.MakePretty(lblLevelName);

        SharedPrefStore prefStore = new SharedPrefStore(getActivity());
        String selectedAvatarName = prefStore.GetAvatarName();
        // getIdentifier returns 0 when no drawable has this name. A stored name "x" resolves to
        // R.drawable.x.
        int selectedAvatarId = getResources().getIdentifier(selectedAvatarName, "drawable", getActivity().getPackageName());
        RoundedImageView avatar = (RoundedImageView) v.findViewById(R.id.avatar_image);
        avatar.setImageResource(selectedAvatarId);

        TextView lblTotalScoreTitle = (TextView)v.findViewById(R.id.lblTotalScoreTitle);
        TextView lblTotalScore = (TextView)v.findViewById(R.id.lblTotalScore);
        lblTotalScore.setText(Integer.toString(gamer.GetTotalScore()));

        TextView lblHighestScoreTitle = (TextView)v.findViewById(R.id.lblHighestScoreTitle);
        TextView lblHighestScore = (TextView)v.findViewById(R.id.lblHighestScore);
        lblHighestScore.setText(Integer.toString(gamer.GetHighestScore()));

        String countryCode = gamer.GetCountryCode();
        // The file name is built from the country code, so code "ar" looks up drawable
        // "country_ar".
        int countryLogoId = getResources().getIdentifier("country_" + countryCode, "drawable", getActivity().getPackageName());
        ImageView imgCountryLogo = (ImageView)v.findViewById(R.id.imgCountryLogo);
        imgCountryLogo.setImageResource(countryLogoId);

        int clubId = gamer.GetClubId();
        // Club 12 looks up drawable "club_12".
        int clubLogoId = getResources().getIdentifier("club_" + Integer.toString(clubId), "drawable", getActivity().getPackageName());
        ImageView imgClubLogo = (ImageView)v.findViewById(R.id.imgClubLogo);
        imgClubLogo.setImageResource(clubLogoId);

        //if the size of the screen is too small, update the layout
        if(height <= 480){
            // Width and height are set in pixels on the existing layout params, while
            // setTextSize(30) is in scaled pixels.
            avatar.getLayoutParams().height = 120;
            avatar.getLayoutParams().width = 120;
            lblTotalScore.setTextSize(30);
            lblHighestScore.setTextSize(30);
        }

        // The two title labels are never given text here, but they still receive the same font
        // styling as the values.
        fontHelper.MakePretty(lblTotalScoreTitle);
        fontHelper.MakePretty(lblTotalScore);
        fontHelper.MakePretty(lblHighestScoreTitle);
        fontHelper.MakePretty(lblHighestScore);
    }
}
