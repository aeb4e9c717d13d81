/*
 * FrameLayout that draws a touch ripple beneath its children. The effect is created in the
 * constructor without reading any attributes, so its shape and color stay at the effect's own
 * defaults unless changed through getEffect(). Size, touch positions and drawable state are
 * forwarded to it, and it calls onEffectInvalidate to request a redraw.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import defaultpackage.RippleEffect;

/**
 * 水波纹效果FrameLayout
 */
public class RippleFrameLayout extends FrameLayout implements RippleEffect.InvalidateListener {
    public RippleEffect effect;
    public boolean effectEnabled = true;

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect();
    }

    public RippleEffect getEffect() {
        return effect;
    }

    /**
     * 初始化控件-渐升效果
     */
    public final void initEffect() {
        effect = new RippleEffect(getContext());
        effect.setInvalidateListener(this);
    }

    public void setMask(int maskId) {
        Drawable drawable = getContext().getResources().getDrawable(maskId);
        // Resources.getDrawable throws Resources.NotFoundException when the id names no drawable.
        effect.setMask(drawable);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (effect != null && effectEnabled) {
            // Drawn before super.dispatchDraw, so every child paints over the ripple.
            effect.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (effect != null) {
            effect.setBounds(0, 0, w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result is returned unchanged; if the view is neither clickable nor long-clickable,
        // the superclass returns false on DOWN, so no MOVE events follow.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (effect != null && effectEnabled) {
                    effect.onTouch(event.getX(), event.getY());
                }
                break;
        }
        return result;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The effect is null while the super constructor runs, because initEffect comes after it.
        if (effect != null && effectEnabled) {
            int[] states = getDrawableState();
            effect.setState(states);
        }
    }

    @Override
    public void onEffectInvalidate(RippleEffect effect) {
        invalidate();
    }

    public void setEffectEnabled(boolean enabled) {
        // Takes effect on the next redraw; nothing is invalidated here.
        effectEnabled = enabled;
    }
}
