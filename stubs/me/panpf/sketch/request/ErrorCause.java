// Stand-in for Sketch's me.panpf.sketch.request.ErrorCause (not on Maven Central): why a display failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    DOWNLOAD_FAILED, DECODE_FAILED
}
