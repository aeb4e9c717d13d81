/*
 * Passes image display events to a FunctionCallbackView held only weakly, so a pending load does
 * not keep the view alive. Each event first goes to the view's functions, and the view is
 * invalidated when they report a change. The event is then forwarded to the view's
 * wrappedDisplayListener, if set. Once the view has been collected, every event is ignored.
 */
package defaultpackage;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;

public class ViewDisplayListener implements DisplayListener {

    public WeakReference<FunctionCallbackView> viewRef;

    public ViewDisplayListener(FunctionCallbackView callbackView) {
        viewRef = new WeakReference<FunctionCallbackView>(callbackView);
    }

    @Override
    public void onStart() {
        FunctionCallbackView callbackView = viewRef.get();
        if (callbackView == null) {
            return;
        }

        // A true result means some function changed state, so the view must redraw.
        if (callbackView.getFunctions().resetAll()) {
            callbackView.invalidate();
        }
        if (callbackView.wrappedDisplayListener != null) {
            callbackView.wrappedDisplayListener.onStart();
        }
    }

    @Override
    public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
        FunctionCallbackView callbackView = viewRef.get();
        if (callbackView == null) {
            return;
        }

        // The functions see the loaded drawable before the wrapped listener does.
        if (callbackView.getFunctions().onImageLoaded(drawable, imageFrom, imageAttrs)) {
            callbackView.invalidate();
        }
        if (callbackView.wrappedDisplayListener != null) {
            callbackView.wrappedDisplayListener.onCompleted(drawable, imageFrom, imageAttrs);
        }
    }

    @Override
    public void onError(ErrorCause errorCause) {
        FunctionCallbackView callbackView = viewRef.get();
        if (callbackView == null) {
            return;
        }

        // Error and cancel follow the same order: functions first, then redraw if needed, then the
        // wrapped listener.
        if (callbackView.getFunctions().onLoadError(errorCause)) {
            callbackView.invalidate();
        }
        if (callbackView.wrappedDisplayListener != null) {
            callbackView.wrappedDisplayListener.onError(errorCause);
        }
    }

    @Override
    public void onCancel(CancelCause cancelCause) {
        FunctionCallbackView callbackView = viewRef.get();
        if (callbackView == null) {
            return;
        }

        if (callbackView.getFunctions().onLoadCancel(cancelCause)) {
            callbackView.invalidate();
        }
        if (callbackView.wrappedDisplayListener != null) {
            callbackView.wrappedDisplayListener.onCancel(cancelCause);
        }
    }
}
