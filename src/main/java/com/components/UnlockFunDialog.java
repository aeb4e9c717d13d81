/*
 * A confirm dialog with a title, a yes button and a cancel button that cannot be dismissed except
 * through those buttons. The static show methods create an instance, store the click listeners and
 * optional string resource ids, and add it with a transaction that tolerates saved state. Text ids
 * can be set before the view exists, so updateText runs both from setTextIds and from initView,
 * and only applies them once the text views are found. Button clicks reach onSureClick and
 * onCloseClick through the view binding; each one runs its listener and then dismisses.
 */
package com.components;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.OnClick;

import defaultpackage.Analytics;
import defaultpackage.BasePresenter;

import java.util.List;

public class UnlockFunDialog extends BaseMvpDialogFragment {

    public View.OnClickListener mYesClickListener;

    public View.OnClickListener mCancelClickListener;

    public TextView mTvTitle, mTvYes, mTvCancel;

    /**
     * String resource ids for the three texts; the default 0 means the text from the layout is
     * kept, because updateText only applies ids above zero.
     */
    public int titleId,yesId,cancelId;

    @Override
    public void createPresenter(List<BasePresenter> presenters) {

    }

    /**
     * This runs setTextIds before the dialog's view exists, so the ids are only stored here and
     * applied later in initView.
     */
    public static void show(FragmentActivity activity, int titleId, int yesId, int cancelId, View.OnClickListener yesClickListener,
                            View.OnClickListener cancelClickListener) {

        UnlockFunDialog dialog = new UnlockFunDialog();
        dialog.setYesClickListener(yesClickListener);
        dialog.setCancelClickListener(cancelClickListener);
        dialog.setTextIds(titleId,yesId,cancelId);
        dialog.show(activity.getSupportFragmentManager(), "unlockFun");
    }

    /**
     * Leaves the cancel listener null and all text ids at 0, so the layout's own texts are shown
     * and cancel just dismisses.
     */
    public static void show(FragmentActivity activity, View.OnClickListener listener) {

        UnlockFunDialog dialog = new UnlockFunDialog();
        dialog.setYesClickListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "unlockFun");
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be shown after the activity has saved its state
        // without throwing, but the dialog is not restored if that state is later recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initView(View view) {
        mTvTitle = view.findViewById(R.id.tvTitle);
        mTvYes = view.findViewById(R.id.tvYes);
        mTvCancel = view.findViewById(R.id.tvCancel);
        // Applies any ids stored earlier by setTextIds, now that the text views are available.
        updateText();
        Analytics.track("UnlockPopupShow");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_battery_optimization;
    }

    @OnClick(R.id.tvYes)
    public void onSureClick() {
        if (mYesClickListener != null) {
            // The listener receives a null View, so callers must not rely on the argument; the
            // analytics event is only sent when a yes listener exists.
            mYesClickListener.onClick(null);
            Analytics.track("UnlockPopupTryClick");
        }
        // Dismisses even when no listener is set, so the yes button always closes the dialog.
        dismissAllowingStateLoss();
    }
    @OnClick(R.id.tvCancel)
    public void onCloseClick() {
        if (mCancelClickListener != null) {
            mCancelClickListener.onClick(null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A full-width, content-height window centered on screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // Together with setCancelable(false), this blocks both outside touches and the back key,
        // leaving the two buttons as the only way out.
        getDialog().setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public void setYesClickListener(View.OnClickListener yesClickListener) {
        this.mYesClickListener = yesClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.mCancelClickListener = cancelClickListener;
    }


    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void onError(Throwable e) {

    }

    public void setTextIds(int titleId,int yesId,int cancelId) {
        this.titleId=titleId;
        this.yesId=yesId;
        this.cancelId=cancelId;
        updateText();
    }

    /**
     * Each text is set only if its view exists and its id is positive; for example, titleId 0
     * leaves the layout's title untouched while yesId and cancelId still apply.
     */
    private void updateText() {
        if (mTvTitle!=null&&titleId>0){
            mTvTitle.setText(titleId);
        }
        if (mTvYes!=null&&yesId>0){
            mTvYes.setText(yesId);
        }
        if (mTvCancel!=null&&cancelId>0){
            mTvCancel.setText(cancelId);
        }
    }

}
