/*
 * Walks the app from its launcher: the full first run with empty preferences, a returning start,
 * and single steps opened on their own. On a first run the app generates a gamer id at launch and
 * posts it with 0 points. The screens are language, nickname, avatar, country, club, then Main,
 * and the finished profile reaches the server asynchronously. Steps whose values are already
 * stored are skipped, so a test can enter the flow at the country or club step by storing
 * everything before it.
 */
package melvotor.com.footballquiz;

import static melvotor.com.footballquiz.Screens.next;
import static melvotor.com.footballquiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import cn.pedant.SweetAlert.SweetAlertDialog;
import melvotor.com.footballquiz.activities.ChangeLanguage;
import melvotor.com.footballquiz.activities.Main;
import melvotor.com.footballquiz.activities.SelectAvatar;
import melvotor.com.footballquiz.activities.SelectClub;
import melvotor.com.footballquiz.activities.SelectCountry;
import melvotor.com.footballquiz.activities.SelectNickName;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.sqlite.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first run and the returning start, from the manifest's launcher. */
public class StartTest extends AppTest {
    @Test
    public void firstRunWalksEveryStepToMain() {
        Activity screen = Screens.launch();
        assertTrue(screen instanceof ChangeLanguage);
        // The gamer id is generated at launch, and its server record exists at 0 points before any
        // step is taken.
        String gamerId = new SharedPrefStore(context).GetGamerId();
        assertEquals(0, server.record(gamerId).totalScore);

        // Picks the first language in the list.
        shadowOf((ListView) screen.findViewById(android.R.id.list)).performItemClick(0);
        screen = next(screen);
        assertTrue(screen instanceof SelectNickName);

        ((EditText) screen.findViewById(R.id.txtNickName)).setText("ab");
        // A two-letter nickname is refused: a dialog appears, the screen stays open and nothing is
        // started.
        screen.findViewById(R.id.btnSelectNickName).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());

        ((EditText) screen.findViewById(R.id.txtNickName)).setText("Kaiser");
        screen.findViewById(R.id.btnSelectNickName).performClick();
        screen = next(screen);
        assertTrue(screen instanceof SelectAvatar);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(6);
        // The test expects pager page 6 to be the "messi" avatar.
        screen.findViewById(R.id.btnSelectAvatar).performClick();
        assertEquals("messi", new SharedPrefStore(context).GetAvatarName());

        screen = next(screen);
        assertTrue(screen instanceof SelectCountry);
        // A count of 8 / 2 = 4 country pages, with page 3 showing Turkey.
        assertEquals(8, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount() * 2);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals("Turkey", ((TextView) screen.findViewById(R.id.txtCountryName)).getText().toString());
        screen.findViewById(R.id.btnSelectCountry).performClick();

        Activity country = screen;
        screen = next(screen);
        assertTrue(screen instanceof SelectClub);
        // Choosing Turkey opens the club step on Galatasaray. Page 1 is then chosen, and the
        // server later holds club 11 for it.
        assertEquals("Galatasaray", ((TextView) screen.findViewById(R.id.txtClubName)).getText().toString());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        screen.findViewById(R.id.btnSelectClub).performClick();
        // Choosing a club also finishes the country screen left behind it.
        assertTrue(country.isFinishing());

        screen = next(screen);
        assertTrue(screen instanceof Main);
        // The profile is posted asynchronously, so the test waits for the club before checking the
        // other fields.
        waitFor(() -> server.record(gamerId).clubId == 11);
        assertEquals("Kaiser", server.record(gamerId).nickName);
        assertEquals("tr", server.record(gamerId).countryCode);
    }

    @Test
    public void returningStartSkipsEveryStoredStep() {
        Screens.storeGamer("returning", "Kaiser", "de", 7);

        Activity screen = Screens.launch();

        assertTrue(screen instanceof Main);
        assertFalse(screen.isFinishing());
        // A returning gamer goes straight to Main and posts nothing to the server.
        assertEquals(null, server.record("returning"));
    }

    @Test
    public void countryStepPreselectsThePhonesCountry() {
        // Club 0 and no stored country make launch stop at the country step. With a US SIM the
        // step shows Argentina.
        Screens.storeGamer("phone", "Kaiser", "de", 0);
        context.getSharedPreferences("com.melvotor.footballquiz", Context.MODE_PRIVATE).edit().remove("country_code").commit();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("US");
        Activity screen = Screens.launch();
        assertEquals("Argentina", ((TextView) screen.findViewById(R.id.txtCountryName)).getText().toString());

        shadowOf(phone).setSimCountryIso("DE");
        screen = Screens.launch();

        assertTrue(screen instanceof SelectCountry);
        // A DE SIM preselects page 2, and choosing it stores "de".
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        screen.findViewById(R.id.btnSelectCountry).performClick();
        assertEquals("de", store.GetCountryCode());
    }

    @Test
    public void clubStepOpenedWithoutTheCountryStepStoresTheClub() throws IOException {
        Screens.storeGamer("club", "Kaiser", "de", 0);
        // The club screen is started directly, so its database is created first.
        // SelectCountryActivity is cleared, leaving no country screen for the club step to finish.
        new DatabaseHelper(context).createDataBase();
        Globals.SelectCountryActivity = null;
        Activity screen = Screens.start(new Intent(context, SelectClub.class));

        screen.findViewById(R.id.btnSelectClub).performClick();

        // Without moving the pager, the stored German country gives club 7, and Main follows.
        assertEquals(7, (int) store.GetClubId());
        assertTrue(next(screen) instanceof Main);
    }

    @Test
    public void firstRunGoesOnWhenTheGameServerIsDown() {
        // With the server stopped, the first run still reaches the language step and still stores
        // a gamer id.
        server.stop();
        assertTrue(Screens.launch() instanceof ChangeLanguage);
        assertFalse(store.GetGamerId().isEmpty());
    }
}
