/*
 * Opens the main screen at once when the agreement flag is set. Otherwise it shows an agreement
 * dialog that cannot be cancelled and waits on the event bus for an AgreementEvent that agrees.
 * Leaving goes through openMain, which also finishes this activity.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import defaultpackage.AgreeTracker;
import defaultpackage.AgreementEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: asks for the agreement until it is given, then opens the main screen.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AgreeTracker.isPrivacyAgreed()) {
            openMain();
            return;
        }
        // The activity registers only on this path, which is why onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);
        // After re-creation the fragment manager restores the dialog, so it is added only on a
        // fresh start to avoid showing a second copy.
        if (savedInstanceState == null) {
            UserAgreementPrivacyFragment agreement = UserAgreementPrivacyFragment.newInstance(false);
            agreement.setCancelable(false);
            agreement.show(getSupportFragmentManager(), "agreement");
        }
    }

    @Subscribe
    public void onAgreementEvent(AgreementEvent event) {
        // A refusal is ignored here, and the splash screen stays up.
        if (event.isAgree()) {
            openMain();
        }
    }

    private void openMain() {
        MainActivity.startMainActivityClearTop(this, "StartUp");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
