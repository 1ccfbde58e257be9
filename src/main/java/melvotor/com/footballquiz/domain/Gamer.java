/*
 * Derives a player's standing from the total score kept in SharedPrefStore: a level from 1 to 10,
 * a progress percentage, a localized level name and a per-level question cap. Getters that depend
 * on the score read the store on every call, so values follow whatever was last saved and nothing
 * is cached here. The context passed in is kept both for the store and for the LocalizationHelper
 * built on each name lookup.
 */
package melvotor.com.footballquiz.domain;

import android.content.Context;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.ui.LocalizationHelper;

public class Gamer {
    private SharedPrefStore _store;
    private Context _context;

    /**
     * The store is built once from the given context and shared by every getter.
     */
    public Gamer(Context context) {
        _context = context;
        _store = new SharedPrefStore(_context);
    }

    public int GetHighestScore() {
        return  _store.GetHighestScore();
    }

    public int GetTotalScore() {
        return _store.GetTotalScore();
    }

    /**
     * Each bound is exclusive: a total of 499 is level 1, 500 is level 2, and anything from 200000
     * up is level 10.
     */
    public int GetLevel() {
        int totalScore = GetTotalScore();

        return totalScore < 500 ? 1 :
               totalScore < 1000 ? 2 :
               totalScore < 2500 ? 3 :
               totalScore < 5000 ? 4 :
               totalScore < 10000 ? 5 :
               totalScore < 20000 ? 6 :
               totalScore < 50000 ? 7 :
               totalScore < 100000 ? 8 :
               totalScore < 200000 ? 9 : 10;
    }

    /**
     * The percentage is taken against the upper bound of the current band, not against the band's
     * width: a total of 750 falls in the 500 to 1000 band and yields 750*100/1000 = 75, while 499
     * yields 99. Integer division truncates, and totals of 200000 or more give 100. The largest
     * product, 199999*100, stays within int range.
     */
    public int GetLevelPercentage() {
        int totalScore = GetTotalScore();

        return totalScore < 500 ? (totalScore * 100) / 500 :
                totalScore < 1000 ? (totalScore * 100) / 1000 :
                        totalScore < 2500 ? (totalScore * 100) / 2500 :
                                totalScore < 5000 ? (totalScore * 100) / 5000 :
                                        totalScore < 10000 ? (totalScore * 100) / 10000 :
                                                totalScore < 20000 ? (totalScore * 100) / 20000 :
                                                        totalScore < 50000 ? (totalScore * 100) / 50000 :
                                                                totalScore < 100000 ? (totalScore * 100) / 100000 :
                                                                        totalScore < 200000 ? (totalScore * 100) / 200000 : 100;
    }

    /**
     * Any level outside 1 to 10, such as 0 or 11, falls back to the level 1 name.
     */
    public String GetLevelName(int level) {
        LocalizationHelper localizationHelper = new LocalizationHelper(_context);
        String levelName;
        switch (level) {
            case 1:
                levelName = localizationHelper.GetString(R.string.BallBoy);
                break;
            case 2:
                levelName = localizationHelper.GetString(R.string.Fan);
                break;
            case 3:
                levelName = localizationHelper.GetString(R.string.AmateurPlayer);
                break;
            case 4:
                levelName = localizationHelper.GetString(R.string.YoungTalent);
                break;
            case 5:
                levelName = localizationHelper.GetString(R.string.ProfessionalPlayer);
                break;
            case 6:
                levelName = localizationHelper.GetString(R.string.TeamCaptain);
                break;
            case 7:
                levelName = localizationHelper.GetString(R.string.TopScorer);
                break;
            case 8:
                levelName = localizationHelper.GetString(R.string.RegionalStar);
                break;
            case 9:
                levelName = localizationHelper.GetString(R.string.WorldWideStar);
                break;
            case 10:
                levelName = localizationHelper.GetString(R.string.Legend);
                break;
            default:
                levelName = localizationHelper.GetString(R.string.BallBoy);
                break;
        }

        return levelName;
    }

    public String GetLevelName() {
        int level = GetLevel();
        return GetLevelName(level);
    }

    /**
     * Fills {0} of the YouBecomeAX template with the name of the level computed from the current
     * total.
     */
    public String GetLevelPromoteText() {
        LocalizationHelper localizationHelper = new LocalizationHelper(_context);
        String promoteText = localizationHelper.GetString(R.string.YouBecomeAX);
        promoteText = promoteText.replace("{0}", GetLevelName());

        return promoteText;
    }

    /**
     * Levels 1 to 9 each map to a fixed cap; level 10 takes the default branch and gets 12236.
     */
    public int GetMaxQuestionNumber() {
        int maxNumber;
        switch (GetLevel()) {
            case 1:
                maxNumber = 187;
                break;
            case 2:
                maxNumber = 340;
                break;
            case 3:
                maxNumber = 572;
                break;
            case 4:
                maxNumber = 1018;
                break;
            case 5:
                maxNumber = 1708;
                break;
            case 6:
                maxNumber = 2485;
                break;
            case 7:
                maxNumber = 3933;
                break;
            case 8:
                maxNumber = 5499;
                break;
            case 9:
                maxNumber = 8182;
                break;
            default:
                maxNumber = 12236;
                break;
        }

        return maxNumber;
    }

    public String GetCountryCode() {
        return _store.GetCountryCode();
    }

    public Integer GetClubId() {
        return _store.GetClubId();
    }
}
