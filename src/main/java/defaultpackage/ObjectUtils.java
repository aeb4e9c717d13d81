/*
 * Helpers that accept null: equals treats two nulls as equal, and hashCode gives 0 for null,
 * matching java.util.Objects.
 */
package defaultpackage;

public class ObjectUtils {

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object object) {
        return object != null ? object.hashCode() : 0;
    }
}
