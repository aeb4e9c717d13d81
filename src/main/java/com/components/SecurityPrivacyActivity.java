package com.components;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callshow.show.R;

import defaultpackage.BasePresenter;

import java.util.List;

/**
 * Screen with the privacy policy. The back image finishes it.
 */
public class SecurityPrivacyActivity extends BaseMvpActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_privacy;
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
    public void createPresenter(List<BasePresenter> presenters) {
    }
}
