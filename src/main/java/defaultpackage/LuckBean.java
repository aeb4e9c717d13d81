package defaultpackage;

/**
 * Where one lucky ball sits inside its cell, as fractions of the cell's free room.
 */
public class LuckBean {
    private final float xRatio;
    private final float yRatio;

    public LuckBean(float xRatio, float yRatio) {
        this.xRatio = xRatio;
        this.yRatio = yRatio;
    }

    public float getXRatio() {
        return xRatio;
    }

    public float getYRatio() {
        return yRatio;
    }
}
