package defaultpackage;

import java.util.List;

/**
 * Gives the value of its keyframes at the progress set last. Before the first keyframe it holds
 * that keyframe's start value; after a keyframe ends it holds its end value until the next begins.
 */
public abstract class KeyframeAnimation<K, A> {

    protected final List<Keyframe<K>> keyframes;
    protected float progress = 0f;

    public KeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public A getValue() {
        Keyframe<K> keyframe = keyframes.get(0);
        for (Keyframe<K> next : keyframes) {
            if (next.startProgress > progress) break;
            keyframe = next;
        }
        if (progress <= keyframe.startProgress) return getValue(keyframe, 0f);
        if (progress >= keyframe.endProgress) return getValue(keyframe, 1f);
        return getValue(keyframe, (progress - keyframe.startProgress) / (keyframe.endProgress - keyframe.startProgress));
    }

    /**
     * The value at keyframeProgress (0 to 1) within one keyframe.
     */
    protected abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
