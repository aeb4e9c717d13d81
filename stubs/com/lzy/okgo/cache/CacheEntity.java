// Stand-in for OkGo's com.lzy.okgo.cache.CacheEntity (not on Maven Central): the cached data of a request.
package com.lzy.okgo.cache;

public class CacheEntity<T> {
    private final T data;

    public CacheEntity(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
