/*
 * Declares the hooks a request reports to: start, success, cached success, error and finish, all
 * typed by the converted body T.
 */
package defaultpackage;

import com.lzy.okgo.request.base.Request;

/**
 * 请求的回调，都在主线程调用
 */
public interface RequestCallback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(CallbackResponse<T> response);

    /** 服务器说数据没变（304），用缓存的数据 */
    void onCacheSuccess(CallbackResponse<T> response);

    void onError(CallbackResponse<T> response);

    void onFinish();
}
