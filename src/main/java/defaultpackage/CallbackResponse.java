/*
 * An immutable result of one request, built only through the two factories: success leaves
 * exception null and error leaves body null. fromCache tells whether the result came from a cache,
 * and the raw OkHttp call and response are kept beside it.
 */
package defaultpackage;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 交给回调的请求结果：成功时有 body，失败时有 exception
 */
public class CallbackResponse<T> {
    public final boolean fromCache;
    public final T body;
    public final Throwable exception;
    public final Call rawCall;
    public final Response rawResponse;

    /**
     * The constructor is private so that callers must go through success or error.
     */
    private CallbackResponse(boolean fromCache, T body, Throwable exception, Call rawCall, Response rawResponse) {
        this.fromCache = fromCache;
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> CallbackResponse<T> success(boolean fromCache, T body, Call rawCall, Response rawResponse) {
        return new CallbackResponse<>(fromCache, body, null, rawCall, rawResponse);
    }

    public static <T> CallbackResponse<T> error(boolean fromCache, Call rawCall, Response rawResponse, Throwable exception) {
        return new CallbackResponse<>(fromCache, null, exception, rawCall, rawResponse);
    }
}
