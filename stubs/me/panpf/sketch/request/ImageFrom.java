// Stand-in for Sketch's me.panpf.sketch.request.ImageFrom (not on Maven Central): where an image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE
}
