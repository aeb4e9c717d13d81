/*
 * Handles the grant result of CountDownPermissionTask's runtime request. It builds the event
 * first, from the adapter item at mLastSelectPosition with both flags true, so the event is
 * created even when permission is granted. A grant, or checkPermission returning false, leads
 * straight to afterPermissionCheck. If checkPermission returns true, it shows a
 * NormalPermissionFragment, and a click on it schedules DismissAndPermissionCheckTask through
 * ThreadPool.runUITask with 800L.
 */
package com.components;

import com.zentetec.common.utils.thread.ThreadPool;

import defaultpackage.CallShowEvent;
import defaultpackage.ResultConsumer;

import java.util.List;

public class PermissionConsumer implements ResultConsumer<Boolean>{
    final List permissionList;
    final CountDownPermissionTask outer;
    public PermissionConsumer(CountDownPermissionTask outer,List permission){
        this.outer = outer;
        this.permissionList=permission;
    }
    @Override
    public void accept(Boolean granted) {
        CallShowEvent event = new CallShowEvent(outer.fragment.mCallShowDetailAdapter.getItem(outer.fragment.mLastSelectPosition), true, true);
        if (granted) {
            outer.fragment.afterPermissionCheck(event);
        } else {
            boolean checkResult = outer.fragment.checkPermission(permissionList);
            if (!checkResult) {
                outer.fragment.afterPermissionCheck(event);
            } else {
                final NormalPermissionFragment dialogFragment = NormalPermissionFragment.newInstance();
                dialogFragment.show(outer.fragment.getChildFragmentManager(), "NormalPermissionFragment");
                // Because the dialog is not cancelable, a back press or a touch outside does not
                // dismiss it.
                dialogFragment.setCancelable(false);
                dialogFragment.setOnMyClickListener(() -> {
                    ThreadPool.runUITask(new DismissAndPermissionCheckTask(this,dialogFragment,event),800L);
                });
            }
        }
    }
}
