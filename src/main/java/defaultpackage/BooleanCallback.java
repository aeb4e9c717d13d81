package defaultpackage;

import android.support.annotation.RestrictTo;

/**
 * The interface Boolean callback.
 */
public interface BooleanCallback extends BaseCallback {

    /**
     * based on a boolean param return a boolean.
     *
     * @param value the value
     * @return boolean boolean
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean onResult(boolean value);
}
