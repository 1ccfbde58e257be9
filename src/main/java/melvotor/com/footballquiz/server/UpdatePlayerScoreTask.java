package melvotor.com.footballquiz.server;

import android.content.Context;
import android.os.AsyncTask;

import melvotor.com.footballquiz.SharedPrefStore;

/**
 * Posts the gamer's stored state and total score to the game server off the main thread.
 * gamesPlayed is the increment the server adds (1 after a game, 0 otherwise).
 */
public class UpdatePlayerScoreTask extends AsyncTask<Void, Void, Void> {
    private Context _context;
    private int _gamesPlayed;
    private boolean _shared;

    public UpdatePlayerScoreTask(Context context, int gamesPlayed, boolean shared) {
        _context = context;
        _gamesPlayed = gamesPlayed;
        _shared = shared;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int totalScore = new SharedPrefStore(_context).GetTotalScore();
        new RestHelper(_context).UpdatePlayerScore(totalScore, _gamesPlayed, _shared);
        return null;
    }
}
