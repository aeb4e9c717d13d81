// Stand-in for Sketch's me.panpf.sketch.Configuration (not on Maven Central): holds the size calculator.
package me.panpf.sketch;

import me.panpf.sketch.decode.ImageSizeCalculator;

public class Configuration {
    private final ImageSizeCalculator sizeCalculator = new ImageSizeCalculator();

    public ImageSizeCalculator getSizeCalculator() {
        return sizeCalculator;
    }
}
