package melvotor.com.footballquiz.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import melvotor.com.footballquiz.SharedPrefStore;

import java.util.Locale;

/**
 * Phone-level settings for the first-run screens: the stored language and the phone's country.
 */
public class PhoneHelper {
    private Context _context;

    public PhoneHelper(Context context) {
        _context = context;
    }

    /**
     * Applies the stored language to this context's resources, as Main does for itself.
     */
    public void SetSelectedLanguage() {
        Locale locale = new Locale(new SharedPrefStore(_context).GetLanguageCode());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        _context.getResources().updateConfiguration(config, _context.getResources().getDisplayMetrics());
    }

    /**
     * The SIM's country, else the network's, in lower case; "" when neither is known.
     */
    public String GetCurrentCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephonyManager.getSimCountryIso();
        if (code == null || code.isEmpty()) {
            code = telephonyManager.getNetworkCountryIso();
        }
        return code == null ? "" : code.toLowerCase(Locale.ROOT);
    }
}
