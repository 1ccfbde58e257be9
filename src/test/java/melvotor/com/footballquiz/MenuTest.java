/*
 * Robolectric tests of the menu screens. Each test starts as a returning gamer with a stored nick,
 * country, club, a total score of 750 and a highest score of 120, and is launched straight into
 * Main. The profile and achievement assertions depend on those stored values. The level test
 * rewrites the total score on the same store to walk through the level bands.
 */
package melvotor.com.footballquiz;

import static melvotor.com.footballquiz.Screens.next;
import static melvotor.com.footballquiz.Screens.texts;
import static melvotor.com.footballquiz.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.Locale;

import melvotor.com.footballquiz.activities.ChangeLanguage;
import melvotor.com.footballquiz.activities.Main;
import melvotor.com.footballquiz.domain.Gamer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main menu, Profile, Achievements and the language change. */
public class MenuTest extends AppTest {
    private Activity main;

    @Before
    public void startAsReturningGamer() {
        // Country code tr and club id 11 are what the flag and club logo assertions below expect.
        Screens.storeGamer("menu", "Kaiser", "tr", 11);
        store.AddToTotalScore(750);
        store.SetHighestScore(120);
        // With a gamer already stored, launching is expected to land on Main rather than on a
        // first-run screen.
        main = Screens.launch();
        assertTrue(main instanceof Main);
    }

    @After
    public void resetLocale() {
        // Choosing Turkish changes the JVM-wide default locale, so it is put back to keep the next
        // test in English.
        Locale.setDefault(Locale.US);
    }

    private static int imageOf(View view) {
        // Images are compared by the resource id their drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuShowsAccountAndSectionsAndProfileFirst() {
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Kaiser", "Fenerbahce",
                "Profile", "Play", "Rankings", "Achievements", "Share", "Language")));

        assertEquals("Kaiser", ((TextView) main.findViewById(R.id.lblNickName)).getText().toString());
        assertEquals("Fan", ((TextView) main.findViewById(R.id.lblLevelName)).getText().toString());
        assertEquals("750", ((TextView) main.findViewById(R.id.lblTotalScore)).getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.lblHighestScore)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.avatar_image)).getDrawable());
        assertEquals(R.drawable.country_tr, imageOf(main.findViewById(R.id.imgCountryLogo)));
        assertEquals(R.drawable.club_11, imageOf(main.findViewById(R.id.imgClubLogo)));
    }

    @Test
    public void achievementsShowReachedLevelsAndTheNextOnesPercentage() {
        withText(main.getWindow().getDecorView(), "Achievements").performClick();
        Screens.idle();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        // With 750 points the gamer is at level 2 at 75%. The rows for levels 1 and 2 are full
        // with their badges, the level 3 row shows 75 with the level_0 badge, and level 4 shows 0.
        int[] progress = {100, 100, 75, 0};
        int[] badge = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_0, R.drawable.level_0};
        for (int i = 0; i < progress.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(progress[i], ((NumberProgressBar) row.findViewById(R.id.number_progress_bar)).getProgress());
            assertEquals(badge[i], imageOf(row.findViewById(R.id.imgLevelLogo)));
        }
        // Row 9 is level 10, the last of the list.
        View legend = list.getAdapter().getView(9, null, list);
        assertEquals("Legend", ((TextView) legend.findViewById(R.id.txtLevelName)).getText().toString());
    }

    @Test
    public void languageFromTheMenuReopensMainInTurkish() {
        withText(main.getWindow().getDecorView(), "Language").performClick();
        assertTrue(main.isFinishing());
        // The menu item finishes Main, and next is expected to return the activity it started.
        Activity language = next(main);
        assertTrue(language instanceof ChangeLanguage);

        // List position 1 is the Turkish entry, as the stored code and the labels asserted below
        // show.
        shadowOf((ListView) language.findViewById(android.R.id.list)).performItemClick(1);
        Activity turkish = next(language);

        assertTrue(turkish instanceof Main);
        assertEquals("tr", new SharedPrefStore(context).GetLanguageCode());
        assertTrue(texts(turkish.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Profil", "Oyna", "Dil")));
    }

    @Test
    public void levelBandsAndPercentageFollowTheTotalScore() {
        Gamer gamer = new Gamer(context);
        // Each triple is total, level and percentage. For example, -750 stays at level 1 with
        // -150, 500 starts level 2 at 50, and 200000 and above stay at level 10 with 100.
        int[][] totalLevelPercent = {{-750, 1, -150}, {0, 1, 0}, {499, 1, 99}, {500, 2, 50}, {999, 2, 99},
                {1000, 3, 40}, {199999, 9, 99}, {200000, 10, 100}, {5000000, 10, 100}};
        for (int[] expected : totalLevelPercent) {
            // The store only adds to the total, so the difference from the current total is added
            // to reach each value.
            store.AddToTotalScore(expected[0] - store.GetTotalScore());
            assertEquals("level of " + expected[0], expected[1], gamer.GetLevel());
            assertEquals("percentage of " + expected[0], expected[2], gamer.GetLevelPercentage());
        }
    }

    @Test
    public void highestScoreIsKeptOnlyWhenStrictlyHigher() {
        // An equal score and a lower one both leave 500 in place.
        store.SetHighestScore(500);
        store.SetHighestScore(500);
        store.SetHighestScore(40);
        assertEquals(500, store.GetHighestScore());
        store.SetHighestScore(600);
        assertEquals(600, store.GetHighestScore());
    }
}
