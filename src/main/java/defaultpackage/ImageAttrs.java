/*
 * Immutable; ImageDecoder fills it from the file header when no attributes are given.
 */
package defaultpackage;

/**
 * 图片的类型和原始宽高
 */
public class ImageAttrs {
    public final String mimeType;
    public final int width;
    public final int height;

    public ImageAttrs(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
