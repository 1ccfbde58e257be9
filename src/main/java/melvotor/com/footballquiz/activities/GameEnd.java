/*
 * Ends a game by showing the score of Globals.ActiveGame and storing it as the highest score and
 * in the running total. It also starts UpdatePlayerScoreTask and checks whether the gamer's level
 * rose. On promotion, a level-up panel bounces in shortly after the screen appears. ActiveGame is
 * cleared at the end of onCreate, so reopening the screen stores nothing twice.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.domain.Gamer;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.server.UpdatePlayerScoreTask;
import melvotor.com.footballquiz.ui.FontHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class GameEnd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_end);

        TextView txt = (TextView) findViewById(R.id.txtTotalScore);
        if (Globals.ActiveGame != null) {
            txt.setText(Integer.toString(Globals.ActiveGame.GetScore()));
        }
        // The score is saved and the level checked before ActiveGame is cleared below, because
        // FinishGame reads the score from it. A recreated screen finds it cleared and stores nothing.
        boolean promotedToNextLevel = Globals.ActiveGame != null && FinishGame();
        PrettifyControls();

        if (promotedToNextLevel) {
            ShowNextLevelAnimation();
        }
        Globals.ActiveGame = null;
    }

    /**
     * Opens a fresh main menu and closes the score screen. The View argument is not used.
     */
    public void GoToMainMenu(View btn) {
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only closes this screen. Play and PrepareNewGame both finish themselves before this point,
     * so neither of them is what comes back.
     */
    public void PlayAgain(View btn) {
        finish();
    }

    private boolean FinishGame() {
        Gamer gamer = new Gamer(this);
        // The level is read before the score is added and again afterwards. Promotion is reported
        // only when the second reading is higher.
        int oldLevel = gamer.GetLevel();

        SharedPrefStore localStore = new SharedPrefStore(this);
        int score = Globals.ActiveGame.GetScore();
        localStore.SetHighestScore(score);
        localStore.AddToTotalScore(score);

        // The task is started and not waited on; its result is not used here.
        UpdatePlayerScoreTask task = new UpdatePlayerScoreTask(this, 1, false);
        task.execute();

        int newLevel = gamer.GetLevel();
        return (newLevel > oldLevel);
    }

    private void ShowNextLevelAnimation() {
        Gamer gamer = new Gamer(this);
        // The label gets its text now, while the panel holding it stays hidden until the delayed
        // runnable below runs.
        String text = gamer.GetLevelPromoteText();
        TextView lblNewLevelName = (TextView) findViewById(R.id.lblNewLevelName);
        lblNewLevelName.setText(text);

        Handler handler = new Handler();
        Runnable showLevelUpPanel = new Runnable() {
            public void run() {
                FrameLayout pnlLevelUp = (FrameLayout) findViewById(R.id.pnlLevelUp);
                pnlLevelUp.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInLeft)
                        .duration(1000)
                        .playOn(findViewById(R.id.pnlLevelUp));
            }
        };
        // The panel becomes visible 200 ms later and bounces in from the left over 1000 ms. The
        // Handler posts to the thread that created it, which is the UI thread here.
        handler.postDelayed(showLevelUpPanel, 200);
    }

    private void PrettifyControls() {
        FontHelper fontHelper = new FontHelper(this);
        TextView txtTotalScore = (TextView) findViewById(R.id.txtTotalScore);
        TextView txtYouHaveHot = (TextView) findViewById(R.id.txtYouHaveHot);
        TextView txtPoints = (TextView) findViewById(R.id.txtPoints);
        TextView lblNewLevelName = (TextView) findViewById(R.id.lblNewLevelName);
        fontHelper.MakePretty(txtTotalScore);
        fontHelper.MakePretty(txtYouHaveHot);
        fontHelper.MakePretty(txtPoints);
        fontHelper.MakePretty(lblNewLevelName);
    }
}
