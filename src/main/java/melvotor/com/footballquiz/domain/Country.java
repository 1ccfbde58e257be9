/*
 * Plain data holder pairing a country code with its display name.
 */
package melvotor.com.footballquiz.domain;

public class Country {
    public String Code;
    public String Name;
}
