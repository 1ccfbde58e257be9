/*
 * Country entry in a ranking list: code, name, score and position.
 */
package melvotor.com.footballquiz.dto;

public class CountryRanking {
    public String Code;
    public String Name;
    public int Score;
    public int Ranking;
}
