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
     * country and variant are dropped: a "pt_BR" configuration is looked up as plain "pt".
     */
    public String GetString(int id) {
        String locale = GetCurrentLocale();
        Configuration conf = _context.getResources().getConfiguration();
        conf.locale = new Locale(locale);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(_context.getAssets(), metrics, conf);
        return resources.getString(id);
    }
}
