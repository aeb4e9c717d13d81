package defaultpackage;

import android.content.Context;

/**
 * Presenter of the daily luck screen; the screen draws and stores the luck itself.
 */
public class LuckPresenter extends BasePresenter<ILuckView> {

    public LuckPresenter(Context context) {
        super(context);
    }
}
