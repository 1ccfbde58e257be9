/*
 * Drives a quiz game through the app's screens and checks the scores, the countdown and the
 * level-up rules it depends on. Each test reads and writes the static Globals.ActiveGame, which
 * Play and GameEnd take their game from, so it is cleared before every test. Time is simulated:
 * passMillis advances Robolectric's main looper clock, and that clock is what runs Play's
 * countdown. Work off the main thread is awaited through Screens.waitFor. Scores are checked in
 * two places: in the local store and in the server record that the app posts.
 */
package melvotor.com.footballquiz;

import static melvotor.com.footballquiz.Screens.next;
import static melvotor.com.footballquiz.Screens.waitFor;
import static melvotor.com.footballquiz.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import melvotor.com.footballquiz.activities.GameCategorySelection;
import melvotor.com.footballquiz.activities.GameEnd;
import melvotor.com.footballquiz.activities.Main;
import melvotor.com.footballquiz.activities.Play;
import melvotor.com.footballquiz.activities.PrepareNewGame;
import melvotor.com.footballquiz.domain.Game;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.domain.Question;
import melvotor.com.footballquiz.server.RestHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A game from the Play section to GameEnd, and the rules it rests on. */
public class PlayTest extends AppTest {
    /**
     * Index i here matches Question.Options[i], so the index from correctOption picks the matching
     * button.
     */
    private static final int[] OPTIONS = {R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4};

