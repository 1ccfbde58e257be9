/*
 * Integer codes for ranking periods; Globals defaults to ThisWeek.
 */
package melvotor.com.footballquiz.domain;

public class RankingTypes {
    public static final int Today = 1;
    public static final int ThisWeek = 2;
    public static final int ThisMonth = 3;
    public static final int AllTime = 4;
}
