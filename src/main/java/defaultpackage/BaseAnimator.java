/*
 * The listener bookkeeping is replaced by two copy-on-write sets. Because the add methods do not
 * call super, listeners registered here are not handed to ValueAnimator's own lists. They are
 * reached only when a subclass calls the notify methods.
 */
package defaultpackage;

import android.animation.ValueAnimator;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps its own listeners and tells them of start, end, cancel, repeat and update when a subclass
 * calls the notify methods. Repeat count and mode are ValueAnimator's own.
 */
public abstract class BaseAnimator extends ValueAnimator {

    /**
     * Copy-on-write sets let a listener add or remove listeners while a notify loop is iterating,
     * without a ConcurrentModificationException. A set also keeps a listener added twice only
     * once.
     */
    private final Set<AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    private final Set<AnimatorListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    @Override
    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(AnimatorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    /**
     * On Android O and later, the isReverse overloads are called. Older versions lack them, so the
     * plain callbacks are used and the direction is dropped.
     */
    public void notifyStart(boolean isReverse) {
        for (AnimatorListener listener : listeners) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationStart(this, isReverse);
            } else {
                listener.onAnimationStart(this);
            }
        }
    }

    public void notifyEnd(boolean isReverse) {
        for (AnimatorListener listener : listeners) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationEnd(this, isReverse);
            } else {
                listener.onAnimationEnd(this);
            }
        }
    }

    public void notifyRepeat() {
        for (AnimatorListener listener : listeners) {
            listener.onAnimationRepeat(this);
        }
    }

    public void notifyCancel() {
        for (AnimatorListener listener : listeners) {
            listener.onAnimationCancel(this);
        }
    }

    /**
     * Only the update listeners are reached here; the start, end, cancel and repeat listeners live
     * in the other set.
     */
    public void notifyUpdate() {
        for (AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }
}
