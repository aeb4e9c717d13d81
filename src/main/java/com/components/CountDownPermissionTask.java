/*
 * This countdown task, when run, settles the permissions CallShowDetailFragment needs for the
 * selected show. It checks every entry of PermissionUtil.getPermissionList() through
 * AutoPermissionChecker. If any entry is not granted, it flags the fragment, starts
 * PermissionUtil's auto-request and stops. Otherwise it requests a fixed set of runtime
 * permissions through a new RxPermissionRequester stored on the fragment, observes the result on
 * the main thread, and hands it to PermissionConsumer, or to ErrorToastConsumerAlt on error.
 */
package com.components;

import android.os.Build;

import defaultpackage.AutoPermissionChecker;
import defaultpackage.ConfigManager;
import defaultpackage.CountDownTask;
import defaultpackage.RxPermissionRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CountDownPermissionTask extends CountDownTask {
     final CallShowDetailFragment fragment;

    public CountDownPermissionTask(CallShowDetailFragment fragment,long millisInFuture, int countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        int nDeniedCount = 0;
        int nAppPermissionCount = 0;
        for (AutoPermission per : PermissionUtil.getPermissionList()) {
            int result = AutoPermissionChecker.getPermissionState(fragment.getActivity(), per.getPermissionId(), 1);
            // Any state other than STATE_GRANTED counts as denied. Id 12 when granted changes the auto-request
            // argument below.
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
                // The second argument is false when id 12 was not granted. Otherwise it follows
                // the config: auto-request level 0 gives false and level 2 gives true.
                if (nAppPermissionCount == 0) {
                    PermissionUtil.startAutoRequestAllPermission(fragment.getActivity(), false);
                } else {
                    PermissionUtil.startAutoRequestAllPermission(fragment.getActivity(), ConfigManager.getAutoRequestLevel() >= 1);
                }
            }
            return;
        }
        // Six entries below O (API 26), or eight from O on, where READ_PHONE_NUMBERS and
        // ANSWER_PHONE_CALLS are added.
        List permissionList = new ArrayList();
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.CALL_PHONE");
        permissionList.add("android.permission.READ_CALL_LOG");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionList.add("android.permission.READ_PHONE_NUMBERS");
            permissionList.add("android.permission.ANSWER_PHONE_CALLS");
        }
        permissionList.add("android.permission.READ_CONTACTS");
        permissionList.add("android.permission.WRITE_CONTACTS");

        fragment.mRxPermissions = new RxPermissionRequester(fragment.getActivity());
        String[] permissionArray = new String[permissionList.size()];
        permissionList.toArray(permissionArray);
        fragment.mRxPermissions.setLogging(true);
        // The disposable is kept on the fragment. The same list goes to PermissionConsumer for its
        // follow-up checkPermission call.
        fragment.mPermissionDisposable = fragment.mRxPermissions.request(permissionArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionConsumer(this,permissionList), new ErrorToastConsumerAlt(this));
    }
}
