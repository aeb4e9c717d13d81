/*
 * Data source backed by a disk cache entry: openStream and decode both read from that entry.
 * decode passes the entry's file and the stored ImageFrom to ImageDecoder. The fromCache flag
 * starts false and changes only through the chaining setter.
 */
package defaultpackage;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.decode.NotFoundGifLibraryException;
import me.panpf.sketch.request.ImageFrom;

/**
 * InputStream 数据源
 */
public class StreamDataSource implements DataSource {
    public DiskCache.Entry cacheEntry;
    public ImageFrom imageFrom;
    public boolean fromCache;

    public StreamDataSource(DiskCache.Entry cacheEntry, ImageFrom imageFrom) {
        this.cacheEntry = cacheEntry;
        this.imageFrom = imageFrom;
    }

    @Override
    public ImageFrom getImageFrom() {
        return imageFrom;
    }

    @Override
    public InputStream openStream() throws IOException {
        // A null cacheEntry makes this method and decode throw NullPointerException.
        return cacheEntry.newInputStream();
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public DiskCache.Entry getCacheEntry() {
        return cacheEntry;
    }

    @Override
    public DecodeResult decode(String requestKey, String requestKeyNoResize, ImageAttrs imageAttrs, DecodeOptions decodeOptions) throws IOException, NotFoundGifLibraryException {
        return ImageDecoder.decode(requestKey, requestKeyNoResize, imageAttrs, getImageFrom(), decodeOptions, cacheEntry.getFile());
    }

    /**
     * Returns this so the flag can be set in the same expression as construction.
     */
    public StreamDataSource setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }
}
