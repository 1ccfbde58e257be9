package melvotor.com.footballquiz.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class LocalizationHelper {


    private Context _context;

    public LocalizationHelper(Context context) {
        _context = context;
    }

    public String GetCurrentLocale() {
        return _context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Resolves the string through a fresh Resources built from the current language code alone, so
     * country and variant are dropped: a "pt_BR" configuration is looked up as plain "pt". It works
     * on a copy of the configuration and on the assets of a context made for it, so the app's own
     * configuration and assets keep their region.
     */
    public String GetString(int id) {
        String locale = GetCurrentLocale();
        Configuration conf = new Configuration(_context.getResources().getConfiguration());
        conf.locale = new Locale(locale);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(_context.createConfigurationContext(conf).getAssets(), metrics, conf);
        return resources.getString(id);
    }
}
