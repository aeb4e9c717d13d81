/*
 * Float keyframe value whose createAnimation wraps its keyframes in a new FloatValueAnimation on
 * each call. The no-argument form passes 0f to the base instead of a keyframe list.
 */
package defaultpackage;

import java.util.List;

public class FloatKeyframeAnimation extends AnimatableValueBase<Float, Float> {

    public FloatKeyframeAnimation() {
        super(0f);
    }

    @SuppressWarnings("WeakerAccess")
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<Float, Float> createAnimation() {
        return new FloatValueAnimation(keyframes);
    }
}
