/*
 * Fans each call from an image view out to as many as nine optional layers and folds their answers
 * into one result. The constructor fills only the loading and fade layers; the other seven fields
 * stay null until outside code assigns them, and every method skips a null layer. Boolean handlers
 * combine answers with the non-short-circuit |, so every present layer sees the event even after
 * one has returned true. Touch handling differs: it stops at the first layer that consumes the
 * event. The visiting order changes from method to method, which sets paint order in draw and
 * priority in onTouchEvent.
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
 * 视图层分发器，负责将方法逐个分发给每个视图层并返回最终结果
 */
public class ViewLayerDispatcher {
    /**
     * Layer fields are public and may be null. Assigning one after construction adds it to every
     * later dispatch, and setting it back to null removes it.
     */
    public LoadingLayer loadingLayer;
    public FadeLayer fadeLayer;
    public GestureLayer gestureLayer;
    public ErrorLayer errorLayer;
    public TouchLayer touchLayer;
    public ThumbnailLayer thumbnailLayer;
    public StatusLayer statusLayer;
    public OverlayLayer overlayLayer;
    public ProgressLayer progressLayer;

    /**
     * Both built-in layers are bound to the same holder view; with no other layer assigned, every
     * dispatch reaches just these two.
     */
    public ViewLayerDispatcher(FunctionCallbackView holder) {
        loadingLayer = new LoadingLayer(holder);
        fadeLayer = new FadeLayer(holder);
    }

    /**
     * 回收所有视图层
     */
    public void recycle() {
        // Fields are not cleared after recycling, so a recycled layer still receives later
        // dispatches unless its field is reset.
        if (loadingLayer != null) {
            loadingLayer.recycle();
        }
        if (fadeLayer != null) {
            fadeLayer.recycle();
        }
        if (gestureLayer != null) {
            gestureLayer.recycle();
        }
        if (errorLayer != null) {
            errorLayer.recycle();
        }
        if (touchLayer != null) {
            touchLayer.recycle();
        }
        if (thumbnailLayer != null) {
            thumbnailLayer.recycle();
        }
        if (statusLayer != null) {
            statusLayer.recycle();
        }
        if (overlayLayer != null) {
            overlayLayer.recycle();
        }
        if (progressLayer != null) {
            progressLayer.recycle();
        }
    }

    /**
     * 判断所有视图层中是否有正在加载中的
     *
     * @return true：有加载中的，false：没有加载中的
     */
    public boolean isLoading() {
        // The result is an OR over present layers: false when no layer is assigned, true as soon
        // as any reports loading. Because | does not short-circuit, every later layer is still
        // asked. With loadingLayer true and fadeLayer false, the result is true.
        boolean loading = false;
        if (loadingLayer != null) {
            // A layer that reports false cannot clear a true from an earlier layer, since loading
            // only moves from false to true.
            loading = loading | loadingLayer.isLoading();
        }
        if (fadeLayer != null) {
            loading = loading | fadeLayer.isLoading();
        }
        if (gestureLayer != null) {
            loading = loading | gestureLayer.isLoading();
        }
        if (errorLayer != null) {
            loading = loading | errorLayer.isLoading();
        }
        if (touchLayer != null) {
            loading = loading | touchLayer.isLoading();
        }
        if (thumbnailLayer != null) {
            loading = loading | thumbnailLayer.isLoading();
        }
        if (statusLayer != null) {
            loading = loading | statusLayer.isLoading();
        }
        if (overlayLayer != null) {
            loading = loading | overlayLayer.isLoading();
        }
        if (progressLayer != null) {
            loading = loading | progressLayer.isLoading();
        }
        return loading;
    }

    /**
     * 分发重置
     */
    public boolean resetAll() {
        // Each layer's resetAll runs first and is then OR-ed into result, so a true from an early
        // layer never skips a later one. The method returns true if at least one layer reported
        // true, and false if none did or none is assigned.
        boolean result = false;
        if (thumbnailLayer != null) {
            result = thumbnailLayer.resetAll() | result;
        }
        if (errorLayer != null) {
            result = errorLayer.resetAll() | result;
        }
        if (touchLayer != null) {
            result = touchLayer.resetAll() | result;
        }
        if (gestureLayer != null) {
            result = gestureLayer.resetAll() | result;
        }
        if (statusLayer != null) {
            result = statusLayer.resetAll() | result;
        }
        if (loadingLayer != null) {
            result = loadingLayer.resetAll() | result;
        }
        if (fadeLayer != null) {
            result = fadeLayer.resetAll() | result;
        }
        if (overlayLayer != null) {
            result = overlayLayer.resetAll() | result;
        }
        if (progressLayer != null) {
            result = progressLayer.resetAll() | result;
        }
        return result;
    }

