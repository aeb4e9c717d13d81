/*
 * Every touch goes to a GestureDetector whose only handler is the double tap. That handler scales
 * the whole view, not just its image.
 */
package defaultpackage;

import android.view.GestureDetector;
import android.view.MotionEvent;

import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 手势视图层：双击在原大小和两倍大小之间切换；只消费双击
 */
public class GestureLayer extends ViewLayer {
    private final GestureDetector detector;

    public GestureLayer(final FunctionCallbackView view) {
        super(view);
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale other than exactly 1 counts as zoomed, so the next double tap returns
                // it to 1.
                float scale = view.getScaleX() == 1f ? 2f : 1f;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
