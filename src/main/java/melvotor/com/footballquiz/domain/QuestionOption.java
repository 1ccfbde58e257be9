/*
 * One answer choice: its text and whether it is correct.
 */
package melvotor.com.footballquiz.domain;

public class QuestionOption {
    public String Text;
    public boolean Correct;
}
