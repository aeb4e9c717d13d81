/*
 * Decodes GIFs for Glide from an InputStream by first reading the whole stream into a byte array.
 * It then wraps the bytes in a ByteBuffer and hands them to the ByteBuffer GIF decoder given at
 * construction. handles accepts a stream only when animation is not disabled in the options and
 * the header parsers identify the data as GIF. Memory use grows with the size of the stream.
 */
package defaultpackage;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * An {@link ResourceDecoder} that decodes {@link GifDrawable GifDrawables} from {@link
 * InputStream InputStreams}. Does no caching.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    /**
     * Log tag, checked with isLoggable before the read failure is logged.
     */
    private static final String TAG = "StreamGifDecoder";
    public final List<ImageHeaderParser> parsers;
    public final ArrayPool arrayPool;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder,
                            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        // Animation is checked first, so the header parsers are not run when animation is
        // disabled.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
                                        @NonNull Options options) throws IOException {
        byte[] data = readStream(source);
        // A read failure surfaces as a null resource rather than an exception.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    // Reads all bytes of the stream into an array; returns null if reading fails.
    public static byte[] readStream(InputStream is) {
        // Reads at most 16384 bytes per call into a stream that starts at the same capacity and
        // grows as needed. For example, 40000 bytes take at least three reads.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16 * 1024);
        try {
            byte[] buffer = new byte[16384];
            int nRead;
            while ((nRead = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, nRead);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
