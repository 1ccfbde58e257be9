/*
 * Seeds the game server with six gamers over HTTP, stores one of them ("returning") as the local
 * gamer, and launches the app to Main. Each test opens the Rankings section from the drawer, waits
 * for a new resumed Rankings fragment with open, and reads its four pager pages through page and
 * rows. fetches keeps only the /rankings requests, so the six /score posts made during setup do
 * not count. The period radio buttons replace the fragment and refetch with another type: 2 for
 * this week, 3 for this month and 4 for all time.
 */
package melvotor.com.footballquiz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static melvotor.com.footballquiz.Screens.idle;
import static melvotor.com.footballquiz.Screens.texts;
import static melvotor.com.footballquiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import melvotor.com.footballquiz.activities.Main;
import melvotor.com.footballquiz.activities.Rankings;
import melvotor.com.footballquiz.domain.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Rankings section, its four pages and the period selector, against the stand-in server. */
public class RankingsTest extends AppTest {
    /**
     * Cast to FragmentActivity so that shown() can scan its support fragment manager.
     */
    private FragmentActivity main;

    @Before
    public void startAtMain() throws IOException {
        // The expected rows follow from these totals. The three German gamers sum to 300 + 350 +
        // 250 = 900, and club 7 (Kaiser and Lahm) sums to 550.
        post("returning", "Kaiser", "de", 7, 300);
        post("messi", "Messi", "ar", 1, 500);
        post("pele", "Pele", "br", 4, 400);
        post("reus", "Reus", "de", 8, 350);
        post("lahm", "Lahm", "de", 7, 250);
        post("hakan", "Hakan", "tr", 10, 100);
        // The same id as the first posted record, so the rankings request carries
        // gamerId=returning and "Me" refers to Kaiser.
        Screens.storeGamer("returning", "Kaiser", "de", 7);
        main = (FragmentActivity) Screens.launch();
        assertTrue(main instanceof Main);
    }

    @Test
    public void rankingsSectionShowsThisWeeksPages() {
        Rankings rankings = open(null, this::chooseRankingsSection);

        assertEquals(Arrays.asList("/rankings?gamerId=returning&type=2"), fetches());
        assertTrue(((RadioButton) rankings.getView().findViewById(R.id.rbThisWeek)).isChecked());
        assertEquals(Arrays.asList("Me", "Top 100 Players", "Clubs", "Countries"), texts(rankings.getView().findViewById(R.id.indicator)));
        ViewPager pager = (ViewPager) rankings.getView().findViewById(R.id.viewpager);
        // Globally, Messi (500), Pele (400) and Reus (350) rank above Kaiser's 300, giving #4.
        // Within Germany only Reus is above him, giving #2.
        assertEquals(Arrays.asList("Global Ranking", "#4", "Ranking in Germany", "#2"), texts(page(pager, 0).getView()));
        assertEquals(Arrays.asList("1 Messi 500 club_1", "2 Pele 400 club_4", "3 Reus 350 club_8", "4 Kaiser 300 club_7",
                "5 Lahm 250 club_7", "6 Hakan 100 club_10"), rows(pager, 1));
        assertEquals(Arrays.asList("1 Bayern Munich 550 club_7", "2 Boca Juniors 500 club_1", "3 Flamengo 400 club_4",
                "4 Borussia Dortmund 350 club_8", "5 Galatasaray 100 club_10"), rows(pager, 2));
        assertEquals(Arrays.asList("1 Germany 900 country_de", "2 Argentina 500 country_ar", "3 Brazil 400 country_br",
                "4 Turkey 100 country_tr"), rows(pager, 3));
    }

    @Test
    public void periodSelectorFetchesThatPeriodAgain() {
        // Dating Pele's record a month back drops him from this week's and this month's rankings.
        // Kaiser therefore rises to #3 and Brazil vanishes, while all-time still counts Pele.
        server.record("pele").updated = LocalDateTime.now().minusMonths(1);
        Rankings week = open(null, this::chooseRankingsSection);
        assertEquals("#3", texts(page((ViewPager) week.getView().findViewById(R.id.viewpager), 0).getView()).get(1));

        // Passing the current fragment makes open wait for its replacement instead of returning
        // the old instance.
        Rankings month = open(week, () -> week.getView().findViewById(R.id.rbThisMonth).performClick());
        assertEquals("/rankings?gamerId=returning&type=3", fetches().get(1));
        assertEquals(3, Globals.SelectedRankingType);
        assertTrue(((RadioButton) month.getView().findViewById(R.id.rbThisMonth)).isChecked());
        ViewPager pager = (ViewPager) month.getView().findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("Global Ranking", "#3", "Ranking in Germany", "#2"), texts(page(pager, 0).getView()));
        assertEquals(Arrays.asList("1 Germany 900 country_de", "2 Argentina 500 country_ar", "3 Turkey 100 country_tr"), rows(pager, 3));

