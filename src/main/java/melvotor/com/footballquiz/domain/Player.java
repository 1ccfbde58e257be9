/*
 * Plain data holder for a player: id, rating, name and image.
 */
package melvotor.com.footballquiz.domain;

public class Player {
    public int Id;
    public int Rating;
    public String Name;
    public String Image;
}
