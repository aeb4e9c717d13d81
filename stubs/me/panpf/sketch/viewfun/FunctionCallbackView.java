// Stand-in for Sketch's me.panpf.sketch.viewfun.FunctionCallbackView (not on Maven Central): an image
// view that owns the project's ViewLayerDispatcher and hands it its layout, size, drawing, touches,
// drawable changes, scrolling and detaching.
package me.panpf.sketch.viewfun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import defaultpackage.DisplayListener;
import defaultpackage.ViewLayerDispatcher;

public class FunctionCallbackView extends ImageView {
    /** The caller's own listener; told of each load event after the layers. */
    public DisplayListener wrappedDisplayListener;
    private final ViewLayerDispatcher functions;

    /**
     * Only this Context constructor is declared, so unlike Sketch's view, which also takes an
     * AttributeSet, this stub cannot be inflated from an XML layout, since Android's layout
     * inflater calls the (Context, AttributeSet) constructor.
     */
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

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable lastDrawable = getDrawable();
        super.setImageDrawable(drawable);
        if (functions.onPlaceholderChanged("setImageDrawable", drawable, lastDrawable)) {
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (functions.onScrollChanged(l, t)) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        functions.recycle();
    }
}
