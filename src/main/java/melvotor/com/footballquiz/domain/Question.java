/*
 * One quiz question with its answer options, entity, year, image, and the text that Game.Prepare
 * fills in.
 */
package melvotor.com.footballquiz.domain;

import android.content.Context;
import android.graphics.Bitmap;

public class Question {
    public QuestionOption[] Options;

    public String Entity;
    public String Year;
    public String ImageUrl;
    public Bitmap Image;
    public String FormattedText;

    private Context _context;

    public Question(Context context) {
        _context = context;
    }

    /**
     * The score equals the seconds left, so 7 seconds gives 7 points.
     */
    public int CalculateScore(int leftSeconds) {
        return leftSeconds;
    }
}
