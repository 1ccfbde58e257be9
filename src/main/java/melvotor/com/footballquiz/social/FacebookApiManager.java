package melvotor.com.footballquiz.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares on Facebook through the Android share intent; no Facebook SDK is used. The share is
 * started for a result, so a completed share comes back to the activity's onActivityResult with
 * a request code other than Twitter's 100.
 */
public class FacebookApiManager {

    private static final int ShareRequestCode = 101;

    private final Activity _activity;
    private Intent _shareIntent;

    public FacebookApiManager(Activity activity) {
        _activity = activity;
    }

    /**
     * Prepares the plain-text share intent.
     */
    public void Init() {
        _shareIntent = new Intent(Intent.ACTION_SEND);
        _shareIntent.setType("text/plain");
    }

    /**
     * Shares the text under the given name as its subject.
     */
    public void ShareLink(String name, String description) {
        _shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
        _shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        _activity.startActivityForResult(_shareIntent, ShareRequestCode);
    }
}
