package defaultpackage;

import android.graphics.Typeface;

/**
 * The typeface of the luck card's texts and ball numbers.
 */
public class FontUtils {
    public static Typeface typeface = Typeface.DEFAULT_BOLD;
}
