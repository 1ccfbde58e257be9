package melvotor.com.footballquiz.server;

import android.content.Context;
import android.os.AsyncTask;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.activities.Rankings;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.dto.RankingsWrapper;
import melvotor.com.footballquiz.ui.Notifier;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

/**
 * Fetches the rankings of one period off the main thread, then stores them in Globals and has the
 * drawer show a new Rankings fragment. The context must be the MaterialNavigationDrawer activity.
 */
public class RetrieveRankingsTask extends AsyncTask<Void, Void, RankingsWrapper> {
    private Context _context;
    private int _rankingType;

    public RetrieveRankingsTask(Context context, int rankingType) {
        _context = context;
        _rankingType = rankingType;
    }

    @Override
    protected RankingsWrapper doInBackground(Void... params) {
        return new RestHelper(_context).GetRankings(_rankingType);
    }

    @Override
    protected void onPostExecute(RankingsWrapper rankings) {
        if (rankings == null) {
            new Notifier().ShowInternetConnectionWarning(_context);
            return;
        }
        // Rankings reads both globals when its view is built, so they are set before it is shown.
        Globals.Rankings = rankings;
        Globals.SelectedRankingType = _rankingType;

        MaterialNavigationDrawer drawer = (MaterialNavigationDrawer) _context;
        drawer.setFragment(new Rankings(), drawer.getString(R.string.rankings));
    }
}