        Rankings allTime = open(month, () -> month.getView().findViewById(R.id.rbAllTime).performClick());
        assertEquals("/rankings?gamerId=returning&type=4", fetches().get(2));
        assertEquals(4, Globals.SelectedRankingType);
        assertTrue(((RadioButton) allTime.getView().findViewById(R.id.rbAllTime)).isChecked());
        pager = (ViewPager) allTime.getView().findViewById(R.id.viewpager);
        // All-time includes Pele again, so Kaiser returns to #4 and Pele and Brazil come back at
        // their places.
        assertEquals("#4", texts(page(pager, 0).getView()).get(1));
        assertEquals("2 Pele 400 club_4", rows(pager, 1).get(1));
        assertEquals("3 Brazil 400 country_br", rows(pager, 3).get(2));
    }

    @Test
    public void offlineRankingsSectionWarnsAndFetchesNothing() {
        // With no active network, opening the section must show the warning, fetch nothing and
        // resume no Rankings fragment.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        chooseRankingsSection();
        idle();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof SweetAlertDialog && warning.isShowing());
        assertTrue(texts(warning.getWindow().getDecorView()).contains("Internet connection is not open."));
        assertEquals(0, fetches().size());
        assertNull(shown());
    }

    private void chooseRankingsSection() {
        Screens.withText(main.getWindow().getDecorView(), main.getString(R.string.rankings)).performClick();
    }

    /** Does the action, then waits until a Rankings fragment other than the old one is shown and laid out. */
    private Rankings open(Rankings old, Runnable action) {
        action.run();
        // Compares by identity. With old null, any resumed Rankings fragment is enough.
        waitFor(() -> shown() != null && shown() != old);
        // One more looper pass lets the pager and its pages lay out before they are read.
        idle();
        return shown();
    }

    private Rankings shown() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, since a replaced Rankings may still be listed while
            // it is being torn down.
            if (fragment instanceof Rankings && fragment.isResumed()) {
                return (Rankings) fragment;
            }
        }
        return null;
    }

    private List<String> fetches() {
        List<String> fetches = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.startsWith("/rankings")) {
                fetches.add(request);
            }
        }
        return fetches;
    }

    /** Moves the pager to the page and returns that page's fragment. */
    private static Fragment page(ViewPager pager, int position) {
        // Making the page current and idling lets the pager create it, so instantiateItem can hand
        // back that page's fragment.
        pager.setCurrentItem(position);
        idle();
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }

    /** The shown rows of a list page: ranking, name, score and the logo's drawable name. */
    private static List<String> rows(ViewPager pager, int position) {
        // Counts only the row views the list has laid out, not every item in its adapter.
        ListView list = ((ListFragment) page(pager, position)).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The players page (position 1) shows its logo in imgClubLogo; the clubs and countries
            // pages use imgLogo.
            ImageView logo = (ImageView) row.findViewById(position == 1 ? R.id.imgClubLogo : R.id.imgLogo);
            // The drawable's resource id becomes its entry name, such as club_7, for the row
            // string.
            int logoId = shadowOf(logo.getDrawable()).getCreatedFromResId();
            rows.add(String.join(" ", texts(row)) + " " + row.getResources().getResourceEntryName(logoId));
        }
        return rows;
    }

    private static void post(String gamerId, String nickName, String countryCode, int clubId, int totalScore) throws IOException {
        // Posts the same form fields the app sends to the local server on port 18080. The values
        // are not URL-encoded, which the plain ids used here do not need.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/score").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("gamerId=" + gamerId + "&nickName=" + nickName + "&countryCode=" + countryCode
                + "&clubId=" + clubId + "&totalScore=" + totalScore + "&gamesPlayed=1&shared=false").getBytes(UTF_8));
        // Checking for status 200 makes a failed seed stop the setup, rather than showing up later
        // as wrong rankings.
        assertEquals(200, connection.getResponseCode());
    }
}
