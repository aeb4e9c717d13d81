package defaultpackage;

/**
 * The frame range and frame rate of an animation.
 */
public class AnimationComposition {

    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    public AnimationComposition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    /**
     * Milliseconds from the start frame to the end frame.
     */
    public float getDuration() {
        return (endFrame - startFrame) / frameRate * 1000f;
    }
}
