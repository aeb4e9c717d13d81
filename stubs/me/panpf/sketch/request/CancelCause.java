// Stand-in for Sketch's me.panpf.sketch.request.CancelCause (not on Maven Central): why a display was canceled.
package me.panpf.sketch.request;

public enum CancelCause {
    CANCELED, VIEW_DETACHED
}
