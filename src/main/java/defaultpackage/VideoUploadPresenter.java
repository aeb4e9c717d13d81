/*
 * Presenter that sends one review item's video through Uploader and reports the outcome to the
 * UploadView. Input without a video URL fails at once. Otherwise the view shows uploading, and
 * each OkHttp callback hands its result to ThreadPool.runUITask and removes the item from the
 * uploader.
 */
package defaultpackage;

import android.content.Context;
import android.text.TextUtils;

import com.components.MainClassifyReviewResponse;
import com.zentetec.common.utils.thread.ThreadPool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VideoUploadPresenter extends BasePresenter<UploadView> implements VideoUploadContract {

    public Uploader uploader = new Uploader();

    public VideoUploadPresenter(Context context) {
        super(context);
    }

    @Override
    public void uploadVideo(final MainClassifyReviewResponse.ShowListBean showListBean) {
        // TextUtils.isEmpty is true for both a null and an empty URL; on this path showUploading
        // is never called.
        if (showListBean == null || TextUtils.isEmpty(showListBean.getVideoUrl())) {
            getView().onUploadResult(false);
            return;
        }

        getView().showUploading(true);

        uploader.upload(showListBean, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ThreadPool.runUITask(() -> {
                    getView().onUploadResult(false);
                    // remove is called on failure just as on success, so the uploader is handed
                    // the item back whichever way the call ends.
                    uploader.remove(showListBean);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only a 2xx response counts as success.
                ThreadPool.runUITask(() -> {
                    getView().onUploadResult(response.isSuccessful());
                    uploader.remove(showListBean);
                });
            }
        });
    }
}
