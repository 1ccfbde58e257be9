/*
 * Plain data holder for a club: numeric id, name and country code.
 */
package melvotor.com.footballquiz.domain;

public class Club {
    public int Id;
    public String Name;
    public String CountryCode;
}
