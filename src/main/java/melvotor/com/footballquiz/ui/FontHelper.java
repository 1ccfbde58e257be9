/*
 * Applies the typeface from the app's bundled fonts/Viga-Regular.otf asset to text views and
 * buttons, reaching the assets through the Context given at construction. Each of the four methods
 * reads the default locale's language code, tests it against a list of language codes, and sets
 * the typeface only inside that test.
 */
package melvotor.com.footballquiz.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class FontHelper {

    /**
     * Kept for the object's lifetime and used only to reach the asset manager.
     */
    private Context _context;

    public FontHelper(Context context) {
        _context = context;
    }

    public void MakePretty(TextView txt) {
        String locale = Locale.getDefault().getLanguage();

        if (locale != "ru" && locale != "zh" && locale != "ja" && locale != "uk") {
            // A new Typeface is created from the asset on every call, and nothing is cached
            // between calls.
            Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/Viga-Regular.otf");
            txt.setTypeface(tf);
        }
    }

    public void MakePretty(Button btn) {
        String locale = Locale.getDefault().getLanguage();

        if (locale != "ru" && locale != "zh" && locale != "ja" && locale != "uk") {
            Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/Viga-Regular.otf");
            btn.setTypeface(tf);
        }
    }

    /**
     * Loads the same asset as MakePretty, so a button styled either way looks the same.
     */
    public void MakePrettyRegular(Button btn) {
        String locale = Locale.getDefault().getLanguage();

        if (locale != "ru" && locale != "zh" && locale != "ja" && locale != "uk") {
            Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/Viga-Regular.otf");
            btn.setTypeface(tf);
        }
    }

    public void MakePrettyRegular(TextView txt) {
        String locale = Locale.getDefault().getLanguage();

        if (locale != "ru" && locale != "zh" && locale != "ja" && locale != "uk") {
            Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/Viga-Regular.otf");
            txt.setTypeface(tf);
        }
    }
}
