/*
 * The loading flag is set by resetAll and cleared by onLoadEnd. While it is set, draw paints a
 * 40%-opaque black rectangle over the view.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 加载中视图层：从开始显示到加载结束，在视图上盖一层半透明遮罩
 */
public class LoadingLayer extends ViewLayer {
    public boolean loading;
    private final Paint paint = new Paint();

    public LoadingLayer(FunctionCallbackView view) {
        super(view);
        paint.setColor(0x66000000);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns true only when loading was off, so a repeated reset reports no change; onLoadEnd
     * mirrors this rule.
     */
    @Override
    public boolean resetAll() {
        boolean changed = !loading;
        loading = true;
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (loading) {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
    }

    @Override
    public boolean onLoadEnd() {
        boolean changed = loading;
        loading = false;
        return changed;
    }
}
