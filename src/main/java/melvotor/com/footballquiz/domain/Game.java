/*
 * Holds one quiz round's questions and its running score, which starts at zero and changes only
 * through IncreaseScore. Prepare must be called after Questions is set: it fills each question's
 * bitmap and display text.
 */
package melvotor.com.footballquiz.domain;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Game {
    public Question[] Questions;

    private int score = 0;
    private int activeQuestionIndex;
    private Context _context;

    public Game() {
        score = 0;
        activeQuestionIndex = 0;
    }

    public void Prepare(Context context, int questionCategory) {
        _context = context;

        for (int i = 0; i < Questions.length; i++) {
            Question q = Questions[i];
            if (q.ImageUrl != null) {
                // Blocks the calling thread until the image loads; questions without a URL keep a
                // null Image.
                q.Image = ImageLoader.getInstance().loadImageSync(q.ImageUrl);
            }

            // Category 3 gives the key QuestionCategory_3_Template; in that template {0} becomes
            // Entity and {1} becomes Year, or an empty string when Year is null.
            String categoryTemplateKey = "QuestionCategory_" + Integer.toString(questionCategory) + "_Template";
            String packageName = _context.getPackageName();
            int resId = _context.getResources().getIdentifier(categoryTemplateKey, "string", packageName);
            String categoryTemplate = _context.getString(resId);
            q.FormattedText = categoryTemplate.replace("{0}", q.Entity).replace("{1}", q.Year == null ? "" : q.Year);
        }
    }

    //Score Methods
    public void IncreaseScore(int increase) {
        this.score += increase;
    }

    public int GetScore() {
        return this.score;
    }
}
