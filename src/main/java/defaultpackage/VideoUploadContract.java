/*
 * Declares a single method that takes one MainClassifyReviewResponse show list bean.
 */
package defaultpackage;

import com.components.MainClassifyReviewResponse;

public interface VideoUploadContract {
    void uploadVideo(MainClassifyReviewResponse.ShowListBean showListBean);
}
