/*
 * Holds the drawable from the latest placeholder change and paints it over the whole view. Only a
 * successful load clears it, so it stays after an error or a cancel.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 缩略图视图层：在图片加载完成之前把占位图铺满视图
 */
public class ThumbnailLayer extends ViewLayer {
    public Drawable thumbnail;

    public ThumbnailLayer(FunctionCallbackView view) {
        super(view);
    }

    @Override
    public boolean onPlaceholderChanged(String name, Drawable drawable, Drawable lastDrawable) {
        thumbnail = drawable;
        // Compares by reference, so setting the same drawable instance again needs no redraw.
        return drawable != lastDrawable;
    }

    @Override
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        boolean changed = thumbnail != null;
        thumbnail = null;
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (thumbnail != null) {
            // Bounds are reset on every draw, so the thumbnail follows size changes without
            // onSizeChanged.
            thumbnail.setBounds(0, 0, view.getWidth(), view.getHeight());
            thumbnail.draw(canvas);
        }
    }
}
