/*
 * Exercises the practice quizzes: each question is answered by tapping options until the result
 * icon shows the tick, and the first choice of each question is tallied. The click helper spaces
 * taps with a real sleep plus scheduler time, and answer then advances to the next question. The
 * tests check the result dialog's counts and accuracy after ten answers, the cancelled result
 * after nine, and the six filled options of the fill-in quiz.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** J17: the practice tab, the quizzes and the result. */
public class PracticeTest extends AppTest {
    /**
     * Option ids and result-icon ids are parallel arrays: the result for options[i] is results[i],
     * and answer indexes both with the same i.
     */
    private static final int[] ES_OPTIONS = {R.id.esA, R.id.esB, R.id.esC, R.id.esD};
    private static final int[] ES_RESULTS = {R.id.esAresult, R.id.esBresult, R.id.esCresult, R.id.esDresult};

    @Test
    public void tenAnswersFromThePracticeTabShowTheResult() {
        signIn(null);
        MainActivity main = start(MainActivity.class, new Intent());
        run.follow = true;
        tap(main.findViewById(R.id.tv_menuPractice));
        run.until(() -> main.findViewById(R.id.english_choose_meaning) != null, 10000);
        tap(main.findViewById(R.id.english_choose_meaning));
        run.until(() -> run.top() instanceof EnglishselectionActivity, 10000);
        Activity quiz = run.top();
        // Options are tried until one is right; only the first choice of each question counts.
        int right = 0;
        // Questions 0, 3, 6 and 9 are answered from the last option and the rest from the first,
        // so first choices differ between questions.
        for (int q = 0; q < 10; q++) {
            if (answer(quiz, ES_OPTIONS, ES_RESULTS, q % 3 == 0)) right++;
        }
        click(quiz, R.id.btn_add); // the 11th question's word added unanswered: still 10 answers
        // The count of added words is read from the private field addToWordNum, which must reach
        // 1.
        run.until(() -> (int) ReflectionHelpers.getField(quiz, "addToWordNum") == 1, 10000);
        click(quiz, R.id.btn_back);
        run.until(() -> main.getSupportFragmentManager().findFragmentByTag("practiceResult") != null, 10000);
        View v = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("practiceResult")).getView();
        assertEquals(String.valueOf(right), ((TextView) v.findViewById(R.id.tv_right_count)).getText().toString());
        assertEquals("10", ((TextView) v.findViewById(R.id.tv_all_count)).getText().toString());
        // With ten answers each right answer is worth 10 percent, so for example 7 right must show
        // an accuracy that begins with "70".
        assertTrue(((TextView) v.findViewById(R.id.tv_accuracy)).getText().toString().startsWith(String.valueOf(right * 10)));
    }

    @Test
    public void fewerThanTenAnswersReturnNoResult() {
        signIn(null);
        // Starts the choice quiz directly, without the practice tab, to finish with nine answers
        // and read the activity's result.
        Activity quiz = start(EnglishselectionActivity.class, EnglishselectionActivity.getIntentToTestActivity(1, "all", ""));
        for (int q = 0; q < 9; q++) {
            answer(quiz, ES_OPTIONS, ES_RESULTS, false);
        }
        click(quiz, R.id.btn_back);
        // Going back after fewer than ten answers sets RESULT_CANCELED and does not return a
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quiz).getResultCode());
    }

    @Test
    public void fillInQuizOffersSixOptions() {
        signIn(null);
        Activity quiz = start(FillEmptyActivity.class, FillEmptyActivity.getIntentToTestActivity(4, "all", ""));
        int[] options = {R.id.test_options_a, R.id.test_options_b, R.id.test_options_c, R.id.test_options_d, R.id.test_options_e, R.id.test_options_f};
        int[] results = {R.id.iv_result_a, R.id.iv_result_b, R.id.iv_result_c, R.id.iv_result_d, R.id.iv_result_e, R.id.iv_result_f};
        // Waits for the first question's word so the six option texts can be checked. A different
        // word after one answer shows that the next question loaded.
        waitUntil(() -> !TextUtils.isEmpty(((TextView) quiz.findViewById(R.id.fillempty_word)).getText()));
        String first = ((TextView) quiz.findViewById(R.id.fillempty_word)).getText().toString();
        for (int id : options) {
            assertTrue(!TextUtils.isEmpty(((TextView) quiz.findViewById(id)).getText()));
        }
        answer(quiz, options, results, true);
        assertTrue(!first.equals(((TextView) quiz.findViewById(R.id.fillempty_word)).getText().toString()));
    }

    /**
     * Lets 800 ms of wall-clock time pass and advances scheduled work by 600 ms before tapping, so
     * both real and scheduled delays between taps elapse.
     */
    private static void click(Activity activity, int id) {
        pause(800);
        advance(600);
        activity.findViewById(id).performClick();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting the taps run early.
            throw new AssertionError(e);
        }
    }

    /**
     * A right answer is a visible result icon whose drawable was created from the practice_true
     * image.
     */
    private static boolean isTick(ImageView view) {
        return view.getVisibility() == View.VISIBLE
                && shadowOf(view.getDrawable()).getCreatedFromResId() == R.mipmap.practice_true;
    }

    /**
     * Answers the shown question, trying options in order (from the last one when backwards) until
     * one is right, then waits for the next question. Returns whether the first choice was right.
     */
    private static boolean answer(Activity quiz, int[] options, int[] results, boolean backwards) {
        // Waits until the first option has text, so the question is on screen before any tap.
        waitUntil(() -> !TextUtils.isEmpty(((TextView) quiz.findViewById(options[0])).getText()));
        Boolean firstRight = null;
        for (int k = 0; k < options.length; k++) {
            // Going backwards with four options, k 0, 1, 2, 3 gives i 3, 2, 1, 0.
            int i = backwards ? options.length - 1 - k : k;
            click(quiz, options[i]);
            boolean right = isTick((ImageView) quiz.findViewById(results[i]));
            // Only the first tap sets firstRight. The loop stops at the first right option, or
            // after the last option if none is right.
            if (firstRight == null) firstRight = right;
            if (right) break;
        }
        // Advancing 1000 ms lets the screen move on to the next question before the caller answers
        // again.
        advance(1000);
        return firstRight;
    }
}
