/*
 * Plays an AnimationComposition frame by frame on Choreographer vsync callbacks. playAnimation or
 * resumeAnimation sets running and posts this object as the callback. Each doFrame reposts itself
 * while running, then advances the float frame by elapsed nanoseconds over the frame duration. The
 * sign of speed sets the direction. Progress is held between min and max bounds, which default to
 * the composition's range. On reaching a bound, doFrame either ends, or repeats by restarting or
 * ping-ponging. Listeners are told through BaseAnimator's notify methods. stopAnimation removes
 * the callback and clears running.
 */
package defaultpackage;

import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.Choreographer;

public class FrameAnimator extends BaseAnimator implements Choreographer.FrameCallback{

    /**
     * A negative speed means reversed playback, and its magnitude scales the frame duration. Zero
     * counts as forward.
     */
    public float speed =1.0f;
    /**
     * Tracks whether REVERSE mode has flipped the speed an odd number of times, so setRepeatMode
     * can undo the flip.
     */
    public boolean reversing = false;
    /**
     * A System.nanoTime timestamp of the last frame step. doFrame measures elapsed time from it.
     */
    public long lastFrameTime = 0;
    public float frame = 0f;
    public int currentRepeatCount = 0;

    @Nullable
    public AnimationComposition composition;
    /**
     * The Integer.MIN_VALUE and MAX_VALUE sentinels mean "no bound set". getMinFrame and
     * getMaxFrame then fall back to the composition's start and end frames.
     */
    public float minFrame = Integer.MIN_VALUE;
    public float maxFrame = Integer.MAX_VALUE;

    @VisibleForTesting
    public boolean running = false;


    public FrameAnimator() {
    }

    /**
     * With no previous composition, bounds set earlier are kept but narrowed to the new range. For
     * example, minFrame 10 with a 0..60 composition gives bounds 10..60. Replacing a composition
     * resets the bounds to its full range. The frame is then truncated and re-clamped, and the
     * timing baseline restarts.
     */
    public void setComposition(AnimationComposition composition) {
        boolean isNewComposition = this.composition==null;
        this.composition = composition;
        if(isNewComposition) {
            setMinAndMaxFrames((int) Math.max(this.minFrame, composition.getStartFrame()), (int) Math.min(this.maxFrame, composition.getEndFrame()));
        } else {
            setMinAndMaxFrames((int)composition.getStartFrame(), (int)composition.getEndFrame());
        }

        setFrame((int)this.frame);
        lastFrameTime = System.nanoTime();
    }


    /**
     * Checks the raw minFrame and maxFrame fields, not the getters, and throws if the frame lies
     * outside them.
     */
    public final void checkFrameRange() {
        if(this.composition==null) return;
        if(this.frame<this.minFrame||this.frame>this.maxFrame)
            throw new IllegalStateException(String.format("Frame must be [%f,%f]. It is %f", this.minFrame, this.maxFrame, this.frame));
    }

    @MainThread
    public void endAnimation() {
        stopAnimation();
    }

    public float getSpeed() {
        return this.speed;
    }

    public void reverseAnimationSpeed() {
        setSpeed(-getSpeed());
    }

    public float getFrame() {
        return this.frame;
    }

