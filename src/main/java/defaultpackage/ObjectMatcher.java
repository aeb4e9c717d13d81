/*
 * Tests whether a given object, which may be null, meets a condition.
 */
package defaultpackage;

import android.support.annotation.Nullable;

/**
 * 某一个对象是否符合条件
 */
public interface ObjectMatcher {
    boolean matches(@Nullable Object object);
}
