/*
 * Handles a grant result the same way PermissionConsumer does, but takes the fragment, event and
 * permission list directly from its caller instead of through a countdown task. A grant, or
 * checkPermission returning false, calls afterPermissionCheck at once. If checkPermission returns
 * true, it shows a non-cancelable NormalPermissionFragment whose click schedules
 * DismissAndAfterPermissionCheckTask.
 */
package com.components;

import com.zentetec.common.utils.thread.ThreadPool;

import defaultpackage.CallShowEvent;
import defaultpackage.ResultConsumer;

import java.util.List;

public class PermissionResultConsumer implements ResultConsumer<Boolean> {
    final CallShowEvent event;
    final List permissionList;
    final CallShowDetailFragment fragment;
    public PermissionResultConsumer(CallShowDetailFragment fragment,CallShowEvent showEvent,List permission){
        this.fragment = fragment;
        this.event = showEvent;
        this.permissionList =permission;

    }
    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.afterPermissionCheck(event);
        } else {
            boolean checkResult = fragment.checkPermission(permissionList);
            if (!checkResult) {
                fragment.afterPermissionCheck(event);
            } else {
                final NormalPermissionFragment dialogFragment = NormalPermissionFragment.newInstance();
                dialogFragment.show(fragment.getChildFragmentManager(), "NormalPermissionFragment");
                dialogFragment.setCancelable(false);
                dialogFragment.setOnMyClickListener(() -> {
                    // The task gets this consumer, and through it the fragment, together with the
                    // dialog to dismiss and the event.
                    ThreadPool.runUITask(new DismissAndAfterPermissionCheckTask(this,dialogFragment,event),800L);
                });
            }
        }
    }
}
