package melvotor.com.footballquiz.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Posts on Twitter through the Android share intent; no Twitter SDK is used. The share is started
 * for a result with request code 100, which the activity's onActivityResult counts as Twitter.
 */
public class TwitterApiManager {

    public static final int ShareRequestCode = 100;

    private final Activity _activity;
    private Intent _shareIntent;

    public TwitterApiManager(Activity activity) {
        _activity = activity;
    }

    /**
     * Prepares the plain-text share intent.
     */
    public void Init() {
        _shareIntent = new Intent(Intent.ACTION_SEND);
        _shareIntent.setType("text/plain");
    }

    public void UpdateStatus(String status) {
        _shareIntent.putExtra(Intent.EXTRA_TEXT, status);
        _activity.startActivityForResult(_shareIntent, ShareRequestCode);
    }
}
