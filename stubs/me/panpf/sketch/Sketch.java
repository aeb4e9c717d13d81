// Stand-in for the Sketch image library's entry class (me.panpf.sketch.Sketch), which is not on
// Maven Central: only the configuration the project reads.
package me.panpf.sketch;

public class Sketch {
    private final Configuration configuration = new Configuration();

    public Configuration getConfiguration() {
        return configuration;
    }
}
