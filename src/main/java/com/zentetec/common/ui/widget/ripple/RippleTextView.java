/*
 * TextView that paints a touch ripple over its text. Only the circle attribute is read, so the
 * ripple color stays at the effect's own default unless changed through getEffect(). After
 * creation, the view forwards size, touch positions, drawable state and background to the effect,
 * and redraws when onEffectInvalidate fires.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zentetec.common.R;

import defaultpackage.RippleEffect;

/**
 * 水波纹效果TextView
 */
public class RippleTextView extends TextView implements RippleEffect.InvalidateListener {
    public RippleEffect effect;
    public boolean circle;
    public boolean effectEnabled = true;

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        // Must follow readAttributes, because initEffect passes circle to the new effect.
        initEffect();
    }

    public RippleEffect getEffect() {
        return effect;
    }

    /**
     * 获取属性参数
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleEffect);
        circle = a.getBoolean(R.styleable.RippleEffect_buttonCircle, false);
        a.recycle();
    }

    /**
     * 初始化效果和参数
     */
    public final void initEffect() {
        effect = new RippleEffect(getContext());
        effect.setInvalidateListener(this);
        effect.setCircle(circle);
        // A software layer puts the effect's drawing on a software canvas.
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
        if (effect != null && effectEnabled) {
            // dispatchDraw runs after onDraw, so the ripple covers the text.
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
        // The superclass result is returned unchanged; the ripple never affects whether the touch
        // is consumed.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            // DOWN and MOVE only; the effect learns of UP or CANCEL solely through drawable-state
            // changes passed in refreshDrawableState.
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
        // The effect is null while the super constructor runs, since initEffect follows it.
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
                // The background becomes the effect's mask; a background set inside the super
                // constructor is skipped because the effect does not exist yet.
                effect.setMask(getBackground());
            }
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
