/*
 * Exercises UnlockFunDialog through its static show calls on a Robolectric activity. Each test
 * finds the dialog by its "unlockFun" fragment tag after draining the main looper. It checks the
 * three texts, that the dialog cannot be cancelled, and that each button runs its listener once
 * and then dismisses the dialog. The counters are instance fields so the lambdas can change them,
 * and JUnit builds a new test instance per test, so each test starts from zero.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockFunDialogTest {
    private int yesClicks;
    private int cancelClicks;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the main looper first so that a pending show or dismiss transaction has run. The
     * result is therefore null once the dialog has been dismissed.
     */
    private static UnlockFunDialog shown(FragmentActivity activity) {
        idle();
        return (UnlockFunDialog) activity.getSupportFragmentManager().findFragmentByTag("unlockFun");
    }

    private static String text(UnlockFunDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** Clicks twice at once (the second is dropped) and lets the main looper run. */
    private static void click(UnlockFunDialog dialog, int id) {
        View view = dialog.getView().findViewById(id);
        view.performClick();
        view.performClick();
        idle();
    }

    @Test
    public void textsFollowTheIdsAndYesRunsItsListenerOnceThenDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The three string ids fill tvTitle, tvYes and tvCancel in that order, whatever the
        // resource names suggest. The 0 leaves tvYes with its default "立即解锁".
        UnlockFunDialog.show(activity, R.string.unlock_cancel, 0, R.string.unlock_title,
                v -> yesClicks++, v -> cancelClicks++);
        UnlockFunDialog dialog = shown(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertEquals("取消", text(dialog, R.id.tvTitle));
        assertEquals("立即解锁", text(dialog, R.id.tvYes));
        assertEquals("是否解锁该功能？", text(dialog, R.id.tvCancel));

        // A double click must count as one listener call, and the dialog must then be gone.
        click(dialog, R.id.tvYes);
        assertEquals(1, yesClicks);
        assertEquals(0, cancelClicks);
        assertNull(shown(activity));
    }

    @Test
    public void cancelRunsItsListenerOnceAndDismissesEvenWithoutOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // All three ids are 0, so every text keeps its default.
        UnlockFunDialog.show(activity, 0, 0, 0, v -> yesClicks++, v -> cancelClicks++);
        click(shown(activity), R.id.tvCancel);
        assertEquals(1, cancelClicks);
        assertEquals(0, yesClicks);
        assertNull(shown(activity));

        // The overload takes only the yes listener; tapping cancel must still dismiss the dialog
        // and leave the yes counter untouched.
        UnlockFunDialog.show(activity, v -> yesClicks++);
        UnlockFunDialog dialog = shown(activity);
        // With the short overload, the title shows the question text.
        assertEquals("是否解锁该功能？", text(dialog, R.id.tvTitle));
        click(dialog, R.id.tvCancel);
        assertEquals(0, yesClicks);
        assertNull(shown(activity));
    }
}
