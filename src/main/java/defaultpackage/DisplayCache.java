/*
 * An immutable width and height pair; both values are fixed at construction.
 */
package defaultpackage;

/**
 * 图片的固定显示尺寸
 */
public class DisplayCache {
    public final int width;
    public final int height;

    public DisplayCache(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
