/*
 * This activity hosts a CallShowDetailFragment and passes activity-level events to it. initView
 * reads the extras written by the static launch helpers. It builds the fragment either from a
 * serialized ShowListBean, for the custom source, or from from/type/page/position values, then
 * adds it into R.id.fl_fragment. It registers InnerReceiver for ACTION_CLOSE_SYSTEM_DIALOGS once,
 * and onDestroy unregisters it. Back presses and activity results go to the fragment first.
 */
package com.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;

import com.callshow.show.R;

import defaultpackage.Analytics;
import defaultpackage.BasePresenter;
import defaultpackage.CallShowPrefs;

import java.util.ArrayList;
import java.util.List;

public class CallShowDetailActivity extends BaseMvpActivity {
    /**
     * Assigned in initView and read by onActivityResult, onBackPressed and InnerReceiver. It stays
     * null until initView runs.
     */
    public CallShowDetailFragment mFragment;
    /**
     * Non-null means the receiver has been registered. onDestroy relies on this so it unregisters
     * only a receiver that was registered.
     */
    public InnerReceiver innerReceiver = null;
    public boolean checkingSpecUser = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_call_show;
    }

    @Override
    public void createPresenter(List<BasePresenter> presenters) {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // When the extra is absent, from defaults to 2. Only FROM_CUSTOM takes the serialized-bean
        // path; every other value goes to newInstance.
        int from = intent.getIntExtra("ex_from", 2);
        if (from == CallShowDetailFragment.FROM_CUSTOM) {
            MainClassifyReviewResponse.ShowListBean showListBean = (MainClassifyReviewResponse.ShowListBean) intent.getSerializableExtra("ex_video_data");
            boolean showUpload = intent.getBooleanExtra("ex_show_upload", true);
            mFragment = CallShowDetailFragment.newInstanceFromCustom(showListBean, showUpload);
        } else {
            // Missing extras fall back to type 1, page 1, position 0 and first false. The page
            // record is null when the launcher left it out, as the five-argument startActivity
            // does.
            mFragment = CallShowDetailFragment.newInstance(
                    intent.getIntExtra("ex_from", from),
                    intent.getIntExtra("ex_type", 1),
                    intent.getIntExtra("ex_page", 1),
                    intent.getIntExtra("ex_position", 0),
                    intent.getIntegerArrayListExtra("ex_page_record"),
                    intent.getBooleanExtra("ex_first", false)
            );
        }

        transaction.add(R.id.fl_fragment, mFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing it if that state is later restored.
        transaction.commitAllowingStateLoss();
        // The null guard stops a repeated initView from registering a second receiver. The prefs
        // flag is set only together with that first registration.
        if (innerReceiver == null) {
            innerReceiver = new InnerReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(innerReceiver, intentFilter);
            CallShowPrefs.setEnterCallShowActivity(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("test", "=========> onActivityResult");
        if (mFragment != null) {
            // Results are forwarded so the fragment's own handling runs as well.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The launch helpers differ only in which extras they set. Anything left out takes initView's
     * defaults.
     */
    public static void startActivity(Context context, int from, int type, int page, int position, ArrayList<Integer> pageRecord) {
        Intent intent = new Intent(context, CallShowDetailActivity.class);
        intent.putExtra("ex_from", from);
        intent.putExtra("ex_type", type);
        intent.putExtra("ex_page", page);
        intent.putExtra("ex_position", position);
        intent.putIntegerArrayListExtra("ex_page_record", pageRecord);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int from, int type, int page, int position, ArrayList<Integer> pageRecord, boolean first) {
        Intent intent = new Intent(context, CallShowDetailActivity.class);
        intent.putExtra("ex_from", from);
        intent.putExtra("ex_type", type);
        intent.putExtra("ex_page", page);
        intent.putExtra("ex_position", position);
        intent.putIntegerArrayListExtra("ex_page_record", pageRecord);
        intent.putExtra("ex_first", first);
        context.startActivity(intent);
    }

    /**
     * This helper sets no page record or first flag, so initView gets a null list and first=false.
     */
    public static void startActivity(Context context, int from, int type, int page, int position) {
        Intent intent = new Intent(context, CallShowDetailActivity.class);
        intent.putExtra("ex_from", from);
        intent.putExtra("ex_type", type);
        intent.putExtra("ex_page", page);
        intent.putExtra("ex_position", position);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Whatever these checks find, every touch is passed on to super.dispatchTouchEvent.
        if(!CallShowPrefs.isUnsupported()){
            if(checkingSpecUser){
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first. If it returns true, the press is consumed and
        // the activity's default handling is skipped.
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (innerReceiver != null) {
            unregisterReceiver(innerReceiver);
        }
    }

    /**
     * FROM_CUSTOM makes initView take the serialized-bean path, where the extra is cast back to
     * ShowListBean.
     */
    public static void startActivityFromCustom(Context context, MainClassifyReviewResponse.ShowListBean videoData, boolean showUpload) {
        Intent intent = new Intent(context, CallShowDetailActivity.class);
        intent.putExtra("ex_from", CallShowDetailFragment.FROM_CUSTOM);
        intent.putExtra("ex_video_data", videoData);
        intent.putExtra("ex_show_upload", showUpload);
        context.startActivity(intent);
    }

    /**
     * Reports the set-button guide as lost when system dialogs are closed
     * (e.g. by the home key) while the guide is showing.
     */
    public class InnerReceiver extends BroadcastReceiver {

        /**
         * The broadcast counts only when this extra is present. Its value is not inspected.
         */
        public final String SYSTEM_DIALOG_REASON_KEY = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // mFragment is assigned in initView before the receiver is registered, so it is set
            // when this runs. Clearing mGuideSetLayoutShow means the event is reported once, until
            // the fragment sets the flag again.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY) != null) {
                if (mFragment.mGuideSetLayoutShow) {
                    Analytics.onEvent("CallshowSetBtnGuideLost", new String[]{"ifFirst", "firstin",
                            "ifLost", "home"});
                    mFragment.mGuideSetLayoutShow = false;
                }
            }
        }
    }
}
