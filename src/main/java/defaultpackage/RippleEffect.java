/*
 * A drawable that animates a press ripple through four phases. A touch or pressed state starts
 * GROWING from the touch point. When growth ends, the ripple moves to HELD if still pressed, or
 * straight to FADING if already released; releasing while HELD starts FADING, and the end of
 * FADING returns to IDLE. One ValueAnimator at a time drives progress from 0 to 1. Redraws are
 * requested only through the InvalidateListener.
 */
package defaultpackage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 水波纹效果: a touch starts a ripple at the touch point that grows until it covers the bounds
 * (or the circle inside them), is held while pressed and fades out once released.
 */
public class RippleEffect extends Drawable {

    public interface InvalidateListener {
        void onEffectInvalidate(RippleEffect effect);
    }

    private static final int IDLE = 0;
    private static final int GROWING = 1;
    private static final int HELD = 2;
    private static final int FADING = 3;

    /**
     * Grow and fade durations in ms come from the platform's medium and short animation time
     * settings.
     */
    private final long growDuration;
    private final long fadeDuration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path circlePath = new Path();
    private InvalidateListener listener;
    private boolean circle;
    /**
     * This is the default ARGB colour; its own alpha byte is scaled further by the drawable alpha
     * and the fade.
     */
    private int color = 0x263E5061;
    /**
     * The drawable alpha, 0..255, is multiplied into the paint alpha at draw time.
     */
    private int alpha = 255;
    private Drawable mask;
    /**
     * The ripple centre in canvas coordinates; it follows the bounds centre while IDLE.
     */
    private float x;
    private float y;
    private boolean pressed;
    private int phase = IDLE;
    // 0..1: grown part while GROWING, faded part while FADING
    private float progress;
    /**
     * Only the latest animator counts, and step ignores updates from any other.
     */
    private ValueAnimator animator;

    public RippleEffect(Context context) {
        growDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        fadeDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // DST_IN keeps destination pixels only where the source (the mask) is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setInvalidateListener(InvalidateListener listener) {
        this.listener = listener;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The ripple shows only where the mask is opaque; null shows it over all the bounds.
     */
    public void setMask(Drawable mask) {
        this.mask = mask;
        if (mask != null) {
            mask.setBounds(getBounds());
        }
    }

    /**
     * Moves the centre, but a new ripple starts only from IDLE or FADING; a touch during GROWING
     * or HELD just moves the circle and redraws.
     */
    public void onTouch(float x, float y) {
        this.x = x;
        this.y = y;
        if (phase == IDLE || phase == FADING) {
            start(GROWING, growDuration);
        } else {
            invalidate();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mask != null) {
            mask.setBounds(bounds);
        }
        if (phase == IDLE) {
            x = bounds.exactCenterX();
            y = bounds.exactCenterY();
        }
    }

    @Override
    public boolean isStateful() {
        // Returning true makes hosting views pass their drawable state, which is how onStateChange
        // sees presses.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        // No redraw is needed when the pressed flag is unchanged, e.g. when only focus changes.
        if (nowPressed == pressed) {
            return false;
        }
        pressed = nowPressed;
        // Pressing again while fading restarts growth from zero. Releasing during GROWING does
        // nothing here, since step starts FADING once growth ends.
        if (pressed && (phase == IDLE || phase == FADING)) {
            start(GROWING, growDuration);
        } else if (!pressed && phase == HELD) {
            start(FADING, fadeDuration);
        }
        return true;
    }

    private void start(int newPhase, long duration) {
        // Replaces any running animator, so only one phase animates at a time.
        if (animator != null) {
            animator.cancel();
        }
        phase = newPhase;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::step);
        animator.start();
    }

    private void step(ValueAnimator a) {
        // Ignores updates from an animator that start() has since replaced.
        if (a != animator) {
            return;
        }
        progress = a.getAnimatedFraction();
        // At the end of an animation, a ripple released during growth fades at once; otherwise
        // GROWING becomes HELD and FADING becomes IDLE.
        if (progress >= 1f) {
            animator = null;
            if (phase == GROWING && !pressed) {
                start(FADING, fadeDuration);
                return;
            }
            phase = phase == GROWING ? HELD : IDLE;
        }
        invalidate();
    }

    private void invalidate() {
        if (listener != null) {
            listener.onEffectInvalidate(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (phase == IDLE || bounds.isEmpty()) {
            return;
        }
        // With a mask, an offscreen layer is needed so the DST_IN pass can cut the ripple; without
        // one, a plain save is enough to undo the clip.
        int save = mask != null ? canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null) : canvas.save();
        float radius;
        if (circle) {
            float r = Math.min(bounds.width(), bounds.height()) / 2f;
            circlePath.reset();
            circlePath.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, Path.Direction.CW);
            canvas.clipPath(circlePath);
            // The distance from the touch point to the centre, plus the circle radius, reaches the
            // far side of the circle; a touch 10 px off centre in a 100 px circle gives 60.
            radius = (float) Math.hypot(x - bounds.exactCenterX(), y - bounds.exactCenterY()) + r;
        } else {
            canvas.clipRect(bounds);
            // This is the distance to the farthest corner; a touch at (20, 30) in bounds
            // 0,0..100,100 gives hypot(80, 70) ≈ 106.3.
            radius = (float) Math.hypot(Math.max(x - bounds.left, bounds.right - x), Math.max(y - bounds.top, bounds.bottom - y));
        }
        // grows fast at first, then slows down
        float grown = phase == GROWING ? 1f - (1f - progress) * (1f - progress) : 1f;
        // At progress 0.5 the radius is already 75% grown. While fading, grown stays 1 and shown
        // drops linearly, so the ripple keeps full size and only dims.
        float shown = phase == FADING ? 1f - progress : 1f;
        paint.setColor(color);
        // Paint alpha = colour alpha × shown × drawable alpha / 255; for the default colour's 0x26
        // (38), half faded at alpha 255, this gives 19.
        paint.setAlpha((int) (Color.alpha(color) * shown * alpha / 255));
        canvas.drawCircle(x, y, radius * grown, paint);
        if (mask != null) {
            // When restoreToCount merges this second layer, its DST_IN paint keeps ripple pixels
            // only under opaque mask pixels.
            canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, maskPaint);
            mask.draw(canvas);
        }
        // Pops both layers, or the single save, in one step.
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
