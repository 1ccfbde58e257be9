/*
 * Club entry in a ranking list: identity, country, score and position.
 */
package melvotor.com.footballquiz.dto;

public class ClubRanking {
    public int Id;
    public String Name;
    public String CountryCode;
    public int Score;
    public int Ranking;
}
