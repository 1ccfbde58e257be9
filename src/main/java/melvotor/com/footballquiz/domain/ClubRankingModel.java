/*
 * Pairs a club's id and name with a score; the constructor sets all three public fields.
 */
package melvotor.com.footballquiz.domain;

public class ClubRankingModel {
    public int ClubId;
    public String ClubName;
    public int Score;

    public ClubRankingModel(int clubId, String clubName, int score) {
        this.ClubId = clubId;
        this.ClubName = clubName;
        this.Score = score;
    }
}
