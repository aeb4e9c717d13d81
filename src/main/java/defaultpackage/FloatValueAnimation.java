package defaultpackage;

import java.util.List;

/**
 * Interpolates linearly from a keyframe's start value to its end value.
 */
public class FloatValueAnimation extends KeyframeAnimation<Float, Float> {

    public FloatValueAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    protected Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return keyframe.startValue + (keyframe.endValue - keyframe.startValue) * keyframeProgress;
    }
}
