/*
 * Runs one quiz round over Globals.ActiveGame.Questions. Each question gets a 10-second countdown
 * on a ProgressWheel, driven by one Handler tick per second. An answer button or a timeout marks
 * the question's footer indicator, and a correct answer adds a score based on the seconds left.
 * Closing the answer dialog moves on, and after the last question GameEnd opens. onPause removes
 * the pending tick and onResume posts it again. Back abandons the game.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.domain.Globals;
import melvotor.com.footballquiz.domain.Question;
import melvotor.com.footballquiz.progressbar.ProgressWheel;
import melvotor.com.footballquiz.ui.FontHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Play extends Activity {
    ProgressWheel pwQuestion;
    Handler questionCountdownHandler;
    /**
     * Time between countdown ticks, so each tick is one second.
     */
    int delayForQuestionCountDown = 1000; //milliseconds
    /**
     * Number of questions shown so far. The question on screen is questionIndex - 1, because
     * GoToNextQuestion increments it after displaying.
     */
    private int questionIndex = 0;
    /**
     * Seconds left, from 10 down to 0. The wheel shows countdown * 36 degrees, so 10 fills all 360
     * degrees and 5 shows 180.
     */
    private int questionCountDown = 10;
    /**
     * Set while an answer's dialog is open; the countdown stays stopped until GoToNextQuestion.
     */
    private boolean answerShown = false;


    /**
     * Each tick either lowers the count and posts the next tick, or, once the count is 0, times
     * the question out as wrong with no dialog. Tracing from 10: the tick at 10 s shows 0, and the
     * tick at about 11 s times out.
     */
    private final Runnable startQuestionCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (questionCountDown == 0) {
                pwQuestion.setProgress(360);
                pwQuestion.setText("10");
                WrongAnswerAction(false);
            } else {
                questionCountDown--;
                pwQuestion.setProgress(questionCountDown * 36);
                pwQuestion.setText(Integer.toString(questionCountDown));
                CountDownForQuestion();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        pwQuestion = (ProgressWheel) findViewById(R.id.pw_question_timer);
        questionCountdownHandler = new Handler();

        CreateQuestionIndicators();
        PrettifyControls();
        // Shows the first question and posts its first tick before onResume runs.
        GoToNextQuestion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ((questionCountdownHandler != null) && (startQuestionCountdownRunnable != null)) {
            questionCountdownHandler.removeCallbacks(startQuestionCountdownRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tick removed on pause is posted again, unless an answer's dialog is open. The one
        // onCreate posted is removed first, so a single tick stays pending.
        if (!answerShown) {
            questionCountdownHandler.removeCallbacks(startQuestionCountdownRunnable);
            CountDownForQuestion();
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the game means GameEnd is never reached and nothing from this round is stored.
        Globals.ActiveGame = null;
        finish();
    }

    private void PrettifyControls() {
        FontHelper fontHelper = new FontHelper(this);

        Button btnOption1 = (Button) this.findViewById(R.id.btnOption1);
        Button btnOption2 = (Button) this.findViewById(R.id.btnOption2);
        Button btnOption3 = (Button) this.findViewById(R.id.btnOption3);
        Button btnOption4 = (Button) this.findViewById(R.id.btnOption4);
        TextView txt = (TextView) findViewById(R.id.txtQuestionText);

        fontHelper.MakePrettyRegular(btnOption1);
        fontHelper.MakePrettyRegular(btnOption2);
        fontHelper.MakePrettyRegular(btnOption3);
        fontHelper.MakePrettyRegular(btnOption4);
        fontHelper.MakePretty(txt);
    }

    private void CreateQuestionIndicators() {
        LinearLayout pnlFooter = (LinearLayout) this.findViewById(R.id.pnlFooter);
        // Ten footer indicators are created. The answer handlers mark slot questionIndex - 1.
        for (int i = 0; i < 10; i++) {
            ImageView imgQuestionIndicator = new ImageView(this);
            imgQuestionIndicator.setImageResource(R.drawable.circle_answering);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            imgQuestionIndicator.setLayoutParams(layoutParams);
            // ImageView's int alpha runs from 0 to 255, so 150 is about 59% opacity.
            imgQuestionIndicator.setAlpha(150);
            pnlFooter.addView(imgQuestionIndicator);
        }
    }

    public void AnswerQuestion(View btn) {
        // The countdown stops while the answer's dialog is open, so no timeout answers again.
        questionCountdownHandler.removeCallbacks(startQuestionCountdownRunnable);
        answerShown = true;
        boolean correct = false;
        // Minus one because questionIndex already points past the question on screen.
        Question activeQuestion = Globals.ActiveGame.Questions[questionIndex - 1];
        // Buttons 1 to 4 map to Options[0] to Options[3]. Any other view id leaves correct false
        // and is scored as wrong.
        switch (btn.getId()) {
            case R.id.btnOption1:
                correct = activeQuestion.Options[0].Correct;
                break;
            case R.id.btnOption2:
                correct = activeQuestion.Options[1].Correct;
                break;
            case R.id.btnOption3:
                correct = activeQuestion.Options[2].Correct;
                break;
            case R.id.btnOption4:
                correct = activeQuestion.Options[3].Correct;
                break;
        }
        if (correct) {
            CorrectAnswerAction(activeQuestion);
        } else {
            WrongAnswerAction(true);
        }
    }

    /**
     * A timeout passes false and moves on at once. A wrong button passes true and moves on only
     * when the error dialog is confirmed.
     */
    private void WrongAnswerAction(boolean showWarning) {

        LinearLayout pnlFooter = (LinearLayout) this.findViewById(R.id.pnlFooter);
        ImageView questionIndicator = (ImageView) pnlFooter.getChildAt(questionIndex - 1);
        questionIndicator.setImageResource(R.drawable.circle_wrong);
        if (showWarning) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.wrong))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            GoToNextQuestion();
                        }
                    })
                    .show();
        } else
            GoToNextQuestion();
    }

    private void CorrectAnswerAction(Question activeQuestion) {
        // The score depends on the seconds still left when the answer was given.
        int score = activeQuestion.CalculateScore(questionCountDown);
        Globals.ActiveGame.IncreaseScore(score);

        LinearLayout pnlFooter = (LinearLayout) this.findViewById(R.id.pnlFooter);
        ImageView questionIndicator = (ImageView) pnlFooter.getChildAt(questionIndex - 1);
        questionIndicator.setImageResource(R.drawable.circle_corret);
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getResources().getString(R.string.correct))
                .setContentText(Integer.toString(score) + " " + getResources().getString(R.string.point))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        GoToNextQuestion();
                    }
                })
                .show();
    }

    private void GoToNextQuestion() {
        // From the second question on, any tick still pending for the previous question is
        // dropped, so only the new countdown runs.
        if (questionIndex > 0) {
            questionCountdownHandler.removeCallbacks(startQuestionCountdownRunnable);
        }

        // After the last question has been shown, questionIndex equals the question count. For 10
        // questions it reaches 10, and the next call ends the round.
        if (questionIndex == Globals.ActiveGame.Questions.length) {
            //Finished
            Intent intent = new Intent(this, GameEnd.class);
            startActivity(intent);
            finish();
        } else {
            ImageView img = (ImageView) findViewById(R.id.player_image);
            TextView txt = (TextView) findViewById(R.id.txtQuestionText);
            Button btnOption1 = (Button) this.findViewById(R.id.btnOption1);
            Button btnOption2 = (Button) this.findViewById(R.id.btnOption2);
            Button btnOption3 = (Button) this.findViewById(R.id.btnOption3);
            Button btnOption4 = (Button) this.findViewById(R.id.btnOption4);

            Question question = Globals.ActiveGame.Questions[questionIndex];
            if (question.Image != null) {
                img.setVisibility(View.VISIBLE);
                img.setImageBitmap(question.Image);
            } else
                img.setVisibility(View.INVISIBLE);

            if (question.Entity != null) {
                txt.setVisibility(View.VISIBLE);
                txt.setText(question.FormattedText);
            } else
                txt.setVisibility(View.INVISIBLE);
            // The text is enlarged to 25 only when it is the sole content, meaning there is no
            // image. Otherwise it uses 18.
            if ((question.Image == null) && (question.Entity != null)) {
                txt.setTextSize(25);
            } else {
                txt.setTextSize(18);
            }
            btnOption1.setText(question.Options[0].Text);
            btnOption2.setText(question.Options[1].Text);
            btnOption3.setText(question.Options[2].Text);
            btnOption4.setText(question.Options[3].Text);

            // The countdown state is reset for the new question before its first tick is posted.
            // The index is incremented last.
            questionCountDown = 10;
            answerShown = false;
            pwQuestion.setProgress(360);
            pwQuestion.setText("10");
            CountDownForQuestion();
            questionIndex++;
        }
    }

    private void CountDownForQuestion() {
        questionCountdownHandler.postDelayed(startQuestionCountdownRunnable, delayForQuestionCountDown);
    }
}
