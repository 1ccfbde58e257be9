/*
 * Player entry in a ranking list: nickname, country, club, score and position.
 */
package melvotor.com.footballquiz.dto;

public class PlayerRanking {

    public String NickName;
    public String CountryCode;
    public int ClubId;
    public int Score;
    public int Ranking;
}
