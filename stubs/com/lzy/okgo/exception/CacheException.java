// Stand-in for OkGo's com.lzy.okgo.exception.CacheException (not on Maven Central): a cache failure.
package com.lzy.okgo.exception;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }

    /** The server answered 304 (not modified) but there is no cached data for the key. */
    public static CacheException NON_AND_304(String cacheKey) {
        return new CacheException("服务器返回304，但缓存为空，cacheKey = " + cacheKey);
    }
}