    /**
     * Removes any pending callback first so this object is never registered twice. It passes false
     * so the running flag stays set.
     */
    public void postFrameCallback() {
        if(isRunning()) {
            removeFrameCallback(false);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Sends a cancel notice but no end notice. stopAndReset sends an end notice instead, and
     * endAnimation sends neither.
     */
    @Override
    @MainThread
    public void cancel() {
        notifyCancel();
        stopAnimation();
    }


    @Override
    public void doFrame(long frameTimeNanos) {
        // The next frame is requested before the early return, but postFrameCallback only posts
        // while running.
        postFrameCallback();
        if (this.composition == null || !this.isRunning())    return;
        long now = System.nanoTime();
        // Elapsed time is measured with System.nanoTime rather than frameTimeNanos. At 30 fps and
        // speed 1 the frame duration is about 33,333,333 ns, so 50 ms advances 1.5 frames. At
        // speed 2 the same 50 ms advances 3 frames.
        float delta = (now - this.lastFrameTime) / this.getFrameDuration();
        this.frame += this.isReversed() ? -delta : delta;
        // End is detected before clamping, so overshooting the bound by any amount triggers it,
        // and the frame is then pinned to the bound.
        boolean endOfAnimation = !MathUtils.contains(this.frame, this.getMinFrame(), this.getMaxFrame());
        this.frame = MathUtils.clamp(this.frame, this.getMinFrame(), this.getMaxFrame());
        this.lastFrameTime = now;
        notifyUpdate();
        // The repeat count is compared before it is incremented. With a repeat count of 2, the
        // count goes 0 to 1 to 2 on repeats, and the third time a bound is reached the animation
        // ends. That gives three passes in all.
        if (endOfAnimation) {
            // An INFINITE repeat count repeats forever.
            if (this.getRepeatCount() != INFINITE && this.currentRepeatCount >= this.getRepeatCount()) {
                this.frame = this.isReversed() ? this.getMinFrame() : this.getMaxFrame();
                this.stopAnimation();
                notifyEnd(this.isReversed());
            } else {
                notifyRepeat();
                ++this.currentRepeatCount;
                // REVERSE ping-pongs by negating the speed. Other modes jump back to the start of
                // the current direction.
                if (this.getRepeatMode() == REVERSE) {
                    this.reversing = !this.reversing;
                    this.reverseAnimationSpeed();
                } else {
                    this.frame = this.isReversed() ? this.getMaxFrame() : this.getMinFrame();
                }
                this.lastFrameTime = now;
            }
        }

        this.checkFrameRange();
    }

    /**
     * With no composition this returns Float.MAX_VALUE, so the delta is near zero. With speed 0
     * the float division gives Infinity, and the frame does not move.
     */
    public final float getFrameDuration() {
        return this.composition == null ? Float.MAX_VALUE : 1.0E9F / this.composition.getFrameRate() / Math.abs(this.speed);
    }

    /**
     * Measures progress from the start of the current direction over the min..max range. With
     * bounds 10..60, forward frame 35 gives 0.5, and reversed frame 50 gives (60-50)/50 = 0.2.
     */
    @FloatRange(from = 0.0D, to = 1.0D)
    @Override
    public float getAnimatedFraction() {
        return this.composition == null ? 0.0F : ((this.isReversed() ? this.getMaxFrame() - this.frame : this.frame - this.getMinFrame()) / (this.getMaxFrame() - this.getMinFrame()));
    }


    @Override
    public Object getAnimatedValue() {
        return this.getNormalizedFrame();
    }

    @Override
    public long getDuration() {
        return this.composition == null ? 0L : (long) this.composition.getDuration();
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    public void setMinFrame(int minFrame) {
        this.setMinAndMaxFrames(minFrame, (int) this.maxFrame);
    }

    public float getMaxFrame() {
        return this.composition == null ? 0.0F : (this.maxFrame == Integer.MAX_VALUE ? this.composition.getEndFrame() : this.maxFrame);
    }

    public final boolean isReversed() {
        return this.getSpeed() < 0.0F;
    }

    /**
     * Unlike getAnimatedFraction, this uses the full composition range and ignores direction and
     * the min/max bounds. With start 0 and end 60, frame 15 gives 0.25.
     */
    @FloatRange(from = 0.0D, to = 1.0D)
    public float getNormalizedFrame() {
        return this.composition == null ? 0.0F : (this.frame - this.composition.getStartFrame()) / (this.composition.getEndFrame() - this.composition.getStartFrame());
    }

    /**
     * Leaving REVERSE while mid-reverse flips the speed back, so the original direction is
     * restored.
     */
    @Override
    public void setRepeatMode(int mode) {
        super.setRepeatMode(mode);
        if (mode != REVERSE && this.reversing)   {
            this.reversing = false;
            this.reverseAnimationSpeed();
        }

    }

    /**
     * Restores the sentinels, so the next setComposition sees no composition and takes its full
     * range. The frame value is left as is.
     */
    public void clearComposition() {
        this.composition = null;
        this.minFrame = Integer.MIN_VALUE;
        this.maxFrame = Integer.MAX_VALUE;
    }

    @MainThread
    public void stopAnimation() {
        this.removeFrameCallback(true);
    }

    public float getMinFrame() {
        return this.composition == null ? 0.0F : (this.minFrame == Integer.MIN_VALUE ? this.composition.getStartFrame() : this.minFrame);
    }

    /**
     * Keeps the current frame and repeat count, unlike playAnimation. If the frame sits at the end
     * of the current direction, it jumps to the opposite end so playback does not end at once.
     * Because this runs on the main thread, the posted callback cannot fire before lastFrameTime
     * is reset.
     */
    @MainThread
    public void resumeAnimation() {
        this.running = true;
        this.postFrameCallback();
        this.lastFrameTime = System.nanoTime();
        if (this.isReversed() && this.getFrame() == this.getMinFrame())
            this.frame = this.getMaxFrame();
        else
         if (!this.isReversed() && this.getFrame() == this.getMaxFrame())
                this.frame = this.getMinFrame();
    }


    public void setMaxFrame(int maxFrame) {
        this.setMinAndMaxFrames((int) this.minFrame, maxFrame);
    }

    /**
     * Listeners get the start notice before the update from setFrame. The repeat count is reset to
     * 0 for a new run.
     */
    @MainThread
    public void playAnimation() {
        this.running = true;
        notifyStart(this.isReversed());
        this.setFrame((int) (this.isReversed() ? this.getMaxFrame() : this.getMinFrame()));
        this.lastFrameTime = System.nanoTime();
        this.currentRepeatCount = 0;
        this.postFrameCallback();
    }

    @MainThread
    public void stopAndReset() {
        this.stopAnimation();
        notifyEnd(this.isReversed());
    }

    /**
     * Passing false only unregisters the callback, as postFrameCallback does before re-posting.
     * Passing true also marks the animator as stopped.
     */
    @MainThread
    public void removeFrameCallback(boolean stopRunning) {
        Choreographer.getInstance().removeFrameCallback(this);
        if (stopRunning) {
            this.running = false;
        }

    }

    /**
     * The new frame is compared and clamped as an int, so fractional progress is dropped.
     * Listeners are notified only when the value changes.
     */
    public void setFrame(int frame) {
        if (this.frame != frame) {
            this.frame = MathUtils.clamp(frame, this.getMinFrame(), this.getMaxFrame());
            this.lastFrameTime = System.nanoTime();
            notifyUpdate();
        }
    }

    /**
     * Both bounds are clamped into the composition's start..end range, or left nearly unbounded
     * with no composition. For example, (-5, 80) on a 0..60 composition stores 0 and 60. The frame
     * is then pulled back inside through setFrame.
     */
    public void setMinAndMaxFrames(int minFrame, int maxFrame) {
        float minValue = this.composition == null ? -Float.MAX_VALUE : this.composition.getStartFrame();
        float maxValue = this.composition == null ? Float.MAX_VALUE : this.composition.getEndFrame();
        this.minFrame = MathUtils.clamp(minFrame, minValue, maxValue);
        this.maxFrame = MathUtils.clamp(maxFrame, minValue, maxValue);
        this.setFrame((int) MathUtils.clamp(this.frame, minFrame, maxFrame));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
