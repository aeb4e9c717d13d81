package defaultpackage;

import com.components.MainClassifyReviewResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a video's record to the upload endpoint of the content server. A bean stays in flight from
 * upload until remove; the response is closed once the callback has run. Uploading a bean already in flight again sends nothing.
 */
public class Uploader {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final List<MainClassifyReviewResponse.ShowListBean> mUploading = new ArrayList<>();

    public void upload(MainClassifyReviewResponse.ShowListBean bean, Callback callback) {
        synchronized (mUploading) {
            if (mUploading.contains(bean)) {
                return;
            }
            mUploading.add(bean);
        }
        Request request = new Request.Builder()
                .url(CallShowApi.baseUrl() + "video/upload")
                .post(RequestBody.create(new Gson().toJson(bean), JSON))
                .build();
        CallShowApi.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    callback.onResponse(call, r);
                }
            }
        });
    }

    public void remove(MainClassifyReviewResponse.ShowListBean bean) {
        synchronized (mUploading) {
            mUploading.remove(bean);
        }
    }
}
