package defaultpackage;

import java.util.Collections;
import java.util.List;

/**
 * Holds the keyframes of a value; createAnimation builds an animation over them.
 */
public abstract class AnimatableValueBase<V, O> {

    protected final List<Keyframe<V>> keyframes;

    public AnimatableValueBase(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public AnimatableValueBase(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract KeyframeAnimation<V, O> createAnimation();
}
