/*
 * Robolectric tests that write values through the static CallShowPrefs accessors and read them
 * back: the call-show switch, a page-show counter, an outer id, the current CallSetData,
 * per-number CallSetData strings, uploaded videos and per-tab guide ids. The first assertions of
 * each test expect defaults, such as the switch on and no uploaded videos, so stored state must
 * not carry over from one test to the next.
 */
package defaultpackage;

import static org.junit.Assert.*;

import com.components.CallSetData;
import com.components.MainClassifyReviewResponse.ShowListBean;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallShowPrefsTest {

    @Test
    public void valuesWrittenAreReadBack() {
        assertTrue(CallShowPrefs.isCallShowEnabled());
        CallShowPrefs.setCallShowEnabled(false);
        assertFalse(CallShowPrefs.isCallShowEnabled());
        // The counter starts at 0 and each increment returns the new value: 1, then 2.
        assertEquals(1, CallShowPrefs.incrementMainPageShowCount());
        assertEquals(2, CallShowPrefs.incrementMainPageShowCount());
        // After the count is set to -1, an increment still returns -1 rather than 0, so a negative
        // count does not move.
        CallShowPrefs.setMainPageShowCount(-1);
        assertEquals(-1, CallShowPrefs.incrementMainPageShowCount());
        CallShowPrefs.setOuterId("o1");
        assertEquals("o1", CallShowPrefs.getOuterId());
        CallShowPrefs.saveCallSetData(new CallSetData(new ShowListBean("7", "t", "http://v/7.mp4", "c"), false));
        CallSetData data = CallShowPrefs.getCallSetData();
        assertEquals("http://v/7.mp4", data.getVideo().getVideoUrl());
        assertFalse(data.isVoiceOn());
        // Saving CallSetData leaves the switch as it was set above.
        assertFalse(CallShowPrefs.isCallShowEnabled());
    }

    @Test
    public void callSetDataPerNumberDropsCountryCode() {
        // An empty number has no data, and an unknown number reads back as an empty string rather
        // than null.
        assertFalse(CallShowPrefs.hasCallSetData(""));
        assertEquals("", CallShowPrefs.getCallSetString("13800000000"));
        // Stored under +8613800000000, the entry is found both with and without the +86 prefix.
        CallShowPrefs.putCallSetString("+8613800000000", "{\"id\":1}");
        assertTrue(CallShowPrefs.hasCallSetData("13800000000"));
        assertTrue(CallShowPrefs.hasCallSetData("+8613800000000"));
        assertEquals("{\"id\":1}", CallShowPrefs.getCallSetString("13800000000"));
        // Per-number strings are kept apart from the single current CallSetData, which stays null.
        assertNull(CallShowPrefs.getCallSetData());
    }

    @Test
    public void uploadedVideosRoundTripAndEmptyRemoves() {
        assertNull(CallShowPrefs.getUploadedVideos());
        // A video with an empty URL is not added, so the list is still null afterwards.
        CallShowPrefs.addUploadedVideo(new ShowListBean("1", "a", "", "c"));
        assertNull(CallShowPrefs.getUploadedVideos());
        CallShowPrefs.addUploadedVideo(new ShowListBean("1", "a", "http://v/1.mp4", "c"));
        CallShowPrefs.addUploadedVideo(new ShowListBean("2", "b", "http://v/2.mp4", "c"));
        List<ShowListBean> videos = CallShowPrefs.getUploadedVideos();
        assertEquals(2, videos.size());
        // Videos keep the order they were added in: the second one is at index 1.
        assertEquals("http://v/2.mp4", videos.get(1).getVideoUrl());
        // Saving an empty list removes the stored list, so reading gives null, not an empty list.
        CallShowPrefs.saveUploadedVideos(Collections.emptyList());
        assertNull(CallShowPrefs.getUploadedVideos());
    }

    @Test
    public void guideIdsPerTabWithoutDuplicates() {
        // Tab 1 keeps "a" once and then "b" in the order added, and tab 1001 keeps its own list;
        // the id added for tab 5 is not kept, so that tab reads as null.
        CallShowPrefs.addGuideId(1, "a");
        CallShowPrefs.addGuideId(1, "a");
        CallShowPrefs.addGuideId(1, "b");
        CallShowPrefs.addGuideId(1001, "c");
        CallShowPrefs.addGuideId(5, "x");
        assertEquals(Arrays.asList("a", "b"), CallShowPrefs.getGuideIds(1));
        assertEquals(Collections.singletonList("c"), CallShowPrefs.getGuideIds(1001));
        assertNull(CallShowPrefs.getGuideIds(5));
    }
}
