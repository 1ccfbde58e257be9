/*
 * Integer codes for question categories. Game.Prepare puts the code into a string resource key
 * such as QuestionCategory_1_Template, so each code used there needs a matching template.
 */
package melvotor.com.footballquiz.domain;

public class QuestionCategories {
    public static final int Unknown = 0;
    public static final int NameThePlayer = 1;
    public static final int ClubNicknames = 2;
    public static final int ClubFoundationYears = 3;
    public static final int StadiumsOfClubs = 4;
    public static final int ManagersOfClubs = 5;
    public static final int CupWinners = 6;
    public static final int LeagueWinners = 7;
    public static final int NationOfPlayers = 8;
    public static final int ClubsOfPlayers = 9;
}
