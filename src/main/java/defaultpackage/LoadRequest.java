/*
 * Immutable settings of one display request, set in the constructor. scaleType and
 * useSmallerThumbnails have getters, while width and height are read directly as fields.
 */
package defaultpackage;

import android.widget.ImageView;

/**
 * 一次图片显示请求：缩放方式、是否用较小的缩略图，以及固定的显示宽高（不大于 0 表示不固定）
 */
public class LoadRequest {
    public final ImageView.ScaleType scaleType;
    public final boolean useSmallerThumbnails;
    public final int width;
    public final int height;

    public LoadRequest(ImageView.ScaleType scaleType, boolean useSmallerThumbnails, int width, int height) {
        this.scaleType = scaleType;
        this.useSmallerThumbnails = useSmallerThumbnails;
        this.width = width;
        this.height = height;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isUseSmallerThumbnails() {
        return useSmallerThumbnails;
    }
}
