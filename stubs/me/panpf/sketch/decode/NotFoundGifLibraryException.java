// Stand-in for Sketch's me.panpf.sketch.decode.NotFoundGifLibraryException (not on Maven Central):
// a decode needed the GIF library and it is not there.
package me.panpf.sketch.decode;

public class NotFoundGifLibraryException extends Exception {
}
