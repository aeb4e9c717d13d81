// Stand-in for OkGo's request base class com.lzy.okgo.request.base.Request (not on Maven Central):
// a GET of one URL through an OkHttp client; subclasses turn the response into T.
package com.lzy.okgo.request.base;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final OkHttpClient client;

    public Request(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    /** The key the request's data is cached under: its URL. */
    public String getCacheKey() {
        return url;
    }

    public Call getRawCall() {
        return client.newCall(new okhttp3.Request.Builder().url(url).build());
    }

    public abstract T convertResponse(Response response) throws Throwable;
}
