/*
 * Carries the uri of the request a view has switched to.
 */
package defaultpackage;

/**
 * 视图换了新的显示请求
 */
public class RequestChange {
    /** 新请求的图片地址 */
    public final String uri;

    public RequestChange(String uri) {
        this.uri = uri;
    }
}
