/*
 * Runs one request on OkHttp. prepareCall takes the raw call from the lzy request exactly once,
 * executeAsync enqueues it, and each outcome goes to the subclass's handleNotModified,
 * deliverSuccess or deliverError. OkHttp runs these callbacks on its own threads, so subclasses
 * reach the main thread through runOnUiThread.
 */
package defaultpackage;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次请求的执行：用 OkHttp 异步请求，再把结果交给子类的 deliver/handle 方法
 */
public abstract class RequestTask<T> {
    public final Request<T, ? extends Request> request;
    public RequestCallback<T> callback;
    public CacheEntity<T> cacheEntity;
    public Call rawCall;
    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread whichever
     * thread calls runOnUiThread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestTask(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public abstract void startRequest(CacheEntity<T> cacheEntity, RequestCallback<T> callback);

    public abstract void deliverSuccess(CallbackResponse<T> response);

    public abstract void deliverError(CallbackResponse<T> response);

    /**
     * @return true 表示已经处理了这个响应（如 304），不再按普通响应处理
     */
    public abstract boolean handleNotModified(Call call, Response rawResponse);

    public void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public Call prepareCall() throws Throwable {
        // A call can be made only once; a second prepareCall throws instead of replacing rawCall.
        if (rawCall != null) {
            throw new IllegalStateException("请求已经执行过了");
        }
        rawCall = request.getRawCall();
        return rawCall;
    }

    public void executeAsync() {
        // prepareCall must run first, because with rawCall still null this line throws a
        // NullPointerException.
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(CallbackResponse.<T>error(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (handleNotModified(call, response)) {
                        return;
                    }
                    // Codes outside 200..299 become an error that carries the response and an
                    // IOException such as "HTTP 500".
                    if (!response.isSuccessful()) {
                        deliverError(CallbackResponse.<T>error(false, call, response, new IOException("HTTP " + response.code())));
                        return;
                    }
                    deliverSuccess(CallbackResponse.success(false, request.convertResponse(response), call, response));
                } catch (Throwable throwable) {
                    // Conversion failures and exceptions thrown by the subclass hooks are all
                    // delivered as errors here.
                    deliverError(CallbackResponse.<T>error(false, call, response, throwable));
                } finally {
                    // The response is closed on every path, including the not-modified one, so
                    // hooks must finish reading it before they return.
                    response.close();
                }
            }
        });
    }
}
