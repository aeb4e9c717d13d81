/*
 * Button that paints a touch ripple over its own content, optionally clipped to rounded corners.
 * The constructor reads the RippleEffect style attributes and then builds the effect from them.
 * Touch positions, drawable state, size and background flow into the effect, which calls
 * onEffectInvalidate to ask for a redraw. Each draw clips, then draws the effect, then lets the
 * superclass dispatch.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.zentetec.common.R;

import defaultpackage.RippleEffect;

/**
 * 具有圆形圆角按钮
 */
public class RippleButton extends Button implements RippleEffect.InvalidateListener {
    public RectF bounds;
    public RippleEffect effect;
    public boolean circle;
    public int rippleColor;
    /**
     * Pixels from rippleRoundRadius, or -1 when the attribute is absent, which turns clipping off.
     */
    public int roundRadius;
    public boolean effectEnabled = true;

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initEffect, which copies circle and rippleColor into the new effect.
        readAttributes(context, attrs);
        initEffect();
    }

    public RippleEffect getEffect() {
        return effect;
    }

    /**
     * 读取属性
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleEffect);
        circle = a.getBoolean(R.styleable.RippleEffect_buttonCircle, false);
        // ARGB default with alpha 0x26, 38 of 255, so the ripple stays translucent.
        rippleColor = a.getColor(R.styleable.RippleEffect_rippleColor, 0x263E5061);
        roundRadius = a.getDimensionPixelSize(R.styleable.RippleEffect_rippleRoundRadius, -1);
        a.recycle();
    }

    public final void initEffect() {
        effect = new RippleEffect(getContext());
        effect.setInvalidateListener(this);//设置监听器
        effect.setCircle(circle);//设置Circle形状
        effect.setColor(rippleColor);//设置颜色
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 更改涟漪效果的颜色
     */
    public void setColor(int color) {
        effect.setColor(color);
    }

    public void setMask(Drawable drawable) {
        effect.setMask(drawable);
    }

    public void setMask(int maskId) {
        Drawable drawable = getContext().getResources().getDrawable(maskId);
        effect.setMask(drawable);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is not restored, so it also bounds the effect and whatever the superclass draws
        // afterwards.
        clipToRoundRect(canvas);
        if (effect != null && effectEnabled) {
            // View.draw calls dispatchDraw after onDraw, so the ripple lands over the button's
            // text.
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
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            // Only press and drag positions go to the effect; UP and CANCEL reach it only as a
            // drawable-state change in refreshDrawableState.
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
        // The effect is null while the super constructor runs, since initEffect comes after it.
        if (effect != null && effectEnabled) {
            int[] states = getDrawableState();
            effect.setState(states);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (getBackground() != null) {
            if (effect != null) {
                effect.setMask(getBackground());
            }
        }
    }

    public final void clipToRoundRect(Canvas canvas) {
        if (roundRadius > 0) {
            Path path = new Path();
            // Example: a 100 by 40 view with roundRadius 8 clips to that rectangle with 8-pixel
            // corners.
            path.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    @Override
    public void onEffectInvalidate(RippleEffect effect) {
        invalidate();
    }

    public void setEffectEnabled(boolean enabled) {
        // No invalidate here, so the change shows on the next redraw.
        effectEnabled = enabled;
    }
}
