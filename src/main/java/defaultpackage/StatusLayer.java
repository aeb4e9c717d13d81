/*
 * Keeps the ImageFrom of the last loaded image until the view's request changes, and draw paints a
 * SIZE-pixel marker from it.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 来源视图层：在左上角画一个小方块，颜色表示图片来自网络、磁盘缓存、本地还是内存缓存
 */
public class StatusLayer extends ViewLayer {
    /**
     * Indexed by ImageFrom.ordinal(), so this array needs one colour for each enum constant, in
     * the enum's order.
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};
    private static final int SIZE = 12;
    public ImageFrom imageFrom;
    private final Paint paint = new Paint();

    public StatusLayer(FunctionCallbackView view) {
        super(view);
    }

    @Override
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        // Always asks for a redraw, even when the source is unchanged.
        this.imageFrom = imageFrom;
        return true;
    }

    @Override
    public boolean onRequestChanged(RequestChange requestChange) {
        // A redraw is needed only when a marker was showing.
        boolean changed = imageFrom != null;
        imageFrom = null;
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (imageFrom != null) {
            paint.setColor(COLORS[imageFrom.ordinal()]);
            canvas.drawRect(0, 0, SIZE, SIZE, paint);
        }
    }
}
