/*
 * Every load outcome (onImageLoaded, onLoadError, onLoadCancel) routes to onLoadEnd by default, so
 * a subclass that overrides only onLoadEnd reacts to every way a load ends. Layers reach the host
 * view through the final field view to read its size and ask for redraws.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 视图层基类：ViewLayerDispatcher 分发的每个方法在这里什么都不做；返回 true 表示视图需要重绘（触摸事件中表示已消费）
 */
public abstract class ViewLayer {
    public final FunctionCallbackView view;

    public ViewLayer(FunctionCallbackView view) {
        this.view = view;
    }

    public void recycle() {
    }

    /**
     * False here; ProgressLayer reports true between resetAll and the end of a load.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * 开始显示新图片时调用
     */
    public boolean resetAll() {
        return false;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void draw(Canvas canvas) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onPlaceholderChanged(String name, Drawable drawable, Drawable lastDrawable) {
        return false;
    }

    public boolean onRequestChanged(RequestChange requestChange) {
        return false;
    }

    /**
     * A subclass that overrides this, as StatusLayer and ThumbnailLayer do, bypasses onLoadEnd for
     * successful loads unless its override calls it.
     */
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        return onLoadEnd();
    }

    public boolean onLoadError(ErrorCause cause) {
        return onLoadEnd();
    }

    public boolean onLoadCancel(CancelCause cause) {
        return onLoadEnd();
    }

    /**
     * 加载结束（完成、出错或取消）时调用，除非子类改写了对应的方法
     */
    public boolean onLoadEnd() {
        return false;
    }

    /**
     * The default return of false means scrolling asks for no redraw.
     */
    public boolean onScrollChanged(int left, int top) {
        return false;
    }
}
