package defaultpackage;

import android.text.TextUtils;

/**
 * A pushed message kept for the push dialog; expireTime (ms, 0 for none) ends its showing.
 */
public class PushMessageBean {
    private String title;
    private String content;
    private long expireTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean shouldShow() {
        return !TextUtils.isEmpty(content) && (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }
}
