// Stand-in for Sketch's me.panpf.sketch.viewfun.FunctionCallbackView (not on Maven Central): an image
// view that owns the project's ViewLayerDispatcher and hands it its layout, size, drawing and touches.
package me.panpf.sketch.viewfun;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import defaultpackage.DisplayListener;
import defaultpackage.ViewLayerDispatcher;

public class FunctionCallbackView extends ImageView {
    /** The caller's own listener; told of each load event after the layers. */
    public DisplayListener wrappedDisplayListener;
    private final ViewLayerDispatcher functions;

    public FunctionCallbackView(Context context) {
        super(context);
        functions = new ViewLayerDispatcher(this);
    }

    public ViewLayerDispatcher getFunctions() {
        return functions;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        functions.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        functions.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        functions.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return functions.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
