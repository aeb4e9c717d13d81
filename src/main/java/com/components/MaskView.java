/*
 * Covers its area with a grey bitmap and erases round-capped lines along the finger's path; onDraw
 * paints whatever is left of the bitmap. onSizeChanged creates the bitmap, its canvas and the cell
 * grid, so touches before the first size change are ignored. Each wipe both clears pixels and
 * marks the grid cells whose centres fall inside the brush, and it fires the listener once half of
 * the cells are marked.
 */
package com.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch-card cover over the views below it: a finger wipes it away. Once enough of it is wiped,
 * it tells its OnCompleteListener, once.
 */
public class MaskView extends View {
    /** Share of the cover that must be wiped to complete. */
    public static final float COMPLETE_RATIO = 0.5f;
    /** The wiped share is counted in GRID x GRID cells; a cell is wiped once the brush covers its centre. */
    public static final int GRID = 20;
    public static final int MASK_COLOR = 0xFFBDBDBD;
    public Bitmap mMaskBitmap;
    public Canvas mMaskCanvas;
    public Paint mErasePaint;
    /**
     * One flag per cell in row-major order, at index row * GRID + col; mWipedCount tracks how many
     * are true, so checking for completion needs no rescan.
     */
    public boolean[] mWipedCells = new boolean[GRID * GRID];
    public int mWipedCount;
    public float mLastX;
    public float mLastY;
    public boolean mCompleted;
    public OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 30dp wide, so the radius used to mark cells is 15dp; at a density of 3
        // that is a 45px radius.
        mErasePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics()));
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size starts a whole new cover.
        mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mMaskCanvas = new Canvas(mMaskBitmap);
        mMaskCanvas.drawColor(MASK_COLOR);
        // The grid is rebuilt because the cell sizes depend on the new width and height.
        mWipedCells = new boolean[GRID * GRID];
        mWipedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap != null) {
            canvas.drawBitmap(mMaskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only down and move events wipe; up, cancel and other actions still return true but leave
        // the last point unchanged and skip the redraw.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                wipe(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Erasing from the previous point joins fast moves into one continuous stroke
                // rather than separate dots.
                wipe(mLastX, mLastY, x, y);
                break;
            default:
                return true;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    private void wipe(float fromX, float fromY, float toX, float toY) {
        if (mMaskCanvas == null) {
            return;
        }
        mMaskCanvas.drawLine(fromX, fromY, toX, toY, mErasePaint);
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float radius = mErasePaint.getStrokeWidth() / 2;
        // Samples the segment at points no more than one cell apart, so no cell is skipped. For a
        // 1000x1000 view the cells are 50px, so a 120px move gives 120/50 = 2, plus 1 makes 3
        // steps, tested at 4 points. The +1 also keeps steps at least 1, so a tap does not divide
        // by zero.
        int steps = (int) (Math.hypot(toX - fromX, toY - fromY) / Math.min(cellW, cellH)) + 1;
        for (int s = 0; s <= steps; s++) {
            float x = fromX + (toX - fromX) * s / steps;
            float y = fromY + (toY - fromY) * s / steps;
            // Only cells inside the brush's bounding box are tested, clamped to the grid so a
            // touch past an edge never indexes outside it.
            int lastCol = Math.min(GRID - 1, (int) ((x + radius) / cellW));
            int lastRow = Math.min(GRID - 1, (int) ((y + radius) / cellH));
            for (int row = Math.max(0, (int) ((y - radius) / cellH)); row <= lastRow; row++) {
                for (int col = Math.max(0, (int) ((x - radius) / cellW)); col <= lastCol; col++) {
                    float dx = (col + 0.5f) * cellW - x;
                    float dy = (row + 0.5f) * cellH - y;
                    // A cell is counted once, and only when its centre lies within the brush
                    // radius.
                    if (!mWipedCells[row * GRID + col] && dx * dx + dy * dy <= radius * radius) {
                        mWipedCells[row * GRID + col] = true;
                        mWipedCount++;
                    }
                }
            }
        }
        // With GRID 20 the threshold is 0.5 * 400 = 200 cells; mCompleted limits the listener to a
        // single call.
        if (!mCompleted && mWipedCount >= COMPLETE_RATIO * GRID * GRID) {
            mCompleted = true;
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onComplete();
            }
        }
    }
}
