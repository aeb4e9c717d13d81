/*
 * A screen that shows the user agreement layout, with a back image that finishes it. It is started
 * through startActivity, and initImmersionBar sets up a status bar with dark icons.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvemex.base.R;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.BasePresenter;

import java.util.List;

public class UserPrivacyActivity extends BaseMvpActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserPrivacyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context; SINGLE_TOP reuses the
        // instance if it is already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar_view).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showServerApiError() {

    }

    @Override
    public void createPresenter(List<BasePresenter> presenters) {

    }
}
