/*
 * Plays FrameAnimator over a composition whose frames the tests show span 0 to 30. Every update
 * frame and every listener callback is recorded. shape, the final frame and the event order then
 * check plain play, reversed speed, both repeat modes, min/max clamping, resume and cancel. A
 * separate test checks FloatKeyframeAnimation. One idle drains the looper and runs an animation to
 * its end.
 */
package defaultpackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FrameAnimator is instrumented so that its System.nanoTime follows the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "defaultpackage.FrameAnimator")
public class AnimationPartsTest {

    private final List<String> events = new ArrayList<>();
    private final List<Float> frames = new ArrayList<>();

    private FrameAnimator animator() {
        FrameAnimator animator = new FrameAnimator();
        animator.setComposition(new AnimationComposition(0, 30, 30));
        animator.addUpdateListener(a -> frames.add(((FrameAnimator) a).getFrame()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator a) { events.add("start"); }
            @Override public void onAnimationEnd(Animator a) { events.add("end"); }
            @Override public void onAnimationRepeat(Animator a) { events.add("repeat"); }
            @Override public void onAnimationCancel(Animator a) { events.add("cancel"); }
        });
        return animator;
    }

    /** Robolectric's Choreographer advances the clock frame by frame until no callback is left. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Directions the recorded frames took, e.g. "+-" for up then down. */
    private String shape() {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i < frames.size(); i++) {
            // Zero steps are skipped and repeated signs are merged; for example, frames 0, 10, 10,
            // 30, 20 give "+-".
            float d = frames.get(i) - frames.get(i - 1);
            char c = d > 0 ? '+' : '-';
            if (d != 0 && (s.length() == 0 || s.charAt(s.length() - 1) != c)) s.append(c);
        }
        return s.toString();
    }

    private void playToEnd(FrameAnimator animator) {
        // Clearing before each play lets the second play in a test be judged on its own.
        events.clear();
        frames.clear();
        animator.playAnimation();
        idle();
        // Confirms that one idle ran the whole animation rather than leaving it mid-way.
        assertFalse(animator.isRunning());
    }

    @Test
    public void playRunsFromMinToMaxAndReversedFromMaxToMin() {
        FrameAnimator animator = animator();
        animator.setMinAndMaxFrames(5, 20);
        playToEnd(animator);
        assertEquals("+", shape());
        // The first recorded frame can already be past 5, because the first tick has moved the
        // clock.
        assertTrue(frames.get(0) >= 5f);
        assertEquals(20f, frames.get(frames.size() - 1), 0f);
        assertEquals(20f, animator.getFrame(), 0f);
        assertEquals(Arrays.asList("start", "end"), events);

        // Reversed speed makes the next play run from the max frame, 20, down to the min, 5.
        animator.reverseAnimationSpeed();
        playToEnd(animator);
        assertEquals("-", shape());
        assertEquals(5f, animator.getFrame(), 0f);
        assertEquals(Arrays.asList("start", "end"), events);
    }

    @Test
    public void repeatModesTurnBackOrRestart() {
        FrameAnimator animator = animator();
        // One repeat in REVERSE mode runs 0 up to 30 and back to 0, with one repeat event between
        // start and end.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        playToEnd(animator);
        assertEquals("+-", shape());
        assertEquals(30f, Collections.max(frames), 0f);
        assertEquals(0f, animator.getFrame(), 0f);
        assertEquals(Arrays.asList("start", "repeat", "end"), events);

        animator.setRepeatMode(ValueAnimator.RESTART);
        // After the REVERSE run, the animator does not report reversed. Under RESTART the frames
        // run up to 30, jump back to 0 (the "-") and climb to 30 again, which gives "+-+".
        assertFalse(animator.isReversed());
        playToEnd(animator);
        assertEquals("+-+", shape());
        assertEquals(30f, animator.getFrame(), 0f);
        assertEquals(Arrays.asList("start", "repeat", "end"), events);
    }

    @Test
    public void setMinAndMaxFramesClampsToTheComposition() {
        FrameAnimator animator = animator();
        animator.setFrame(25);
        // -10 is raised to the composition's first frame, 0. The current frame, 25, is pulled down
        // to the new max, 12.
        animator.setMinAndMaxFrames(-10, 12);
        assertEquals(0f, animator.getMinFrame(), 0f);
        assertEquals(12f, animator.getMaxFrame(), 0f);
        assertEquals(12f, animator.getFrame(), 0f);
    }

    @Test
    public void resumeKeepsTheFrameAndCancelNotifies() {
        FrameAnimator animator = animator();
        animator.setFrame(12);
        frames.clear();
        // Unlike play, resume starts from the current frame 12, so the first tick lands between 12
        // and 13. The event list shows that resume reported no start, only the end.
        animator.resumeAnimation();
        assertEquals(12f, animator.getFrame(), 0f);
        idle();
        assertEquals("+", shape());
        assertTrue(frames.get(0) > 12f && frames.get(0) < 13f);
        assertEquals(30f, animator.getFrame(), 0f);
        assertEquals(Arrays.asList("end"), events);

        // Resuming from the max frame 30 goes back to 0. Cancelling before any tick draws no frame
        // and adds only "cancel" after the earlier "end".
        animator.resumeAnimation();
        assertEquals(0f, animator.getFrame(), 0f);
        animator.cancel();
        frames.clear();
        idle();
        assertFalse(animator.isRunning());
        assertTrue(frames.isEmpty());
        assertEquals(Arrays.asList("end", "cancel"), events);
    }

    @Test
    public void floatKeyframesInterpolateAndHoldTheirEndValues() {
        // The numbers fit linear interpolation within each keyframe. At 0.35, halfway through 0.2
        // to 0.5, the value is halfway from 10 to 20, which is 15; 0.65 gives 30 in the second
        // keyframe. Before the first keyframe the value holds 10, and after the last it holds 40.
        KeyframeAnimation<Float, Float> animation = new FloatKeyframeAnimation(Arrays.asList(
                new Keyframe<>(10f, 20f, 0.2f, 0.5f), new Keyframe<>(20f, 40f, 0.5f, 0.8f))).createAnimation();
        float[][] progressAndValue = {{0.35f, 15f}, {0.65f, 30f}, {0.1f, 10f}, {0.9f, 40f}};
        for (float[] pv : progressAndValue) {
            animation.setProgress(pv[0]);
            assertEquals(pv[1], animation.getValue(), 1e-4f);
        }
        // With no keyframes the value is 0.
        assertEquals(0f, new FloatKeyframeAnimation().createAnimation().getValue(), 0f);
    }
}
