package com.components;

import android.content.Context;
import android.content.Intent;

import com.callshow.show.R;

/**
 * Screen with the privacy policy, laid out like the user agreement screen.
 */
public class SecurityPrivacyActivity extends UserPrivacyActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_privacy;
    }
}
