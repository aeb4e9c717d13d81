/*
 * Inflates the settings page and wires up four controls: a switch that mirrors and writes the
 * call-show preference, and three rows that each start an activity, using the hosting activity as
 * the context.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.callshow.show.R;

import defaultpackage.CallShowPrefs;

/**
 * The settings page: the call-show switch, the user agreement, the privacy policy and the daily luck.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        Switch callShowSwitch = view.findViewById(R.id.switch_call_show);
        // The state is set before the listener is attached, so the initial value is not written
        // back to the preference.
        callShowSwitch.setChecked(CallShowPrefs.isCallShowEnabled());
        callShowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes straight through, so the stored value follows the switch with
                // no confirm step.
                CallShowPrefs.setCallShowEnabled(isChecked);
            }
        });
        view.findViewById(R.id.tv_settings_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrivacyActivity.startActivity(getActivity());
            }
        });
        // The privacy row opens SecurityPrivacyActivity, which reuses the agreement screen's class
        // and changes only its layout.
        view.findViewById(R.id.tv_settings_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityPrivacyActivity.startActivity(getActivity());
            }
        });
        view.findViewById(R.id.tv_settings_luck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckActivity.startActivity(getActivity());
            }
        });
        return view;
    }
}