    @Before
    public void storeGamer() {
        // A gamer stored with a club and a country lets Screens.launch go straight to Main,
        // skipping the first-run steps.
        Screens.storeGamer("player", "Kaiser", "de", 7);
        Globals.ActiveGame = null;
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the index (0 to 3) of the first option marked correct. It throws if no option is
     * marked, so a malformed question fails the test instead of having an arbitrary button
     * clicked.
     */
    private static int correctOption(Question question) {
        for (int i = 0; i < 4; i++) {
            if (question.Options[i].Correct) {
                return i;
            }
        }
        throw new AssertionError("no correct option");
    }

    @Test
    public void playingAGameStoresAndPostsItsScore() {
        // Starts from 40 stored points, so the final total shows the game's score added to the
        // earlier total rather than replacing it.
        store.AddToTotalScore(40);
        Activity screen = Screens.launch();
        assertTrue(screen instanceof Main);
        withText(screen.getWindow().getDecorView(), context.getString(R.string.play)).performClick();
        screen = next(screen);
        assertTrue(screen instanceof GameCategorySelection);
        withText(screen.getWindow().getDecorView(), context.getString(R.string.QuestionCategory_1)).performClick();
        Activity prepare = next(screen);
        assertTrue(prepare instanceof PrepareNewGame);
        // PrepareNewGame loads the game off the main thread, so the test polls until it has
        // started its next screen before following it.
        waitFor(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        screen = next(prepare);
        assertTrue(screen instanceof Play);

        int expected = 0; // every second of the clock is left: 10 points a right answer
        for (int i = 0; i < 10; i++) {
            Question question = Globals.ActiveGame.Questions[i];
            assertTrue(question.Image != null);
            assertEquals(question.FormattedText, shown(screen, R.id.txtQuestionText));
            // Answers wrong at i = 1, 4 and 7, so 7 of 10 answers are right and expected ends at
            // 70.
            boolean right = i % 3 != 1;
            int correct = correctOption(question);
            // A wrong answer clicks the option after the correct one, wrapping modulo 4. For
            // example, correct index 3 clicks button 0, so the click can never land on the correct
            // answer.
            screen.findViewById(OPTIONS[right ? correct : (correct + 1) % 4]).performClick();
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(right ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
            expected += right ? 10 : 0;
            // Confirming the result dialog moves to the next question; after the tenth, Play
            // starts GameEnd.
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        }
        screen = next(screen);
        assertTrue(screen instanceof GameEnd);

        assertEquals(Integer.toString(expected), shown(screen, R.id.txtTotalScore));
        // 40 + 70 = 110 in total, while the highest score is just this game's 70.
        assertEquals(40 + expected, store.GetTotalScore());
        assertEquals(expected, store.GetHighestScore());
        // The score is posted asynchronously, so the test waits for the server record to exist
        // before reading it.
        waitFor(() -> server.record("player") != null);
        assertEquals(40 + expected, server.record("player").totalScore);
        assertEquals(1, server.record("player").gamesPlayed);
    }

    @Test
    public void prepareFillsTheTemplateWithEntityAndYear() {
        // Builds a game by hand, with no server. The second argument to Prepare picks the category
        // whose template is filled. Category 5 takes both Entity and Year, while category 2 takes
        // only Entity, which is why the second question has no Year.
        Game game = new Game();
        game.Questions = new Question[]{new Question(context), new Question(context)};
        game.Questions[0].Entity = "Arsenal";
        game.Questions[0].Year = "2004";
        game.Questions[1].Entity = "Chelsea";
        game.Prepare(context, 5);
        assertEquals("Who was the manager of Arsenal in 2004?", game.Questions[0].FormattedText);

        game.Prepare(context, 2);
        assertEquals("What is the nickname of Chelsea?", game.Questions[1].FormattedText);
    }

    private static void passMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Footer children are one indicator per question, in order. This returns the drawable resource
     * that the indicator at that position was created from.
     */
    private static int indicator(LinearLayout footer, int question) {
        return shadowOf(((ImageView) footer.getChildAt(question)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCountdownTimesOutAcrossPausesAndStopsForAnAnswer() {
        // Fetches a category-5 game directly through RestHelper and prepares it, so Play can be
        // built on its own without walking the screens.
        Globals.ActiveGame = new RestHelper(context).GetNewGame(5).Game;
        Globals.ActiveGame.Prepare(context, 5);
        ActivityController<Play> controller = Robolectric.buildActivity(Play.class).setup();
        Play play = controller.get();
        LinearLayout footer = (LinearLayout) play.findViewById(R.id.pnlFooter);

        // The clock is checked across pauses. After 10000 ms the first question is still showing,
        // and only after a pause and another 1000 ms (11000 ms in all) does it time out. A pause
        // that restarted the countdown would not time out there.
        controller.pause().resume();
        passMillis(10000);
        assertEquals(Globals.ActiveGame.Questions[0].FormattedText, shown(play, R.id.txtQuestionText));
        controller.pause().resume();
        passMillis(1000);

        // A timeout marks the question wrong and moves on with no dialog, and no points are added.
        assertEquals(R.drawable.circle_wrong, indicator(footer, 0));
        assertEquals(R.drawable.circle_answering, indicator(footer, 1));
        assertEquals(Globals.ActiveGame.Questions[1].FormattedText, shown(play, R.id.txtQuestionText));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, Globals.ActiveGame.GetScore());

        // An answer's dialog left open past the time, across a pause, still moves on by one question.
        play.findViewById(OPTIONS[correctOption(Globals.ActiveGame.Questions[1])]).performClick();
        // 22000 ms pass with the answer dialog open and a pause in between. Confirming must then
        // advance exactly one question, from 1 to 2, with no extra timeouts counted.
        passMillis(11000);
        controller.pause().resume();
        passMillis(11000);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(R.drawable.circle_corret, indicator(footer, 1));
        assertEquals(Globals.ActiveGame.Questions[2].FormattedText, shown(play, R.id.txtQuestionText));
        assertEquals(R.drawable.circle_answering, indicator(footer, 2));
    }

    /** A GameEnd for a game of this score: its level-up panel, 200 ms after it was built. */
    private View levelUpPanel(int score) {
        // GameEnd reads its score from Globals.ActiveGame, so each call sets up a fresh game
        // holding only this score.
        Globals.ActiveGame = new Game();
        Globals.ActiveGame.IncreaseScore(score);
        View panel = Robolectric.buildActivity(GameEnd.class).setup().get().findViewById(R.id.pnlLevelUp);
        assertEquals(View.GONE, panel.getVisibility());
        passMillis(200);
        return panel;
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void gameEndShowsLevelUpOnlyWhenTheTotalCrossesABand() {
        // Starts at 480 points. The first game of 10 reaches 490 and shows no level-up; the second
        // reaches 500 and does, so a band boundary lies above 490 and at or below 500.
        store.AddToTotalScore(480);
        assertEquals(View.GONE, levelUpPanel(10).getVisibility());

        View panel = levelUpPanel(10);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("You became a Fan!", ((TextView) panel.findViewById(R.id.lblNewLevelName)).getText().toString());
        // Confirms that the en-rGB qualifier really set the locale, which the English level name
        // depends on.
        assertEquals("GB", context.getResources().getConfiguration().locale.getCountry());
    }

    @Test
    public void gameEndRecreatedStoresTheScoreOnce() {
        Globals.ActiveGame = new Game();
        Globals.ActiveGame.IncreaseScore(30);
        // Destroys and rebuilds GameEnd. The stored total of 30, rather than 60, shows the score
        // was saved only once.
        Robolectric.buildActivity(GameEnd.class).setup().recreate();
        assertEquals(30, store.GetTotalScore());
    }

    @Test
    public void offlinePlayWarnsAndStartsNothing() {
        Activity screen = Screens.launch();
        // With no active network, pressing Play must show the connection warning, start no
        // activity and send no request to the server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        withText(screen.getWindow().getDecorView(), context.getString(R.string.play)).performClick();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.internet_connection_is_not_open), dialog.getContentText());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(server.requests().isEmpty());
    }
}
