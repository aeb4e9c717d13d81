/*
 * This countdown task carries a ready-made CallShowEvent and, when run, settles permissions before
 * the fragment continues with that event. The flow is the same as CountDownPermissionTask: it
 * checks the auto-permission states first, and any entry that is not granted sends it to
 * PermissionUtil's auto-request and ends the run. When all are granted, it makes a runtime request
 * whose result reaches CallPermissionConsumer, or ErrorToastConsumer on error, and
 * afterPermissionCheck is then called with this task's event.
 */
package com.components;

import android.os.Build;

import defaultpackage.AutoPermissionChecker;
import defaultpackage.CallShowEvent;
import defaultpackage.ConfigManager;
import defaultpackage.CountDownTask;
import defaultpackage.RxPermissionRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class StartPermissionCountDownTask extends CountDownTask {
    final CallShowDetailFragment fragment;
    final CallShowEvent event;

    /**
     * The event is kept so CallPermissionConsumer and DismissAndCallPermissionTask can pass it on
     * through their outer reference.
     */
    public StartPermissionCountDownTask(CallShowDetailFragment fragment, long millisInFuture, int countDownInterval,CallShowEvent event) {
        super(millisInFuture, countDownInterval);
        this.fragment=fragment;
        this.event=event;
    }

    @Override
    public void run() {
        // Loading is hidden before any branch, so it is hidden whether the run ends in the
        // auto-request or in the runtime request.
        fragment.hideLoading();
        int nDeniedCount = 0;
        int nAppPermissionCount = 0;
        for (AutoPermission per : PermissionUtil.getPermissionList()) {
            int result = AutoPermissionChecker.getPermissionState(fragment.getActivity(), per.getPermissionId(), 1);
            // Any state other than STATE_GRANTED counts as denied. Permission id 12 when granted is recorded
            // separately and changes the auto-request argument below.
            if (result != AutoPermissionChecker.STATE_GRANTED) {
                ++nDeniedCount;
            }

            if (per.getPermissionId() == 12 && result == AutoPermissionChecker.STATE_GRANTED) {
                nAppPermissionCount = 1;
            }
        }
        if (nDeniedCount != 0) {
            // 如果有权限未获取到，则进入一键开启程序
            {
                fragment.mIsGettingPermission = true;
                // When id 12 was granted, a config auto-request level of 1 or more passes true;
                // with id 12 not granted, or level 0, it passes false.
                if (nAppPermissionCount == 0) {
                    PermissionUtil.startAutoRequestAllPermission(fragment.getActivity(), false);
                } else {
                    PermissionUtil.startAutoRequestAllPermission(fragment.getActivity(), ConfigManager.getAutoRequestLevel() >= 1);
                }
            }
            return;
        }
        // Seven entries, or nine on O and later when ApplicationInfo is non-null and
        // targetSdkVersion is at least M. Unlike CountDownPermissionTask, this list includes
        // READ_PHONE_STATE.
        List permissionList = new ArrayList();
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_PHONE_STATE");
        permissionList.add("android.permission.CALL_PHONE");
        permissionList.add("android.permission.READ_CALL_LOG");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null ApplicationInfo skips the two O-only permissions instead of throwing.
            if (fragment.getActivity().getApplicationInfo() != null){
                if ( fragment.getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    permissionList.add("android.permission.READ_PHONE_NUMBERS");
                    permissionList.add("android.permission.ANSWER_PHONE_CALLS");
                }
            }
        }
        permissionList.add("android.permission.READ_CONTACTS");
        permissionList.add("android.permission.WRITE_CONTACTS");

        fragment.mRxPermissions = new RxPermissionRequester(fragment.getActivity());
        String[] permissionArray = new String[permissionList.size()];
        permissionList.toArray(permissionArray);
        fragment.mRxPermissions.setLogging(true);
        // Handlers run on the main thread, where CallPermissionConsumer may show its dialog. The
        // disposable is stored on the fragment.
        fragment.mPermissionDisposable = fragment.mRxPermissions.request(permissionArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallPermissionConsumer(this,permissionList),
                        new ErrorToastConsumer(this));
    }
}
