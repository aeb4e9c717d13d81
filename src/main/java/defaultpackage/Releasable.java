/*
 * Release guard whose implementation keeps a volatile flag. release throws IllegalStateException
 * once the flag is set, and setReleased is what changes it.
 */
package defaultpackage;

import android.support.annotation.NonNull;

public abstract class Releasable {

    @NonNull
    public static Releasable create() {
        return new ReleasableImpl();
    }

    public abstract void release();

    public abstract void setReleased(boolean released);

    public static class ReleasableImpl extends Releasable {
        /**
         * volatile makes a setReleased call on one thread visible to release on another.
         */
        public volatile boolean released;

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }
}
