/*
 * Loading screen that spins a wheel while a background thread fetches a new game for the requested
 * category. The thread prepares the game and stores it in Globals.ActiveGame. The static volatile
 * flag records whether the screen is in the foreground. The thread starts Play only while the
 * screen is active; otherwise onResume opens Play when the screen returns and finds a stored game.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.dto.GameWrapper;
import melvotor.com.footballquiz.progressbar.ProgressWheel;
import melvotor.com.footballquiz.server.RestHelper;

public class PrepareNewGame extends Activity {
    /**
     * Written on the UI thread and read on the fetching thread, which is why it is volatile.
     */
    static volatile boolean active = false;
    private Intent intent;
    private Context _context;
    private int _questionCategoryId;

    public Runnable startPlayActivity = new Runnable() {
        public void run() {
            RestHelper restHelper = new RestHelper(_context);
            GameWrapper activeGame = restHelper.GetNewGame(_questionCategoryId);
            // A null wrapper or null game leaves Globals.ActiveGame unchanged.
            if (activeGame != null && activeGame.Game != null) {
                activeGame.Game.Prepare(_context, _questionCategoryId);
                Globals.ActiveGame = activeGame.Game;
            }

            // If the screen is paused at this point, nothing opens from here. onResume opens Play
            // later instead.
            if (active) {
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_new_game);
        ProgressWheel pw = (ProgressWheel) findViewById(R.id.pw_preparing);
        pw.spin();

        intent = new Intent(this, Play.class);
        _context = this;
        Intent requestIntent = getIntent();
        // Category 1 is used when the launching intent carries no category.
        _questionCategoryId = requestIntent.getIntExtra("QuestionCategoryId", 1);
        Thread thread = new Thread(startPlayActivity);
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        // Covers a fetch that finished while the screen was paused.
        if (Globals.ActiveGame != null) {
            startActivity(intent);
            finish();
        }
    }
}
