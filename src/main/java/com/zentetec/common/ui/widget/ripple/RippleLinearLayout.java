/*
 * LinearLayout that draws a touch ripple beneath its children, with an optional rounded-corner
 * clip over both. Attributes are read first, then the effect is built from circle and rippleColor.
 * Size, touch positions, drawable state and background flow into the effect, and its
 * onEffectInvalidate callback triggers a redraw. Each draw clips to bounds and roundRadius, paints
 * the effect, then lets the children draw.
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
import android.widget.LinearLayout;

import com.zentetec.common.R;

import defaultpackage.RippleEffect;

/**
 * 水波纹效果LinearLayout
 */
public class RippleLinearLayout extends LinearLayout implements RippleEffect.InvalidateListener {
    public RippleEffect effect;
    public boolean circle;
    /**
     * Clip rectangle matching the view size; null until the first onSizeChanged, which precedes
     * drawing for a laid-out view.
     */
    public RectF bounds;
    public int roundRadius;
    public int rippleColor;
    public boolean effectEnabled = true;

    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        rippleColor = a.getColor(R.styleable.RippleEffect_rippleColor, 0x263E5061);
        // Set to -1 when the attribute is absent, so clipToRoundRect does nothing.
        roundRadius = a.getDimensionPixelSize(R.styleable.RippleEffect_rippleRoundRadius, -1);
        a.recycle();
    }

    /**
     * 初始化效果和参数
     */
    public final void initEffect() {
        effect = new RippleEffect(getContext());
        effect.setInvalidateListener(this);
        effect.setCircle(circle);
        effect.setColor(rippleColor);
        // A software layer keeps clipPath and the effect on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * 设置遮罩Drawable
     */
    public void setMask(Drawable drawable) {
        effect.setMask(drawable);
    }

    public void setMask(int maskId) {
        Drawable drawable = getContext().getResources().getDrawable(maskId);
        effect.setMask(drawable);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is never restored, so it also trims every child drawn by super.dispatchDraw.
        clipToRoundRect(canvas);
        if (effect != null && effectEnabled) {
            // Drawn before the children, so they paint over the ripple.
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
        // The ripple never changes whether the touch is consumed; the superclass result is
        // returned as is.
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
        // The effect is null during the super constructor, since initEffect runs only after it.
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

    /**
     * 切割圆角
     */
    public final void clipToRoundRect(Canvas canvas) {
        if (roundRadius > 0) {
            Path path = new Path();
            // Example: a 200 by 60 view with roundRadius 12 clips to that rectangle with 12-pixel
            // corners; a radius of 0 or -1 skips this.
            path.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    @Override
    public void onEffectInvalidate(RippleEffect effect) {
        invalidate();
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }
}
