/*
 * Envelope holding one RankingDto under the field rankings.
 */
package melvotor.com.footballquiz.dto;

public class RankingsWrapper {
    public RankingDto rankings;
}
