package com.zentetec.common.ui.widget.ripple;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleWidgetsTest {
    private static final int GREEN = 0xff00ff00;

    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Builds the widget as the layout inflater does, with the ripple colour and one more attribute. */
    private static <T extends View> T inflate(Class<T> type, int attr, String value) throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.clickable, "true")
                .addAttribute(R.attr.rippleColor, "#ff00ff00")
                .addAttribute(attr, value).build();
        T view = type.getConstructor(Context.class, AttributeSet.class)
                .newInstance(RuntimeEnvironment.getApplication(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        return view;
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 30, 0));
    }

    /** Lets the ripple animation run for the given time, frame by frame, then draws the view. */
    private static Bitmap drawLater(View view, int millis) {
        for (int t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap pressed(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        return drawLater(view, 1000);
    }

    @Test
    public void touchRedrawsRippleInItsColourUntilReleasedOrDisabled() throws Exception {
        for (Class<? extends View> type : Arrays.asList(RippleButton.class, RippleFrameLayout.class,
                RippleImageView.class, RippleLinearLayout.class, RippleRelativeLayout.class, RippleTextView.class)) {
            View view = inflate(type, R.attr.buttonCircle, "false");
            // these two read no colour attribute
            if (view instanceof RippleTextView) {
                ((RippleTextView) view).getEffect().setColor(GREEN);
            } else if (view instanceof RippleFrameLayout) {
                ((RippleFrameLayout) view).getEffect().setColor(GREEN);
            }
            assertEquals(type.getSimpleName(), GREEN, pressed(view).getPixel(20, 30));
        }

        RippleLinearLayout layout = inflate(RippleLinearLayout.class, R.attr.buttonCircle, "false");
        touch(layout, MotionEvent.ACTION_DOWN);
        shadowOf(layout).clearWasInvalidated();
        Bitmap growing = drawLater(layout, 60);
        assertTrue(shadowOf(layout).wasInvalidated());
        assertEquals(GREEN, growing.getPixel(20, 30));
        assertEquals(0, growing.getPixel(50, 30));
        assertEquals(GREEN, drawLater(layout, 1000).getPixel(95, 55));
        // a detached view posts its unpress on a lift, so the release comes from a cancel
        touch(layout, MotionEvent.ACTION_CANCEL);
        assertEquals(0, drawLater(layout, 1000).getPixel(20, 30));

        layout.setEffectEnabled(false);
        assertEquals(0, pressed(layout).getPixel(20, 30));
    }

    @Test
    public void rippleIsClippedToRoundCornersCircleAndMask() throws Exception {
        assertEquals(GREEN, pressed(inflate(RippleRelativeLayout.class, R.attr.rippleRoundRadius, "0px")).getPixel(0, 0));
        Bitmap round = pressed(inflate(RippleRelativeLayout.class, R.attr.rippleRoundRadius, "20px"));
        assertEquals(0, round.getPixel(0, 0));
        assertEquals(GREEN, round.getPixel(40, 30));

        Bitmap circle = pressed(inflate(RippleImageView.class, R.attr.buttonCircle, "true"));
        assertEquals(0, circle.getPixel(20, 2));
        assertEquals(GREEN, circle.getPixel(60, 30));

        RippleLinearLayout masked = inflate(RippleLinearLayout.class, R.attr.buttonCircle, "false");
        masked.setMask(new InsetDrawable(new ColorDrawable(Color.BLACK), 0, 0, 50, 0));
        Bitmap half = pressed(masked);
        assertEquals(GREEN, half.getPixel(20, 30));
        assertEquals(0, half.getPixel(80, 30));
    }
}
