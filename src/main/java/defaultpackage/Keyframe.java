package defaultpackage;

/**
 * Goes from startValue to endValue while the progress runs from startProgress to endProgress.
 */
public class Keyframe<T> {

    public final T startValue;
    public final T endValue;
    public final float startProgress;
    public final float endProgress;

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    /**
     * One value over the whole progress.
     */
    public Keyframe(T value) {
        this(value, value, 0f, 1f);
    }
}
