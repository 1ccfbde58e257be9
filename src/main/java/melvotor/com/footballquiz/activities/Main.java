/*
 * Main menu built on a navigation drawer. init first applies the stored language and configures
 * the shared image loader. It then adds an account header with the nickname and club, followed by
 * the menu sections. Profile, Achievements and Share show fragments. Play and Rankings first check
 * connectivity, then either warn and unselect the section or open category selection or this
 * week's rankings. Language opens ChangeLanguage and finishes Main, so returning from it builds a
 * new Main in the chosen locale. onActivityResult credits a successful social share with a server
 * update and a toast.
 */
package melvotor.com.footballquiz.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.domain.RankingTypes;
import melvotor.com.footballquiz.fragments.ShareOnSocialMediaFragment;
import melvotor.com.footballquiz.server.ConnectivityHelper;
import melvotor.com.footballquiz.server.RetrieveRankingsTask;
import melvotor.com.footballquiz.server.UpdatePlayerScoreTask;
import melvotor.com.footballquiz.social.TwitterApiManager;
import melvotor.com.footballquiz.sqlite.DatabaseHelper;
import melvotor.com.footballquiz.ui.Notifier;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.MaterialAccount;
import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialAccountListener;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

import java.util.Locale;

public class Main extends MaterialNavigationDrawer implements MaterialAccountListener {
    /**
     * Gives the anonymous section listeners below the activity as their Context.
     */
    private MaterialNavigationDrawer _currentContext;

    @Override
    public void init(Bundle savedInstanceState) {
        _currentContext = this;

        // The locale must be applied before the section titles are read with getString, so the
        // titles come out in the stored language.
        SetSelectedLanguage();
        initImageLoader(getApplicationContext());

        FillAccountInfo();
        this.setAccountListener(this);

        this.setBackPattern(1);
        this.addSection(newSection(getResources().getString(R.string.profile),R.drawable.profile, new Profile()).setSectionColor(Color.parseColor("#E91E63")));
        this.addSection(newSection(getResources().getString(R.string.play), R.drawable.football, new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection materialSection) {
                if(!ConnectivityHelper.InternetConnectionOpen(_currentContext))
                {
                    Notifier notifier = new Notifier();
                    notifier.ShowInternetConnectionWarning(_currentContext);
                    // Unselecting keeps the Play section from staying highlighted when nothing was
                    // opened.
                    materialSection.unSelect();
                }
                else {
                    Intent intent = new Intent(_currentContext, GameCategorySelection.class);
                    startActivity(intent);
                }
            }
        }).setSectionColor(Color.parseColor("#E91E63")));
        this.addSection(newSection(getResources().getString(R.string.rankings), R.drawable.rankings, new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection materialSection) {
                if(!ConnectivityHelper.InternetConnectionOpen(_currentContext))
                {
                    Notifier notifier = new Notifier();
                    notifier.ShowInternetConnectionWarning(_currentContext);
                    // Unselected for the same reason as Play when there is no connection.
                    materialSection.unSelect();
                }
                else {
                    RetrieveRankingsTask task = new RetrieveRankingsTask(_currentContext, RankingTypes.ThisWeek);
                    task.execute();
                }
            }
        }).setSectionColor(Color.parseColor("#E91E63")));
        this.addSection(newSection(getResources().getString(R.string.Achievements), R.drawable.trophy, new Achivements()).setSectionColor(Color.parseColor("#E91E63")));
        this.addSection(newSection(getResources().getString(R.string.Share), R.drawable.share, new ShareOnSocialMediaFragment()).setSectionColor(Color.parseColor("#E91E63")));
        this.addSection(newSection(getResources().getString(R.string.language), R.drawable.settings, new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection materialSection) {
                Intent intent = new Intent(_currentContext, ChangeLanguage.class);
                intent.putExtra("Opener", "MainMenu");
                startActivity(intent);
                // Main finishes so that the back press in ChangeLanguage starts a new Main, which
                // runs SetSelectedLanguage again.
                finish();
            }
        }).setSectionColor(Color.parseColor("#E91E63")));
    }

    @Override
    public void onAccountOpening(MaterialAccount materialAccount) {
    }

    @Override
    public void onChangeAccount(MaterialAccount materialAccount) {
    }

    private void FillAccountInfo() {
        SharedPrefStore store = new SharedPrefStore(this);
        String nickName = store.GetNickName();
        // The club id picks both the name from the database and a drawable named "club_<id>". For
        // example, id 7 looks up "club_7", and getIdentifier gives 0 if no such drawable exists.
        Integer clubId = store.GetClubId();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        String clubName = dbHelper.getClubName(clubId);

        int id = getResources().getIdentifier("club_" + Integer.toString(clubId), "drawable", getPackageName());
        MaterialAccount account = new MaterialAccount(this.getResources(), nickName, clubName, id, R.drawable.account_bg);
        this.addAccount(account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count. Each one records the share locally, starts
        // UpdatePlayerScoreTask with the share flag set, and shows the bonus message.
        if (resultCode == RESULT_OK) {
            SharedPrefStore store = new SharedPrefStore(this);
            // Twitter's request code marks a Twitter share; any other request code is counted as
            // Facebook.
            String socialMediaName = (requestCode == TwitterApiManager.ShareRequestCode) ? "Twitter" : "Facebook";
            store.SharedOnSocialMedia(socialMediaName);
            UpdatePlayerScoreTask task = new UpdatePlayerScoreTask(this, 0, true);
            task.execute();
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.ShareBonusWinDescription), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Configures the process-wide ImageLoader. Loader threads run at priority NORM_PRIORITY - 2,
     * which is 3. The memory cache keeps one size per image. Disk cache files are named by the MD5
     * of the image URI, and the disk cache is capped at 50 MiB. Queued tasks run
     * last-in-first-out, so the newest request loads first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds a Locale from the stored language code and makes it the JVM default. It also pushes
     * the locale into the base context's resource configuration, so later resource lookups in this
     * activity use that language.
     */
    private void SetSelectedLanguage() {
        SharedPrefStore store = new SharedPrefStore(this);
        String languageCode = store.GetLanguageCode();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}
