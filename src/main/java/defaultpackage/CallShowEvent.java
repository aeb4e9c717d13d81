package defaultpackage;

import com.components.MainClassifyReviewResponse;

/**
 * A request to set a video as the call show: the video, whether the call show is also turned on,
 * and whether the user is told of the result.
 */
public class CallShowEvent {
    public final MainClassifyReviewResponse.ShowListBean video;
    public final boolean enableCallShow;
    public final boolean showResult;

    public CallShowEvent(MainClassifyReviewResponse.ShowListBean video, boolean enableCallShow, boolean showResult) {
        this.video = video;
        this.enableCallShow = enableCallShow;
        this.showResult = showResult;
    }
}
