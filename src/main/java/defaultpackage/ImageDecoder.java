/*
 * Decodes in up to two passes: a bounds-only pass when no attributes are given, then a full decode
 * at the file's own size with no sampling.
 */
package defaultpackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import me.panpf.sketch.request.ImageFrom;

/**
 * 用系统的 BitmapFactory 解码图片文件
 */
public class ImageDecoder {

    /**
     * @param imageAttrs 已知的图片属性；为 null 时从文件头读出
     */
    public static DecodeResult decode(String requestKey, String requestKeyNoResize, ImageAttrs imageAttrs,
                                      ImageFrom imageFrom, DecodeOptions decodeOptions, File file) throws IOException {
        if (imageAttrs == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, so this pass allocates no pixel memory.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            imageAttrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // decodeFile returns null instead of throwing on unreadable data. Turning that into an
        // IOException lets callers handle it like other read failures.
        if (bitmap == null) {
            throw new IOException("无法解码 " + requestKey + "：" + file);
        }
        return new DecodeResult(bitmap, imageAttrs, imageFrom);
    }
}
