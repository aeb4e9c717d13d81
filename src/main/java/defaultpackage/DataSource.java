/*
 * A source of image bytes: openStream gives the raw data, decode turns it into a DecodeResult, and
 * getImageFrom tells where the image came from.
 */
package defaultpackage;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.decode.NotFoundGifLibraryException;
import me.panpf.sketch.request.ImageFrom;

/**
 * 图片数据源
 */
public interface DataSource {

    ImageFrom getImageFrom();

    InputStream openStream() throws IOException;

    DecodeResult decode(String requestKey, String requestKeyNoResize, ImageAttrs imageAttrs, DecodeOptions decodeOptions) throws IOException, NotFoundGifLibraryException;
}
