/*
 * Tests LuckActivity's daily draw, which AgreeTracker stores as a yyyy_MM_dd date plus a data
 * string of seven underscore-terminated numbers: a colour index, then six lucky numbers. A stored
 * date other than today produces a fresh draw, shown under a mask. The mask must be scratched over
 * most of its area before the results appear and the done flag is saved. Reopening on the same day
 * reuses both the draw and the flag.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import defaultpackage.AgreeTracker;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckActivityTest {
    /**
     * Same pattern as the stored date, so it compares directly with getLuckDate.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy_MM_dd").format(new Date());

    private static LuckActivity open() {
        return Robolectric.buildActivity(LuckActivity.class).setup().get();
    }

    /** Strokes left to right, 20 px apart, over the top share of the mask. */
    private static void scratch(View mask, float share) {
        // Every event uses one timestamp. The gesture starts at the origin, and each row is a move
        // to x=0 and a move to the full width. For example, share 0.3 on a 200 px mask strokes
        // rows 0, 20, 40 and 60.
        long t = SystemClock.uptimeMillis();
        int w = mask.getWidth();
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= mask.getHeight() * share; y += 20) {
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
        }
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, 0, 0));
    }

    private static void assertResultsShown(LuckActivity activity, boolean shown) {
        // The mask and the four result views move in opposite directions: the mask is GONE exactly
        // when the results are visible.
        assertEquals(shown ? View.GONE : View.VISIBLE, activity.maskView.getVisibility());
        for (View v : Arrays.asList(activity.llLuckyColor, activity.llLuckyNumber, activity.tvLuckyColorTitle, activity.tvLuckyNumberTitle)) {
            assertEquals(shown, v.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void firstOpenDrawsUnderTheMaskScratchingRevealsAndTheDayKeepsTheDraw() {
        LuckActivity activity = open();
        String data = AgreeTracker.getLuckData();
        assertEquals(TODAY, AgreeTracker.getLuckDate());
        // The pattern requires exactly seven digit fields, each followed by an underscore, such as
        // 3_1_2_3_4_5_6_.
        assertTrue(data, data.matches("(\\d+_){7}"));
        List<String> fields = Arrays.asList(data.split("_"));
        int index = Integer.parseInt(fields.get(0));
        // The digits-only pattern makes the index non-negative, so the range is 0 to 10, used into
        // luck_colors.
        assertTrue(index <= 10);
        HashSet<Integer> numbers = new HashSet<>();
        for (String n : fields.subList(1, 7)) {
            assertTrue(Integer.parseInt(n) <= 50);
            numbers.add(Integer.parseInt(n));
        }
        // The six numbers must be distinct and at most 50.
        assertEquals(6, numbers.size());
        assertEquals(fields.subList(1, 7).toString(), activity.luckyBallView.mLuckNumberList.toString());
        String[] names = activity.getResources().getStringArray(R.array.luck_colors);
        assertEquals(names[index], activity.tvColorVal.getText().toString());
        // Numbers are shown in draw order joined by ", ", such as "1, 2, 3, 4, 5, 6".
        String numberText = String.join(", ", fields.subList(1, 7));
        assertEquals(numberText, activity.tvNumberVal.getText().toString().trim());
        assertResultsShown(activity, false);
        assertFalse(AgreeTracker.isLuckMaskDone());

        // Strokes over 30% of the mask leave it in place; strokes over all of it reveal the
        // results.
        scratch(activity.maskView, 0.3f);
        assertResultsShown(activity, false);
        scratch(activity.maskView, 1f);
        assertResultsShown(activity, true);
        assertTrue(AgreeTracker.isLuckMaskDone());
        // The mask completes once only.
        AgreeTracker.setLuckMaskDone(false);
        scratch(activity.maskView, 1f);
        assertFalse(AgreeTracker.isLuckMaskDone());
        AgreeTracker.setLuckMaskDone(true);

        LuckActivity again = open();
        assertEquals(data, AgreeTracker.getLuckData());
        assertEquals(names[index], again.tvColorVal.getText().toString());
        assertEquals(numberText, again.tvNumberVal.getText().toString().trim());
        assertResultsShown(again, true);
    }

    @Test
    public void aDrawFromAnotherDayIsReplaced() {
        // An old date with the done flag set: opening must replace the data, clear the flag and
        // show the mask again.
        AgreeTracker.saveLuckDate("2000_01_01");
        AgreeTracker.saveLuckData("3_1_2_3_4_5_6_");
        AgreeTracker.setLuckMaskDone(true);
        LuckActivity activity = open();
        assertEquals(TODAY, AgreeTracker.getLuckDate());
        assertNotEquals("3_1_2_3_4_5_6_", AgreeTracker.getLuckData());
        assertFalse(AgreeTracker.isLuckMaskDone());
        assertResultsShown(activity, false);
    }

    @Test
    public void todaysUnscratchedDrawShowsItsColourAndTheLightOnesTakeDarkText() {
        AgreeTracker.saveLuckDate(TODAY);
        // Covers every index from 0 to 10 with the same six numbers, including 0 and 45, which
        // must be shown exactly as stored.
        for (int i = 0; i <= 10; i++) {
            AgreeTracker.saveLuckData(i + "_7_12_3_45_0_29_");
            LuckActivity activity = open();
            assertResultsShown(activity, false);
            assertEquals(i + "_7_12_3_45_0_29_", AgreeTracker.getLuckData());
            assertEquals("7, 12, 3, 45, 0, 29", activity.tvNumberVal.getText().toString().trim());
            assertEquals(activity.getResources().getStringArray(R.array.luck_colors)[i], activity.tvColorVal.getText().toString());
            // The entry of mLuckBallResList at the colour index drives both image views and the
            // ball view.
            int ball = LuckActivity.mLuckBallResList[i];
            assertEquals(ball, shadowOf(activity.ivLuckColor.getDrawable()).getCreatedFromResId());
            assertEquals(ball, shadowOf(activity.ivLuckNumber.getDrawable()).getCreatedFromResId());
            assertEquals(ball, activity.luckyBallView.mLuckBallRes);
            // Indices 3, 7 and 10 use the fixed colour 0x4D000000 for the hashtag and ball text;
            // the others use luck_ball_text.
            boolean light = i == 3 || i == 7 || i == 10;
            int textColor = light ? 0x4D000000 : activity.getResources().getColor(R.color.luck_ball_text);
            assertEquals(textColor, activity.tvHashtag.getCurrentTextColor());
            assertEquals(textColor, activity.luckyBallView.mPaintText.getColor());
        }
    }
}
