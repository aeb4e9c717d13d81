/*
 * Shows a daily set of six lucky numbers and a lucky colour beneath a mask view. initView compares
 * today's date with the date stored through AgreeTracker. On the same day the stored string is
 * re-read; on a new day six distinct numbers from 0 to 50 and a colour index from 0 to 10 are
 * drawn, saved, and read back through the same parsing path. The number and colour rows appear
 * only once the mask is no longer visible, either from an earlier recorded completion or when the
 * mask reports completion.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.AgreeTracker;
import defaultpackage.BasePresenter;
import defaultpackage.ILuckView;
import defaultpackage.LuckPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LuckActivity extends BaseMvpActivity implements ILuckView {

    /**
     * Eleven ball drawables, indexed by the stored colour index; saveLuckData draws that index
     * with nextInt(11), so it always falls inside this array.
     */
    public static Integer[] mLuckBallResList = new Integer[]{
            R.drawable.ic_ball_red,
            R.drawable.ic_ball_orange,
            R.drawable.ic_ball_indigo,
            R.drawable.ic_ball_white,
            R.drawable.ic_ball_green,
            R.drawable.ic_ball_brown,
            R.drawable.ic_ball_purple,
            R.drawable.ic_ball_gold,
            R.drawable.ic_ball_cyan,
            R.drawable.ic_ball_blue,
            R.drawable.ic_ball_silver,
    };
    @BindView(R.id.view_tool_bar_status)
    public View statusBarView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public FontTextView tvTitle;
    @BindView(R.id.iv_back_home)
    public ImageView ivBackHome;
    @BindView(R.id.iv_luck_color)
    public ImageView ivLuckColor;
    @BindView(R.id.tv_color_val)
    public FontTextView tvColorVal;
    @BindView(R.id.ll_lucky_color)
    public LinearLayout llLuckyColor;
    @BindView(R.id.iv_luck_number)
    public ImageView ivLuckNumber;
    @BindView(R.id.tv_hashtag)
    public FontTextView tvHashtag;
    @BindView(R.id.tv_number_val)
    public FontTextView tvNumberVal;
    @BindView(R.id.ll_lucky_number)
    public LinearLayout llLuckyNumber;
    @BindView(R.id.luckBall)
    public LuckyBallView luckyBallView;
    @BindView(R.id.mask)
    public MaskView maskView;
    @BindView(R.id.rl_lucky_card)
    public RelativeLayout rlLuckyCard;
    @BindView(R.id.tv_lucky_number_title)
    public FontTextView tvLuckyNumberTitle;
    @BindView(R.id.tv_lucky_color_title)
    public FontTextView tvLuckyColorTitle;
    public LuckPresenter luckPresenter;
    public List<Integer> mLuckNumberList = new ArrayList<>();
    /**
     * The work is posted to the UI thread whatever thread calls onComplete. The mask is hidden
     * before changeViewState because that method reveals the rows only when the mask is not
     * VISIBLE. The saved flag lets a reopen on the same day skip the mask.
     */
    public MaskView.OnCompleteListener mOnCompleteListener = new MaskView.OnCompleteListener() {
        @Override
        public void onComplete() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskView.setVisibility(View.GONE);
                    changeViewState();
                    AgreeTracker.setLuckMaskDone(true);
                }
            });
        }
    };
    /**
     * Stops the parent from intercepting touches from ACTION_DOWN until ACTION_UP, so the whole
     * gesture reaches the mask. Each event is forwarded to the view's own onTouchEvent, and
     * returning true consumes it.
     */
    public View.OnTouchListener mOnTouchListenner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            v.onTouchEvent(event);
            return true;
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LuckActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void createPresenter(List<BasePresenter> presenters) {
        luckPresenter = new LuckPresenter(this);
    }

    @Override
    public void initView() {
        initToolBar();
        // This pattern must match the one in saveLuckData, or the stored date never equals today
        // and new numbers are drawn on every launch.
        String date = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        String luckDate = AgreeTracker.getLuckDate();
        boolean isMaskDone = AgreeTracker.isLuckMaskDone();
        if (TextUtils.equals(date, luckDate)) {
            if (isMaskDone) {
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setOnCompleteListener(mOnCompleteListener);
                maskView.setOnTouchListener(mOnTouchListenner);
            }
            getLastData();
        } else {
            // A new day clears the completion flag, so the mask must be completed again before the
            // new values are shown.
            AgreeTracker.setLuckMaskDone(false);
            maskView.setOnCompleteListener(mOnCompleteListener);
            maskView.setOnTouchListener(mOnTouchListenner);
            creatRandomNumber();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck;
    }

    @Override
    public void showServerApiError() {

    }

    private void changeViewState() {
        if (maskView.getVisibility() != View.VISIBLE) {
            llLuckyNumber.setVisibility(View.VISIBLE);
            llLuckyColor.setVisibility(View.VISIBLE);
            tvLuckyColorTitle.setVisibility(View.VISIBLE);
            tvLuckyNumberTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws LUCK_BALL_NUMBER distinct values: the inner loop repeats nextInt(51), giving 0 to 50,
     * until the value is not already in the list. The list is persisted and then reloaded by
     * getLastData, which also applies the colour chosen in saveLuckData.
     */
    private void creatRandomNumber() {
        Random random = new Random();
        int number;
        for (int i = 0; i < LuckyBallView.LUCK_BALL_NUMBER; i++) {
            number = -1;
            while (number < 0 || mLuckNumberList.contains(number)) {
                number = random.nextInt(51);
            }
            mLuckNumberList.add(number);
        }
        luckyBallView.setLuckNumberList(mLuckNumberList);
        saveLuckData();
        getLastData();
    }

    /**
     * Parses the stored string into a colour index and six numbers. For "3_12_5_40_0_33_7_", split
     * drops the trailing empty entry, giving index 3 and the numbers 12, 5, 40, 0, 33, 7. The list
     * is cleared first, so it holds only these six.
     */
    private void getLastData() {
        String data = AgreeTracker.getLuckData();
        String[] numberSet = data.split("_");
        int colorIndex = Integer.parseInt(numberSet[0]);
        getLuckColor(colorIndex);
        StringBuilder stringBuilder = new StringBuilder();
        mLuckNumberList.clear();
        for (int i = 1; i < 7; i++) {
            mLuckNumberList.add(Integer.parseInt(numberSet[i]));
            stringBuilder.append(numberSet[i]).append(", ");
        }
        // Removes the comma of the final ", " pair, so the example text becomes "12, 5, 40, 0, 33,
        // 7 " with one trailing space.
        stringBuilder.deleteCharAt(stringBuilder.length() - 2);
        // getLuckColor has already run, so the new bitmap and text colour are in place when
        // setLuckNumberList posts the redraw.
        luckyBallView.setLuckNumberList(mLuckNumberList);
        tvNumberVal.setText(stringBuilder.toString());
        changeViewState();
    }

    /**
     * colorIndex must be 0 to 10 to index both mLuckBallResList and the colour array.
     */
    private void getLuckColor(int colorIndex) {
        String[] luckColorList = getResources().getStringArray(R.array.luck_colors);
        String color = luckColorList[colorIndex];
        tvColorVal.setText(color);
        Integer luckColorRes = mLuckBallResList[colorIndex];
        luckyBallView.setLuckBallRes(luckColorRes);
        ivLuckColor.setImageResource(luckColorRes);
        ivLuckNumber.setImageResource(luckColorRes);
        // For the white, gold and silver balls the number text becomes 0x4D000000, black at about
        // 30% opacity (0x4D is 77 of 255). Other colours leave the text colours unchanged.
        if (luckColorRes == R.drawable.ic_ball_white
                || luckColorRes == R.drawable.ic_ball_gold
                || luckColorRes == R.drawable.ic_ball_silver) {
            tvHashtag.setTextColor(0x4D000000);
            luckyBallView.setTextColor(0x4D000000);
        }
    }

    private void initToolBar() {
        tvTitle.setText(R.string.luck_title);
        tvTitle.setTextColor(Color.WHITE);
        ImmersionBar.with(this).statusBarView(R.id.view_tool_bar_status).init();
    }

    // Stored as "colorIndex_n1_n2_..._n6_"
    private void saveLuckData() {
        // The colour index is chosen here and written first; getLastData relies on entry 0 being
        // the colour and entries 1 to 6 being the numbers.
        StringBuilder stringBuilder = new StringBuilder();
        int i = new Random().nextInt(11);
        stringBuilder.append(i).append("_");
        for (Integer integer : mLuckNumberList) {
            stringBuilder.append(integer).append("_");
        }
        AgreeTracker.saveLuckDate(new SimpleDateFormat("yyyy_MM_dd").format(new Date()));
        AgreeTracker.saveLuckData(stringBuilder.toString());
    }

}
