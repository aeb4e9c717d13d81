/*
 * ImageView that paints a touch ripple over its image, using a shape and color read from the
 * RippleEffect style attributes. The constructor reads the attributes first and then creates the
 * effect from them. Touch positions, size, drawable state and background are forwarded to the
 * effect, and the effect calls onEffectInvalidate to request a redraw.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zentetec.common.R;

import defaultpackage.RippleEffect;

/**
 * 水波纹效果ImageView
 */
public class RippleImageView extends ImageView implements RippleEffect.InvalidateListener {
    public boolean circle;
    public RippleEffect effect;
    public int rippleColor;
    public boolean effectEnabled = true;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        // Order matters: initEffect copies circle and rippleColor, which readAttributes must
        // already have set.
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
        a.recycle();
    }

    /**
     * 初始化控件
     */
    public final void initEffect() {
        effect = new RippleEffect(getContext());
        effect.setInvalidateListener(this);//设置监听器
        effect.setCircle(circle);//设置Circle形状
        effect.setColor(rippleColor);//设置渐升构件颜色
        // A software layer means the effect draws onto a software canvas.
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
            // dispatchDraw runs after onDraw, so the ripple is painted over the image.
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
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // Only DOWN and MOVE positions are forwarded; UP and CANCEL reach the effect only as a
            // drawable-state change in refreshDrawableState.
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
                // The background doubles as the ripple's mask; a background set inside the super
                // constructor arrives before the effect exists and is skipped.
                effect.setMask(getBackground());
            }
        }
    }

    @Override
    public void onEffectInvalidate(RippleEffect effect) {
        invalidate();
    }

    public void setEffectEnabled(boolean enabled) {
        // When false, drawing, touch and state forwarding skip the effect, but size and mask still
        // reach it.
        effectEnabled = enabled;
    }
}
