/*
 * Wraps one private SharedPreferences file holding the gamer's profile and progress: nickname,
 * avatar, scores, country, club, language, gamer id, database version and the last share date per
 * channel. The preference accessors reopen the file named by store_name on each call, so separate
 * instances on the same context see the same values. Writes use commit, which saves synchronously
 * before returning. The total score changes only by adding, SetHighestScore keeps a maximum, and
 * social shares are rewarded at most once a day per channel.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.content.SharedPreferences;

import melvotor.com.footballquiz.domain.Country;
import melvotor.com.footballquiz.domain.Globals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SharedPrefStore {
    public SharedPrefStore(Context context) {
        _context = context;
    }

    public int GetTotalScore()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        int totalScore = sharedPref.getInt(total_score_key, 0);

        return totalScore;
    }

    /**
     * Adds to the stored total, starting from 0 when none is saved; for example, 2500 stored plus
     * 1000 commits 3500. Negative scores lower the total, and int addition wraps past
     * Integer.MAX_VALUE.
     */
    public void AddToTotalScore(int score)
    {
        int current_score = GetTotalScore();

        current_score+=score;

        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(total_score_key, current_score);
        editor.commit();
    }

    public int GetHighestScore()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        int highScore = sharedPref.getInt(highest_score_key, 0);

        return highScore;
    }

    public void SetHighestScore(int score)
    {
        int oldScore = GetHighestScore();

        // Only a new maximum is kept: with 800 stored, 700 or 800 return without writing, and 900
        // replaces it.
        if (score <= oldScore)
        {
            return;
        }

        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(highest_score_key, score);
        editor.commit();
    }

    public void SetCountryCode(String countryCode)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(country_code_key, countryCode);
        editor.commit();
    }

    public String GetCountryCode()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        // Returns null, not an empty string, when no country was saved. GetCountryName relies on
        // equals to treat that as no match.
        String countryCode = sharedPref.getString(country_code_key, null);

        return countryCode;
    }


    /**
     * putInt unboxes clubId, so it must not be null.
     */
    public void SetClubId(Integer clubId)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(club_key, clubId);
        editor.commit();
    }

    public Integer GetClubId()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        Integer clubId = sharedPref.getInt(club_key, 0);

        return clubId;
    }

    public Integer GetDatabaseVersion()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        Integer databaseVersion = sharedPref.getInt(database_version_key, 0);

        return databaseVersion;
    }

    public String GetNickName()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        String nickName = sharedPref.getString(nick_name_key, "");
        return nickName;
    }

    public void SetDatabaseVersion(int dbVersion)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(database_version_key, dbVersion);
        editor.commit();
    }

    public String GetGamerId()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        String gamerId = sharedPref.getString(gamer_id_key, "");
        return gamerId;
    }

    public void SetGamerId(String gamer_id)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(gamer_id_key, gamer_id);
        editor.commit();
    }

    public void SetLanguageCode(String langCode)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(language_code_key, langCode);
        editor.commit();
    }

    public String GetLanguageCode()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        String langCode = sharedPref.getString(language_code_key, "");
        return langCode;
    }

    /**
     * Maps the saved code to a name by a linear search of Globals.Countries. Returns an empty
     * string when the list is null, when no code is saved, or when no entry's Code equals it. If
     * codes repeat, the first match wins.
     */
    public String GetCountryName()
    {
        String code = GetCountryCode();

        if (Globals.Countries != null) {
            for (int i = 0; i < Globals.Countries.size(); i++) {
                Country country = Globals.Countries.get(i);

                if (country.Code.equals(code)) {
                    return country.Name;
                }
            }
        } else {
            return "";
        }

        return "";
    }

    public String GetAvatarName()
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        String avatar_name = sharedPref.getString(avatar_key, "");
        return avatar_name;
    }

    public void SetAvatarName(String avatar_name)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(avatar_key, avatar_name);
        editor.commit();
    }

    /**
     * Grants 1000 points once per calendar day per channel. The day is today's date formatted as
     * dd-MM-yyyy in the device's default time zone. It is stored under channelName plus
     * _LastShareTime, for example the key mail_LastShareTime. A second share with the same date
     * string changes nothing, but the next day's string differs, so it pays again.
     */
    public void SharedOnSocialMedia(String channelName)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(calendar.getTime());

        String shareKey = channelName + "_LastShareTime";

        String lastShareTime = sharedPref.getString(shareKey, "");

        if (! lastShareTime.equals(formattedDate))
        {
            // The score is committed before the date, so the award and the date stamp are two
            // separate writes.
            AddToTotalScore(1000);

            SharedPreferences.Editor editor = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE).edit();

            editor.putString(shareKey, formattedDate);
            editor.commit();
        }
    }

    /**
     * Uses the same date check as SharedOnSocialMedia but only reads. It returns true until that
     * method has stamped today for the channel, including when the channel was never shared.
     */
    public Boolean CanShareToday(String channelName)
    {
        SharedPreferences sharedPref = _context.getSharedPreferences(store_name, Context.MODE_PRIVATE);

        String shareKey = channelName + "_LastShareTime";

        String lastShareTime = sharedPref.getString(shareKey, "");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(calendar.getTime());

        return !(formattedDate.equals(lastShareTime));
    }

    /**
     * All the keys below live in this one file. Changing a key string leaves previously saved
     * values unreachable under the new name.
     */
    private String store_name = "com.melvotor.footballquiz";
    private String nick_name_key = "nick_name";
    private String avatar_key = "avatar";
    private String total_score_key = "total_score";
    private String highest_score_key = "highest_score";
    private String country_code_key = "country_code";
    private String club_key = "club_id";
    private String gamer_unique_key = "gamer_id";
    private String database_version_key = "database_version";
    private String gamer_id_key = "gamer_id";
    private String language_code_key = "language_code";

    /**
     * This context is used for all preference access for the object's lifetime.
     */
    private Context _context;
}
