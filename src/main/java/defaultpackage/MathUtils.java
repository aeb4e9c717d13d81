/*
 * clamp returns min for numbers below it and max for numbers above it. If min exceeds max, the
 * result is always min.
 */
package defaultpackage;

public class MathUtils {

    public static float clamp(float number, float min, float max) {
        return Math.max(min, Math.min(max, number));
    }

    /**
     * Both ends are inside the range.
     */
    public static boolean contains(float number, float rangeStart, float rangeEnd) {
        return number >= rangeStart && number <= rangeEnd;
    }
}
