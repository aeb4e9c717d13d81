/*
 * Tests six ripple widgets. Each widget is built from an attribute set at 100 x 60 and pressed at
 * (20, 30). The looper clock then advances in 10 ms steps, and the widget is drawn into a Recorder
 * canvas that notes the last circle, clip paths and masking layers. The checks cover attribute
 * parsing, the colour and centre of the ripple, its growth over time, release on cancel, the
 * enable switch, and which options add a clip or a mask layer.
 */
package com.zentetec.common.ui.widget.ripple;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.zentetec.common.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RippleWidgetsTest {
    private static final int GREEN = 0xff00ff00;
    /** From the touch point (20, 30) to the far corner of 100 x 60. */
    private static final double FAR_CORNER = Math.hypot(80, 30);

    /** Records what a widget draws: the last ripple circle, clip paths and mask layers. */
    private static class Recorder extends Canvas {
        float x, y, radius;
        int color, circles, clipPaths, maskLayers;

        Recorder() {
            super(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float r, Paint paint) {
            x = cx;
            y = cy;
            radius = r;
            // Forcing full alpha lets a translucent ripple paint compare equal to GREEN; for
            // example, 0x4000ff00 becomes 0xff00ff00.
            color = paint.getColor() | 0xff000000;
            circles++;
        }

        @Override
        public boolean clipPath(Path path) {
            clipPaths++;
            return true;
        }

        @Override
        public int saveLayer(float left, float top, float right, float bottom, Paint paint) {
            // Only layers with a transfer mode count as masks, so plain saveLayer calls made by
            // the view do not raise the count.
            if (paint != null && paint.getXfermode() != null) {
                maskLayers++;
            }
            // Calling super keeps the save count real, so the view's matching restore stays
            // balanced.
            return super.saveLayer(left, top, right, bottom, paint);
        }
    }

    @Before
    public void framesFollowTheClock() {
        // With the choreographer paused, frame callbacks wait for the looper clock instead of
        // running at once. The ripple then grows only as drawLater advances time.
        ShadowChoreographer.setPaused(true);
    }

    /** Builds the widget as the layout inflater does, with the ripple colour and one more attribute. */
    private static <T extends View> T inflate(Class<T> type, int attr, String value) throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.clickable, "true")
                .addAttribute(R.attr.rippleColor, "#ff00ff00")
                .addAttribute(attr, value).build();
        // Uses the (Context, AttributeSet) constructor, the one the inflater calls, so the
        // attributes are read as in a layout.
        T view = type.getConstructor(Context.class, AttributeSet.class)
                .newInstance(RuntimeEnvironment.getApplication(), attrs);
        // Exact specs and layout give the view the same 100 x 60 as the Recorder bitmap, which
        // FAR_CORNER assumes.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        return view;
    }

    private static void touch(View view, int action) {
        // Down time and event time are 0 and the point is always (20, 30), the centre the ripple
        // tests expect.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 30, 0));
    }

    /** Lets the ripple animation run for the given time, frame by frame, then draws the view. */
    private static Recorder drawLater(View view, int millis) {
        // Advancing in 10 ms steps lets each frame callback run in turn; for example, 60 ms is six
        // steps.
        for (int t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    private static Recorder pressed(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // 1000 ms is enough for the ripple to reach full size, which the radius checks rely on.
        return drawLater(view, 1000);
    }

    @Test
    public void attributesApplyAndATouchRipplesInItsColour() throws Exception {
        RippleButton button = inflate(RippleButton.class, R.attr.rippleRoundRadius, "12px");
        assertEquals(GREEN, button.rippleColor);
        // "12px" is read as 12 pixels.
        assertEquals(12, button.roundRadius);
        assertFalse(button.circle);
        assertTrue(inflate(RippleRelativeLayout.class, R.attr.buttonCircle, "true").circle);

        for (Class<? extends View> type : Arrays.asList(RippleButton.class, RippleFrameLayout.class,
                RippleImageView.class, RippleLinearLayout.class, RippleRelativeLayout.class, RippleTextView.class)) {
            View view = inflate(type, R.attr.buttonCircle, "false");
            // these two read no colour attribute
            if (view instanceof RippleTextView) {
                ((RippleTextView) view).getEffect().setColor(GREEN);
            } else if (view instanceof RippleFrameLayout) {
                ((RippleFrameLayout) view).getEffect().setColor(GREEN);
            }
            Recorder drawn = pressed(view);
            assertEquals(type.getSimpleName(), GREEN, drawn.color);
            assertEquals(20f, drawn.x, 0f);
            assertEquals(30f, drawn.y, 0f);
            assertTrue(type.getSimpleName(), drawn.radius >= FAR_CORNER);
        }
    }

    @Test
    public void rippleGrowsIsHeldWhilePressedAndNotDrawnWhenDisabled() throws Exception {
        RippleLinearLayout layout = inflate(RippleLinearLayout.class, R.attr.buttonCircle, "false");
        touch(layout, MotionEvent.ACTION_DOWN);
        // Clearing the flag after the touch shows that the later invalidation came from the
        // animation frames.
        shadowOf(layout).clearWasInvalidated();
        Recorder growing = drawLater(layout, 60);
        assertTrue(shadowOf(layout).wasInvalidated());
        // After 60 ms the ripple has started but not yet reached about 85.44.
        assertTrue(growing.radius > 0 && growing.radius < FAR_CORNER);
        assertTrue(drawLater(layout, 1000).radius >= FAR_CORNER);
        // a detached view posts its unpress on a lift, so the release comes from a cancel
        touch(layout, MotionEvent.ACTION_CANCEL);
        // After the cancel and a further second, nothing is drawn.
        assertEquals(0, drawLater(layout, 1000).circles);

        layout.setEffectEnabled(false);
        assertEquals(0, pressed(layout).circles);
    }

    @Test
    public void rippleIsClippedToRoundCornersCircleAndMask() throws Exception {
        // A round radius of 0 adds no clip, while 20px adds one; on the image view, the circle
        // option likewise adds one clip.
        assertEquals(0, pressed(inflate(RippleRelativeLayout.class, R.attr.rippleRoundRadius, "0px")).clipPaths);
        assertEquals(1, pressed(inflate(RippleRelativeLayout.class, R.attr.rippleRoundRadius, "20px")).clipPaths);
        assertEquals(0, pressed(inflate(RippleImageView.class, R.attr.buttonCircle, "false")).clipPaths);
        assertEquals(1, pressed(inflate(RippleImageView.class, R.attr.buttonCircle, "true")).clipPaths);

        RippleLinearLayout masked = inflate(RippleLinearLayout.class, R.attr.buttonCircle, "false");
        assertEquals(0, pressed(masked).maskLayers);
        // Setting a mask drawable adds exactly one layer with a transfer mode.
        masked.setMask(new ColorDrawable(0xff000000));
        assertEquals(1, pressed(masked).maskLayers);
    }
}
