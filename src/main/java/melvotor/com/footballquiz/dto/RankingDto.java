/*
 * Ranking lists for players, clubs and countries, plus the gamer's global and country positions.
 */
package melvotor.com.footballquiz.dto;

import java.util.ArrayList;

public class RankingDto {
    public ArrayList<PlayerRanking> Players;
    public ArrayList<ClubRanking> Clubs;
    public ArrayList<CountryRanking> Countries;
    public int GamerRanking;
    public int GamerCountryRanking;
}