    /**
     * 分发布局变化
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every present layer receives the same bounds. There is no return value to combine, so
        // the order only decides which layer sees the change first.
        if (thumbnailLayer != null) {
            thumbnailLayer.onLayout(changed, left, top, right, bottom);
        }
        if (errorLayer != null) {
            errorLayer.onLayout(changed, left, top, right, bottom);
        }
        if (touchLayer != null) {
            touchLayer.onLayout(changed, left, top, right, bottom);
        }
        if (gestureLayer != null) {
            gestureLayer.onLayout(changed, left, top, right, bottom);
        }
        if (statusLayer != null) {
            statusLayer.onLayout(changed, left, top, right, bottom);
        }
        if (loadingLayer != null) {
            loadingLayer.onLayout(changed, left, top, right, bottom);
        }
        if (fadeLayer != null) {
            fadeLayer.onLayout(changed, left, top, right, bottom);
        }
        if (overlayLayer != null) {
            overlayLayer.onLayout(changed, left, top, right, bottom);
        }
        if (progressLayer != null) {
            progressLayer.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * 分发尺寸变化
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every present layer gets the new and old dimensions as given. Nothing is returned, so no
        // layer can stop the others from being told.
        if (loadingLayer != null) {
            loadingLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (fadeLayer != null) {
            fadeLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (gestureLayer != null) {
            gestureLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (errorLayer != null) {
            errorLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (touchLayer != null) {
            touchLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (thumbnailLayer != null) {
            thumbnailLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (statusLayer != null) {
            statusLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (overlayLayer != null) {
            overlayLayer.onSizeChanged(w, h, oldw, oldh);
        }
        if (progressLayer != null) {
            progressLayer.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * 分发绘制
     */
    public void draw(Canvas canvas) {
        // Layers draw in this sequence onto the same Canvas, so a later one paints over an earlier
        // one. The overlay layer sits lowest and the progress layer ends up on top.
        if (overlayLayer != null) {
            overlayLayer.draw(canvas);
        }
        if (gestureLayer != null) {
            gestureLayer.draw(canvas);
        }
        if (errorLayer != null) {
            errorLayer.draw(canvas);
        }
        if (thumbnailLayer != null) {
            thumbnailLayer.draw(canvas);
        }
        if (touchLayer != null) {
            touchLayer.draw(canvas);
        }
        if (statusLayer != null) {
            statusLayer.draw(canvas);
        }
        if (loadingLayer != null) {
            loadingLayer.draw(canvas);
        }
        if (fadeLayer != null) {
            fadeLayer.draw(canvas);
        }
        if (progressLayer != null) {
            progressLayer.draw(canvas);
        }
    }

    /**
     * 分发触摸事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The first layer that returns true consumes the event, and the remaining layers never see
        // it. The order therefore sets priority: the gesture layer comes before all others and the
        // overlay layer is asked last. If gestureLayer consumes an ACTION_DOWN, errorLayer and the
        // rest get nothing for that event.
        if (gestureLayer != null && gestureLayer.onTouchEvent(event)) {
            return true;
        }

        // errorLayer gets the event only when gestureLayer is null or declined it.
        if (errorLayer != null && errorLayer.onTouchEvent(event)) {
            return true;
        }

        if (thumbnailLayer != null && thumbnailLayer.onTouchEvent(event)) {
            return true;
        }

        if (touchLayer != null && touchLayer.onTouchEvent(event)) {
            return true;
        }

        if (statusLayer != null && statusLayer.onTouchEvent(event)) {
            return true;
        }

        if (loadingLayer != null && loadingLayer.onTouchEvent(event)) {
            return true;
        }

        if (fadeLayer != null && fadeLayer.onTouchEvent(event)) {
            return true;
        }

        if (progressLayer != null && progressLayer.onTouchEvent(event)) {
            return true;
        }

        // When no earlier layer consumed the event, the overlay's answer becomes the result; with
        // overlayLayer null the event is reported as not handled.
        return overlayLayer != null && overlayLayer.onTouchEvent(event);
    }

    /**
     * 分发占位图变化事件
     */
    public boolean onPlaceholderChanged(String name, Drawable drawable, Drawable lastDrawable) {
        // The name, the new drawable and the previous one go unchanged to each present layer. The
        // result is true when any of them reports true.
        boolean result = false;
        if (loadingLayer != null) {
            result = result | loadingLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onPlaceholderChanged(name, drawable, lastDrawable);
        }
        return result;
    }

