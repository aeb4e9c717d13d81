/*
 * A consent dialog that cannot be cancelled. The user must tick a checkbox before the accept
 * button works. Ticking the box sets isAgree and restyles the accept button. The two link buttons
 * open the agreement and privacy screens. Disagree posts AgreementEvent(false) on the EventBus and
 * keeps the dialog open. Accept, once the box is ticked, posts AgreementEvent(true) and dismisses.
 * Every action also sends an analytics event tagged with whether it is the first time.
 */
package com.components;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import defaultpackage.AgreeTracker;
import defaultpackage.AgreementEvent;
import defaultpackage.Analytics;
import org.greenrobot.eventbus.EventBus;

public class UserAgreementPrivacyFragment extends BaseDialogFragment {

    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.tv_dis_agreement)
    public TextView tvDisAgreement;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;
    /**
     * Changed only by the checkbox listener; it starts false, so accept is refused until the box
     * is ticked.
     */
    public boolean isAgree;

    public static UserAgreementPrivacyFragment newInstance(boolean backCloseGuide) {
        return new UserAgreementPrivacyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_agreement_privacy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isAgree = isChecked;
                // White text with the accept background when ticked, grey with the disabled
                // background otherwise; the button stays clickable either way and the check
                // happens in onViewClicked.
                tvAgreement.setTextColor(Color.parseColor(isAgree ? "#ffffff" : "#c1c1c1"));
                tvAgreement.setBackgroundResource(isAgree ? R.drawable.agree_ui_btn_accept_bg : R.drawable.agree_ui_btn_disaccept_bg);
            }
        });
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Sent each time the view is created, tagged firstin or UnFirstin according to
        // isPageFirstShow.
        Analytics.track("UAPPShow", "ifFirst", isPageFirstShow()?"firstin":"UnFirstin");
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy, R.id.tv_dis_agreement, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                UserPrivacyActivity.startActivity(getActivity());
                Analytics.track("UAPPUserAgreement", "ifFirst", isBtnFirstClick(R.id.tv_user_agreement)?"firstin":"UnFirstin");
                break;
            case R.id.tv_privacy:
                SecurityPrivacyActivity.startActivity(getActivity());
                Analytics.track("UAPPPrivacyPolicy", "ifFirst", isBtnFirstClick(R.id.tv_privacy)?"firstin":"UnFirstin");
                break;
            case R.id.tv_dis_agreement:
                Toast.makeText(getContext(), getResources().getString(R.string.toast_disagree), Toast.LENGTH_SHORT).show();
                // The dialog is not dismissed here; whatever subscribes to AgreementEvent decides
                // what happens after a refusal.
                EventBus.getDefault().post(new AgreementEvent(false));
                Analytics.track("UAPPDisagree", "ifFirst", isBtnFirstClick(R.id.tv_dis_agreement)?"firstin":"UnFirstin");
                break;
            case R.id.tv_agreement:
                // Without the tick, a reminder toast is shown and the method returns before any
                // event, tracking or dismiss.
                if (!isAgree) {
                    Toast.makeText(getContext(), "请仔细阅读并勾选我已阅读", Toast.LENGTH_SHORT).show();
                    return;
                }
                AgreeTracker.track("Agree");
                EventBus.getDefault().post(new AgreementEvent(true));
                Analytics.track("UAPPConfirm", "ifFirst", isBtnFirstClick(R.id.tv_agreement)?"firstin":"UnFirstin");
                dismiss();
                break;
        }
    }
}
