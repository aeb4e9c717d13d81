package defaultpackage;

import me.panpf.sketch.request.ImageFrom;

public interface ImageSourceInfo {

    /** @return 被展示的图片的Uri */
    String getUri();

    /** @return 被展示的图片的类型 */
    String getMimeType();

    ImageFrom getImageFrom();

    /** @return 被展示的图片File路径 */
    String getPath();

    /** @return 被展示图片的宽度 */
    int getWidth();

    /** @return 被展示图片的高度 */
    int getHeight();

    /** @return 被展示的图片的标识 */
    String getKey();
}
