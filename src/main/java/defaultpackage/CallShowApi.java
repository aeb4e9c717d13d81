package defaultpackage;

import android.text.TextUtils;

import com.callshow.show.R;
import com.components.MainClassifyReviewResponse;
import com.google.gson.Gson;
import com.zentetec.common.utils.thread.ThreadPool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's client of its content server. The base URL is the setting "server_base_url": the
 * value stored with PreferenceHelper if any, else the string resource server_base_url.
 */
public class CallShowApi {
    public static final String KEY_SERVER_BASE_URL = "server_base_url";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static String baseUrl() {
        String url = PreferenceHelper.getInstance().getString(KEY_SERVER_BASE_URL);
        return TextUtils.isEmpty(url) ? AppContext.get().getString(R.string.server_base_url) : url;
    }

    /**
     * Fetches one page of the call-show videos of a type. The result, or null on any failure,
     * reaches the consumer on the main thread.
     */
    public static void fetchPage(int type, int page, final ResultConsumer<MainClassifyReviewResponse> consumer) {
        Request request = new Request.Builder()
                .url(baseUrl() + "video/list?type=" + type + "&page=" + page)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("CallShowApi", "page failed: " + e);
                ThreadPool.runUITask(() -> consumer.accept(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MainClassifyReviewResponse result = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        result = new Gson().fromJson(r.body().string(), MainClassifyReviewResponse.class);
                    }
                } catch (RuntimeException e) {
                    Logger.log("CallShowApi", "bad page: " + e);
                }
                final MainClassifyReviewResponse page = result;
                ThreadPool.runUITask(() -> consumer.accept(page));
            }
        });
    }
}
