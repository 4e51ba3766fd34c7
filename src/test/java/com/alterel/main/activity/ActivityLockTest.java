/*
 * Drives ActivityLock through its LockPattern in unlock mode (extra 0) and set-pattern mode (extra
 * 1). The tests check the message text, the stored pattern, the shared error count and whether the
 * screen finishes. Before each test the stored pattern is "1236" and the error count is 0, so
 * every test starts from the same state.
 */
package com.alterel.main.activity;

import static com.alterel.main.activity.SaftwareActivityTest.draw;
import static com.alterel.main.activity.SaftwareActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.ActivityBaseDeblock;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.view.LockPattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityLockTest {

    @Before
    public void pattern() {
        MyApplication.preferences.setPassword("1236");
        MyApplication.lockErrorCount = 0;
    }

    /** Starts the lock screen as LockService does. */
    static ActivityLock open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLock.class)
                .putExtra(ActivityBaseDeblock.EXTRA_PACKAGE, "com.example.chat")
                .putExtra(ActivityBaseDeblock.EXTRA_MODE, mode);
        return Robolectric.buildActivity(ActivityLock.class, intent).setup().get();
    }

    static LockPattern pattern(Activity a) {
        return (LockPattern) a.findViewById(R.id.applock_lockview);
    }

    static void wait(int millis) {
        // Moves the main looper clock forward, running delayed messages such as the prompt reset
        // and the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rightPatternUnlocksAndWrongOnesCountDown() {
        ActivityLock lock = open(0);
        assertEquals("Draw the pattern to unlock", text(lock, R.id.applock_message));
        draw(pattern(lock), 1, 4, 7, 8);
        // 1-4-7-8 differs from 1-2-3-6, and after one miss the message shows four tries left.
        assertEquals("Wrong pattern, 4 tries left", text(lock, R.id.applock_message));
        wait(800);
        assertEquals("Draw the pattern to unlock", text(lock, R.id.applock_message));
        draw(pattern(lock), 1, 2);
        // Two dots are under LockPattern's minimum of 4, which gives its own message instead of a
        // miss count.
        assertEquals("Connect at least 4 dots", text(lock, R.id.applock_message));
        wait(800);
        draw(pattern(lock), 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        // The right pattern finishes the screen and sets the error count back to 0.
        assertEquals(0, MyApplication.lockErrorCount);
    }

    @Test
    public void fiveWrongPatternsLockInputUntilCountdownEnds() {
        ActivityLock lock = open(0);
        for (int i = 0; i < 5; i++) {
            draw(pattern(lock), 1, 4, 7, 8);
            wait(800);
        }
        wait(1000);
        // Five misses lock the screen; 5 × 800 + 1000 ms = 5 s later, the countdown message starts
        // with "Try again in 2".
        assertTrue(text(lock, R.id.applock_message).startsWith("Try again in 2"));
        draw(pattern(lock), 1, 2, 3, 6);
        // While the screen is locked, the right pattern is ignored and the screen stays open.
        assertFalse(lock.isFinishing());
        wait(30000);
        // After 30 s more the countdown has ended, the prompt is back and the count is cleared.
        assertEquals("Draw the pattern to unlock", text(lock, R.id.applock_message));
        assertEquals(0, MyApplication.lockErrorCount);
        draw(pattern(lock), 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void setModeSavesAPatternDrawnTwiceAlike() {
        ActivityLock lock = open(1);
        assertEquals("Draw a new unlock pattern", text(lock, R.id.applock_message));
        draw(pattern(lock), 2, 5, 8, 9);
        assertEquals("Draw the pattern again to confirm", text(lock, R.id.applock_message));
        draw(pattern(lock), 1, 5, 9, 8);
        // A second drawing that differs discards the first, and after the delay the screen asks
        // for a new pattern again.
        wait(800);
        assertEquals("Draw a new unlock pattern", text(lock, R.id.applock_message));
        draw(pattern(lock), 2, 5, 8, 9);
        draw(pattern(lock), 2, 5, 8, 9);
        // Two matching drawings save the digits of the dots, here "2589", and finish the screen.
        assertEquals("2589", MyApplication.preferences.getPassword());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotPatternAsksQuestionThenLetsSetANewOne() {
        MyApplication.preferences.setQuestion("Pet?");
        MyApplication.preferences.setAnswer("Rex");
        ActivityLock lock = open(0);
        lock.findViewById(R.id.applock_more).performClick();
        // The more button opens a popup window whose forget entry starts ActivityQuestion.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lock_popwin_forget).performClick();
        Intent ask = shadowOf(lock).getNextStartedActivity();
        assertEquals(ActivityQuestion.class.getName(), ask.getComponent().getClassName());

        ActivityQuestion question = Robolectric.buildActivity(ActivityQuestion.class, ask).setup().get();
        assertEquals("Pet?", text(question, R.id.question_edit1));
        question.findViewById(R.id.question_button).performClick();
        // An empty answer and a wrong one each show a toast and leave the question screen open.
        assertEquals("Enter the answer", ShadowToast.getTextOfLatestToast());
        ((TextView) question.findViewById(R.id.question_edit2)).setText("Tom");
        question.findViewById(R.id.question_button).performClick();
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        ((TextView) question.findViewById(R.id.question_edit2)).setText("Rex");
        question.findViewById(R.id.question_button).performClick();
        assertTrue(question.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());

        // Handing RESULT_OK back to the lock screen switches it to drawing a new pattern, which
        // replaces the stored one.
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("Draw a new unlock pattern", text(lock, R.id.applock_message));
        draw(pattern(lock), 3, 5, 7, 8);
        draw(pattern(lock), 3, 5, 7, 8);
        assertEquals("3578", MyApplication.preferences.getPassword());
    }
}
