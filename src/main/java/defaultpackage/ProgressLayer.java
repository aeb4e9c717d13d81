/*
 * Draws a loading spinner. resetAll stamps the start time, draw paints a quarter arc centred in
 * the view with its start angle taken from the elapsed time, and any load end clears the stamp.
 */
package defaultpackage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import me.panpf.sketch.viewfun.FunctionCallbackView;

/**
 * 进度视图层：加载期间在视图中央画一段转动的圆弧，每秒一圈
 */
public class ProgressLayer extends ViewLayer {
    /** 开始转动的时间，-1 表示没有在加载 */
    public long startTime = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressLayer(FunctionCallbackView view) {
        super(view);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    public boolean isLoading() {
        return startTime >= 0;
    }

    @Override
    public boolean resetAll() {
        startTime = SystemClock.uptimeMillis();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        // The radius is an eighth of the shorter side, e.g. 25 px for a 200 by 400 px view.
        float radius = Math.min(view.getWidth(), view.getHeight()) / 8f;
        oval.set(view.getWidth() / 2f - radius, view.getHeight() / 2f - radius,
                view.getWidth() / 2f + radius, view.getHeight() / 2f + radius);
        // Elapsed ms modulo 1000, times 0.36, maps each second onto 0..360 degrees; 250 ms gives
        // 90 degrees.
        float angle = (SystemClock.uptimeMillis() - startTime) % 1000 * 0.36f;
        canvas.drawArc(oval, angle, 90, false, paint);
        // Asking for another frame from inside draw keeps the arc turning until onLoadEnd sets
        // startTime back to -1.
        view.invalidate();
    }

    @Override
    public boolean onLoadEnd() {
        // A redraw is reported only when a spinner was showing.
        boolean changed = startTime >= 0;
        startTime = -1;
        return changed;
    }
}
