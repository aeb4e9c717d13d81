/*
 * The showing flag records a failed load: a load error sets it, and a request change or a loaded
 * image clears it. While it is set, the layer paints a light grey rectangle over the whole view
 * and consumes touches.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 错误视图层：加载失败后盖住视图，并接管触摸，点击交给视图的点击监听（如重试）
 */
public class ErrorLayer extends ViewLayer {
    public boolean showing;
    private final Paint paint = new Paint();

    public ErrorLayer(FunctionCallbackView view) {
        super(view);
        paint.setColor(0xFFE0E0E0);
    }

    /**
     * Returns true every time, unlike hide, which returns true only if showing was set before.
     */
    @Override
    public boolean onLoadError(ErrorCause cause) {
        showing = true;
        return true;
    }

    @Override
    public boolean onRequestChanged(RequestChange requestChange) {
        return hide();
    }

    @Override
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        return hide();
    }

    @Override
    public void draw(Canvas canvas) {
        if (showing) {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
    }

    /**
     * Consumes every touch while showing. The click fires only on ACTION_UP, so one tap gives
     * exactly one click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showing && event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return showing;
    }

    private boolean hide() {
        boolean changed = showing;
        showing = false;
        return changed;
    }
}
