/*
 * Tracks press state from the view's touch events and, while pressed, draws a translucent dark
 * rectangle over the whole view.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 按下视图层：手指按下时给视图加一层浅色遮罩，抬起或取消时去掉；不消费触摸事件
 */
public class TouchLayer extends ViewLayer {
    public boolean pressed;
    private final Paint paint = new Paint();

    public TouchLayer(FunctionCallbackView view) {
        super(view);
        paint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A press starts on ACTION_DOWN and lasts through every other action until UP or CANCEL;
        // e.g. MOVE keeps it and CANCEL ends it.
        boolean nowPressed = action == MotionEvent.ACTION_DOWN
                || (pressed && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        // The view is redrawn only when the state actually flips.
        if (nowPressed != pressed) {
            pressed = nowPressed;
            view.invalidate();
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (pressed) {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
    }
}
