/*
 * A view layer that stretches one drawable over the whole view. Each size change sets the
 * drawable's bounds to the new width and height, and draw paints it with those bounds.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 覆盖视图层：把一张覆盖图（如边框、蒙版）铺满视图，画在其他视图层下面
 */
public class OverlayLayer extends ViewLayer {
    public final Drawable overlay;

    public OverlayLayer(FunctionCallbackView view, Drawable overlay) {
        super(view);
        this.overlay = overlay;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        overlay.setBounds(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        overlay.draw(canvas);
    }
}
