package melvotor.com.footballquiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: walks the app's screens as Android would, starting each activity that the one
 * before it started, with that activity's intent.
 */
public final class Screens {
    private Screens() {
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Starts the manifest's launcher activity and follows it to the screen it settles on. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return settle(start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
    }

    /** Stores a gamer who has been through the first run, as its screens store one. */
    public static void storeGamer(String gamerId, String nickName, String countryCode, int clubId) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefStore store = new SharedPrefStore(context);
        store.SetGamerId(gamerId);
        store.SetLanguageCode("en");
        context.getSharedPreferences("com.melvotor.footballquiz", Context.MODE_PRIVATE).edit().putString("nick_name", nickName).commit();
        store.SetAvatarName("messi");
        store.SetCountryCode(countryCode);
        store.SetClubId(clubId);
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return start(intent);
    }

    /** Follows started activities until one starts nothing more, and returns that one. */
    public static Activity settle(Activity activity) {
        idle();
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            activity = next(activity);
        }
        return activity;
    }

    /** Runs the main looper and, for tasks on worker threads, waits up to ten seconds for the condition. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        fail("condition not reached in time");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of the text views under root that are not gone (a closed drawer's too), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The view under root whose text is the given one, clickable for a test. */
    public static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), found);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}
