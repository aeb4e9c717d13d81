/*
 * Runs a request task whose results and finish events are always posted to the UI thread.
 * startRequest stores the cache entry and callback that the later steps read, then prepares and
 * runs the call asynchronously. A 304 response is answered from that stored cache entry. Success
 * and error both end with onFinish after the outcome callback.
 */
package defaultpackage;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.exception.CacheException;
import com.lzy.okgo.request.base.Request;

import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Response;

public class CacheRequestTask<T> extends RequestTask<T> {

    public CacheRequestTask(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void deliverError(final CallbackResponse<T> response) {
        // Both callbacks run together inside one UI-thread task, so onFinish always follows
        // onError in the same pass.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void deliverSuccess(final CallbackResponse<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public boolean handleNotModified(Call call, Response rawResponse) {
        //不仅要处理成功的回调,还要处理失败的回调
        if (rawResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            // A 304 with no cached entry has nothing to serve, so it becomes an error carrying a
            // CacheException built from the request's cache key.
            if (cacheEntity == null) {
                final CallbackResponse<T> cacheResponse = CallbackResponse.error(true, call, rawResponse, CacheException.NON_AND_304(request.getCacheKey()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(cacheResponse);
                        callback.onFinish();
                    }
                });
            } else {
                // The cached data is delivered through onCacheSuccess, not onSuccess, so the
                // callback can tell it came from cache.
                final CallbackResponse<T> cacheResponse = CallbackResponse.success(true, cacheEntity.getData(), call, rawResponse);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(cacheResponse);
                        callback.onFinish();
                    }
                });
            }
            // True reports that the 304 was consumed here; any other status code returns false.
            return true;
        }
        return false;
    }

    @Override
    public void startRequest(CacheEntity<T> cacheEntity, RequestCallback<T> callback) {
        // These two fields must be set before the UI task runs, because handleNotModified and the
        // deliver methods read them.
        this.cacheEntity = cacheEntity;
        this.callback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CacheRequestTask.this.callback.onStart(request);    //请求开始，回调界面开始
                try {
                    prepareCall();
                } catch (Throwable throwable) {
                    // If preparing the call throws, the failure goes to onError with no raw
                    // response, and executeAsync is skipped.
                    CallbackResponse<T> response = CallbackResponse.error(false, rawCall, null, throwable);
                    CacheRequestTask.this.callback.onError(response);
                    return;
                }
                executeAsync();
            }
        });
    }
}
