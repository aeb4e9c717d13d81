/*
 * Draws six ball bitmaps with a number centred on each, two per row in three rows, each ball at a
 * random offset inside its cell. The offset ratios are drawn once at construction, so the balls
 * keep their places across redraws. onMeasure and setLuckBallRes turn the view and bitmap sizes
 * into the room each ball can move. Without a number list from the caller, each draw shows new
 * random values.
 */
package com.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import defaultpackage.FontUtils;
import defaultpackage.LuckBean;
import defaultpackage.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyBallView extends View {
    public static final int LUCK_BALL_NUMBER = 6;
    public int mMeasuredHeight;
    public int mMeasuredWidth;
    public Bitmap mBallBgBitmap;
    public Paint mPaintBitmap;
    public TextPaint mPaintText;
    public int mLuckBallRes = R.drawable.ic_ball_blue;
    public Rect mTextRect;
    public List<LuckBean> mLuckBeanList = new ArrayList<>();
    public int mTextColor;
    public int mBallBgHalfSize;
    public int mBallRealMaxOffsetX;
    public int mBallRealMaxOffsetY;
    public List<Integer> mLuckNumberList;

    public LuckyBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initPaint();
        mTextRect = new Rect();
        mBallBgBitmap = BitmapFactory.decodeResource(getResources(), mLuckBallRes);
        // Half the bitmap width is used both for centring the text and for the offset limits; the
        // height is assumed equal.
        mBallBgHalfSize = mBallBgBitmap.getWidth() / 2;
        Random random = new Random();
        LuckBean luckBean;
        for (int i = 0; i < LuckyBallView.LUCK_BALL_NUMBER; i++) {
            luckBean = new LuckBean(random.nextFloat(), random.nextFloat());
            mLuckBeanList.add(luckBean);
        }
    }

    private void initPaint() {
        mPaintBitmap = new Paint();
        mTextColor = getResources().getColor(R.color.luck_ball_text);
        mPaintText = new TextPaint();
        mPaintText.setColor(mTextColor);
        mPaintText.setTextSize(ScreenUtils.sp2px(14.0F));
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTypeface(FontUtils.typeface);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left, top;
        String number;
        LuckBean luckBean;
        for (int i = 0; i < LUCK_BALL_NUMBER; i++) {
            if (mLuckNumberList != null) {
                // get(i) needs at least six entries. The list is the caller's own reference, so
                // values the activity refills show up on the next draw.
                number = String.valueOf(mLuckNumberList.get(i));
            } else {
                number = String.valueOf(new Random().nextInt(51));
            }
            luckBean = mLuckBeanList.get(i);
            // Two balls per row, three rows; each ball gets a random offset within its cell
            if (i % 2 == 0) {
                left = (int) (mBallRealMaxOffsetX * luckBean.getXRatio());
            } else {
                left = mMeasuredWidth / 2 + (int) (mBallRealMaxOffsetX * luckBean.getXRatio());
            }
            // With a 600x900 view and a 100-pixel bitmap, both limits are 200. Ball 3 with ratios
            // 0.5 and 0.25 lands at left 300 + 100 = 400 and top 50 + 1 * 300 = 350.
            top = (int) (mBallRealMaxOffsetY * luckBean.getYRatio()) + i / 2 * mMeasuredHeight / 3;
            canvas.drawBitmap(mBallBgBitmap, left, top, mPaintBitmap);
            mPaintText.getTextBounds(number, 0, number.length(), mTextRect);
            // With CENTER alignment, x is the ball's centre. Adding half the text height to the
            // centre y puts the baseline so the digits sit roughly mid-ball.
            canvas.drawText(number, left + mBallBgHalfSize, top + mBallBgHalfSize + mTextRect.height() / 2, mPaintText);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
        // Each limit is one cell's size minus the ball diameter, so any ratio below 1 keeps the
        // ball fully inside its cell.
        mBallRealMaxOffsetX = mMeasuredWidth / 2 - 2 * mBallBgHalfSize;
        mBallRealMaxOffsetY = mMeasuredHeight / 3 - 2 * mBallBgHalfSize;
    }

    /**
     * Recomputes the limits from the last measured size without invalidating; the activity follows
     * this with setLuckNumberList, whose postInvalidate makes the change visible.
     */
    public void setLuckBallRes(int luckBallRes) {
        mLuckBallRes = luckBallRes;
        mBallBgBitmap = BitmapFactory.decodeResource(getResources(), mLuckBallRes);
        mBallBgHalfSize = mBallBgBitmap.getWidth() / 2;
        mBallRealMaxOffsetX = mMeasuredWidth / 2 - 2 * mBallBgHalfSize;
        mBallRealMaxOffsetY = mMeasuredHeight / 3 - 2 * mBallBgHalfSize;
    }

    public void setLuckNumberList(List<Integer> luckNumberList) {
        mLuckNumberList = luckNumberList;
        postInvalidate();
    }

    /**
     * Takes effect only on the next redraw, since nothing is invalidated here.
     */
    public void setTextColor(int textColor) {
        mPaintText.setColor(textColor);
    }
}
