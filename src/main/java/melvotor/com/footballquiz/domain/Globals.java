/*
 * Static fields shared across screens: the active game, the country-selection activity, loaded
 * country and club lists, fetched rankings and the chosen ranking type.
 */
package melvotor.com.footballquiz.domain;

import melvotor.com.footballquiz.activities.SelectCountry;
import melvotor.com.footballquiz.dto.RankingsWrapper;

import java.util.List;

public class Globals {
    /*Static Definitions*/
    public static Game ActiveGame = null;

    public static SelectCountry SelectCountryActivity = null;

    public static List<Country> Countries = null;

    public static List<Club> Clubs = null;

    public static RankingsWrapper Rankings = null;

    public static int SelectedRankingType = RankingTypes.ThisWeek;
}