    /**
     * 分发请求改变事件
     */
    public boolean onRequestChanged(RequestChange requestChange) {
        // The same RequestChange object is passed to each present layer in turn, so any change one
        // layer makes to it is visible to the layers after it. The return value is the OR of all
        // answers.
        boolean result = false;
        if (loadingLayer != null) {
            result = result | loadingLayer.onRequestChanged(requestChange);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onRequestChanged(requestChange);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onRequestChanged(requestChange);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onRequestChanged(requestChange);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onRequestChanged(requestChange);
        }
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onRequestChanged(requestChange);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onRequestChanged(requestChange);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onRequestChanged(requestChange);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onRequestChanged(requestChange);
        }
        return result;
    }

    /**
     * 分发图片加载完成事件
     */
    public boolean onImageLoaded(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        // Each present layer gets the loaded drawable, where it came from and its attributes.
        // Answers are OR-ed, so the result is true when at least one layer reports true, and every
        // layer is still called.
        boolean result = false;
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (loadingLayer != null) {
            result = result | loadingLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onImageLoaded(drawable, imageFrom, imageAttrs);
        }
        return result;
    }

    /**
     * 分发图片加载失败事件
     */
    public boolean onLoadError(ErrorCause cause) {
        // Errors go through the same layer sequence as onImageLoaded, from the thumbnail layer to
        // the progress layer, and every present layer is told about the failure.
        boolean result = false;
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onLoadError(cause);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onLoadError(cause);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onLoadError(cause);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onLoadError(cause);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onLoadError(cause);
        }
        if (loadingLayer != null) {
            result = result | loadingLayer.onLoadError(cause);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onLoadError(cause);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onLoadError(cause);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onLoadError(cause);
        }
        return result;
    }

    /**
     * 分发图片加载被取消事件
     */
    public boolean onLoadCancel(CancelCause cause) {
        // Cancellation follows that same sequence, so layers that react to both failure and cancel
        // see them in matching order. The result is the OR of their answers.
        boolean result = false;
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onLoadCancel(cause);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onLoadCancel(cause);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onLoadCancel(cause);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onLoadCancel(cause);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onLoadCancel(cause);
        }
        if (loadingLayer != null) {
            result = result | loadingLayer.onLoadCancel(cause);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onLoadCancel(cause);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onLoadCancel(cause);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onLoadCancel(cause);
        }
        return result;
    }

    /**
     * Scroll offsets reach each present layer; unlike onImageLoaded, the gesture layer is called
     * before the touch layer here. With the seven optional layers null and both built-in layers
     * returning false, the result is false.
     */
    public boolean onScrollChanged(int left, int top) {
        boolean result = false;
        if (thumbnailLayer != null) {
            result = result | thumbnailLayer.onScrollChanged(left, top);
        }
        if (errorLayer != null) {
            result = result | errorLayer.onScrollChanged(left, top);
        }
        if (gestureLayer != null) {
            result = result | gestureLayer.onScrollChanged(left, top);
        }
        if (touchLayer != null) {
            result = result | touchLayer.onScrollChanged(left, top);
        }
        if (statusLayer != null) {
            result = result | statusLayer.onScrollChanged(left, top);
        }
        if (loadingLayer != null) {
            result = result | loadingLayer.onScrollChanged(left, top);
        }
        if (fadeLayer != null) {
            result = result | fadeLayer.onScrollChanged(left, top);
        }
        if (overlayLayer != null) {
            result = result | overlayLayer.onScrollChanged(left, top);
        }
        if (progressLayer != null) {
            result = result | progressLayer.onScrollChanged(left, top);
        }
        return result;
    }
}
