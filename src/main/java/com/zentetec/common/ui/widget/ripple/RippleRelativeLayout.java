/*
 * RelativeLayout that paints a touch ripple behind its children and can clip both to rounded
 * corners. The constructor reads circle, rippleColor and rippleRoundRadius, then creates the
 * effect from the first two. The effect receives size, touch positions, drawable state and the
 * background as its mask, and asks for redraws through onEffectInvalidate. Drawing goes clip, then
 * effect, then children, in that order.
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
import android.widget.RelativeLayout;

import com.zentetec.common.R;

import defaultpackage.RippleEffect;

/**
 * 水波纹效果RelativeLayout
 */
public class RippleRelativeLayout extends RelativeLayout implements RippleEffect.InvalidateListener {
    public RippleEffect effect;
    public boolean circle;
    /**
     * Recreated on each size change and read by clipToRoundRect, so it matches the latest width
     * and height.
     */
    public RectF bounds;
    public int roundRadius;
    public int rippleColor;
    public boolean effectEnabled = true;

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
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
        // The default color is ARGB with alpha 0x26, 38 of 255, keeping the ripple translucent.
        rippleColor = a.getColor(R.styleable.RippleEffect_rippleColor, 0x263E5061);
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
        // Drawing through a software layer puts clipPath and the effect on a software canvas.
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
        // Throws Resources.NotFoundException when the id names no drawable.
        effect.setMask(drawable);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping first keeps the effect and the children inside the rounded shape; the clip is
        // not restored.
        clipToRoundRect(canvas);
        if (effect != null && effectEnabled) {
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
            // Only press and drag positions are forwarded; UP and CANCEL reach the effect only as
            // a drawable-state change in refreshDrawableState.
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
                // The background becomes the ripple's mask; a background applied inside the super
                // constructor comes before initEffect and is skipped.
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
            path.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    @Override
    public void onEffectInvalidate(RippleEffect effect) {
        invalidate();
    }

    public void setEffectEnabled(boolean enabled) {
        // Not followed by invalidate, so the ripple appears or disappears on the next redraw.
        effectEnabled = enabled;
    }
}
