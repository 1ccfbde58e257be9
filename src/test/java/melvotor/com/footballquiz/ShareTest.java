/*
 * Checks the Share section's bonus rule, one share per network per day. shareSection launches Main
 * for the stored gamer "sharer" and picks Share from the drawer. click presses a button and
 * returns the activity started for a result, and receiveResult feeds a result back as the share
 * screen would. An OK result adds 1000 points, shows a toast and posts the gamer with shared set.
 * A second press on the same day shows a restriction dialog naming the network instead.
 */
package melvotor.com.footballquiz;

import static melvotor.com.footballquiz.Screens.idle;
import static melvotor.com.footballquiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;


import melvotor.com.footballquiz.activities.Main;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the Share section, once a day per network, for the 1000-point bonus. */
public class ShareTest extends AppTest {
    @Before
    public void storeGamer() {
        Screens.storeGamer("sharer", "Kaiser", "de", 7);
    }

    /** Main from the launcher, with the Share section chosen in the drawer. */
    private Activity shareSection() {
        Activity main = Screens.launch();
        assertTrue(main instanceof Main);
        Screens.withText(main.getWindow().getDecorView(), context.getString(R.string.Share)).performClick();
        idle();
        return main;
    }

    /** Clicks the button and returns the share started for a result, null when none started. */
    private IntentForResult click(Activity main, int button) {
        main.findViewById(button).performClick();
        idle();
        // The two calls read separate Robolectric queues. The first tells whether anything
        // started, and the second gives the intent together with its request code.
        return shadowOf(main).getNextStartedActivity() == null ? null : shadowOf(main).getNextStartedActivityForResult();
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void facebookShareGrantsBonusOncePerDay() {
        Activity main = shareSection();
        IntentForResult share = click(main, R.id.btnInviteFacebook);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(context.getString(R.string.SocialShareSlogan), share.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Twitter uses request code 100, so Facebook's must differ for the two results to be told
        // apart.
        assertNotEquals(100, share.requestCode);

        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, null);
        idle();
        // From zero, one granted share gives exactly 1000.
        assertEquals(1000, store.GetTotalScore());
        assertEquals(context.getString(R.string.ShareBonusWinDescription), ShadowToast.getTextOfLatestToast());
        // The server update is asynchronous, so the test waits for a record with shared set.
        waitFor(() -> server.record("sharer") != null && server.record("sharer").shared);
        assertEquals(1000, server.record("sharer").totalScore);

        // The same-day repeat starts nothing, and the dialog fills the {0} placeholder with the
        // network's name.
        assertNull(click(main, R.id.btnInviteFacebook));
        assertEquals(context.getString(R.string.ShareOnSocialMediaRestrictionWarning).replace("{0}", "Facebook"), dialogText());
    }

    @Test
    public void twitterHasItsOwnRequestCodeAndDay() {
        // Marks Facebook as already shared today. The 2000 asserted below counts 1000 for this
        // mark and 1000 for Twitter's share, and Twitter is still allowed because each network
        // keeps its own day.
        store.SharedOnSocialMedia("Facebook");
        Activity main = shareSection();
        IntentForResult share = click(main, R.id.btnInviteTwitter);
        assertEquals(100, share.requestCode);
        assertEquals(context.getString(R.string.SocialShareSlogan), share.intent.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(2000, store.GetTotalScore());
        assertNull(click(main, R.id.btnInviteTwitter));
        assertEquals(context.getString(R.string.ShareOnSocialMediaRestrictionWarning).replace("{0}", "Twitter"), dialogText());
    }

    @Test
    public void cancelledShareGrantsNothing() {
        Activity main = shareSection();
        IntentForResult share = click(main, R.id.btnInviteFacebook);
        // A cancelled share must add no points, leave the day unused, show no toast and post
        // nothing.
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, store.GetTotalScore());
        assertTrue(store.CanShareToday("Facebook"));
        assertNull(ShadowToast.getLatestToast());
        assertNull(server.record("sharer"));
    }

    @Test
    public void offlineShowsConnectionWarningAndStartsNothing() {
        Activity main = shareSection();
        // The network is cut only after the section is open, so both buttons are tested for the
        // offline warning.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.btnInviteFacebook, R.id.btnInviteTwitter}) {
            // Clears the dialogs of the previous pass so that dialogText reads the dialog of this
            // button.
            ShadowDialog.reset();
            assertNull(click(main, button));
            assertEquals(context.getString(R.string.internet_connection_is_not_open), dialogText());
        }
    }
}
