/*
 * onImageLoaded keeps the new drawable and its start time, and sets its alpha to 0. Each draw then
 * raises the alpha with the elapsed time and invalidates the view so another frame is drawn. Once
 * DURATION has passed, recycle restores full alpha and stops the cycle.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 渐入视图层：新加载的图片在 DURATION 毫秒内由透明渐变到不透明
 */
public class FadeLayer extends ViewLayer {
    public static final int DURATION = 300;
    /** 正在渐入的图片，渐入结束后为 null */
    public Drawable fading;
    public long startTime;

    public FadeLayer(FunctionCallbackView view) {
        super(view);
    }

    @Override
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        if (drawable == null) {
            return false;
        }
        fading = drawable;
        startTime = SystemClock.uptimeMillis();
        drawable.setAlpha(0);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (fading == null) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (elapsed >= DURATION) {
            recycle();
        } else {
            // For example, 150 ms into the 300 ms fade gives 255 * 150 / 300 = 127. The long
            // arithmetic multiplies before dividing, so the value is not truncated to 0.
            fading.setAlpha((int) (255 * elapsed / DURATION));
        }
        view.invalidate();
    }

    @Override
    public void recycle() {
        if (fading != null) {
            fading.setAlpha(255);
            fading = null;
        }
    }
}
