package defaultpackage;

import android.content.Context;

/**
 * A presenter and the view it drives; the screen attaches itself as the view.
 */
public class BasePresenter<V> {
    public Context mContext;
    public V mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
