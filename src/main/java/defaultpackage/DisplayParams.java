/*
 * Holds an image request's scale type, fixed display size and thumbnail flag. updateFrom takes all
 * three from a LoadRequest, getting the size from the Sketch configuration's size calculator.
 * copyFrom and the copy constructor take them from another instance.
 */
package defaultpackage;

import android.widget.ImageView;

import me.panpf.sketch.Sketch;

public class DisplayParams {
    public ImageView.ScaleType scaleType;

    public DisplayCache displaySize;
    public boolean useSmallerThumbnails;

    public DisplayParams() {
    }

    /**
     * Fields are copied by reference, so displaySize ends up as the same object as in other.
     */
    public void copyFrom(DisplayParams other) {
        this.scaleType = other.scaleType;
        this.displaySize = other.displaySize;
        this.useSmallerThumbnails = other.useSmallerThumbnails;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isUseSmallerThumbnails() {
        return useSmallerThumbnails;
    }

    /**
     * A null argument throws NullPointerException inside copyFrom.
     */
    public DisplayParams(DisplayParams other) {
        copyFrom(other);
    }

    public void updateFrom(LoadRequest request, Sketch sketch) {
        if (request != null && sketch != null) {
            this.scaleType = request.getScaleType();
            this.displaySize = sketch.getConfiguration().getSizeCalculator().calculateImageFixedSize(request);
            this.useSmallerThumbnails = request.isUseSmallerThumbnails();
        } else {
            this.scaleType = null;
            this.displaySize = null;
            this.useSmallerThumbnails = false;
        }
    }

    public DisplayCache getDisplaySize() {
        return displaySize;
    }
}
