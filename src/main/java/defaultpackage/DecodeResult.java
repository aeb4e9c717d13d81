/*
 * An immutable bundle of a decoded bitmap with its attributes and origin, as ImageDecoder.decode
 * returns it.
 */
package defaultpackage;

import android.graphics.Bitmap;

import me.panpf.sketch.request.ImageFrom;

/**
 * 解码结果
 */
public class DecodeResult {
    public final Bitmap bitmap;
    public final ImageAttrs imageAttrs;
    public final ImageFrom imageFrom;

    public DecodeResult(Bitmap bitmap, ImageAttrs imageAttrs, ImageFrom imageFrom) {
        this.bitmap = bitmap;
        this.imageAttrs = imageAttrs;
        this.imageFrom = imageFrom;
    }
}
