// Stand-in for Sketch's me.panpf.sketch.decode.ImageSizeCalculator (not on Maven Central): works out
// the fixed display size of a request.
package me.panpf.sketch.decode;

import defaultpackage.DisplayCache;
import defaultpackage.LoadRequest;

public class ImageSizeCalculator {

    /**
     * @return the request's size when both sides are fixed (greater than 0), otherwise null
     */
    public DisplayCache calculateImageFixedSize(LoadRequest request) {
        if (request.width > 0 && request.height > 0) {
            return new DisplayCache(request.width, request.height);
        }
        return null;
    }
}
