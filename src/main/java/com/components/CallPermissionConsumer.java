/*
 * Receives the grant result of the runtime permission request made by StartPermissionCountDownTask
 * and decides how the fragment continues with that task's event. If the result is granted, or
 * fragment.checkPermission returns false for the list, it calls afterPermissionCheck at once. If
 * checkPermission returns true, it first shows a NormalPermissionFragment that cannot be
 * cancelled, and a click on it schedules DismissAndCallPermissionTask.
 */
package com.components;

import com.zentetec.common.utils.thread.ThreadPool;

import defaultpackage.CallShowEvent;
import defaultpackage.ResultConsumer;

import java.util.List;

public class CallPermissionConsumer  implements ResultConsumer<Boolean> {
    final StartPermissionCountDownTask outer;
    final List permissionList;

    public CallPermissionConsumer(StartPermissionCountDownTask outer, List permissionList) {
        this.outer=outer;
        this.permissionList=permissionList;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            outer.fragment.afterPermissionCheck(outer.event);
        } else {
            boolean checkResult = outer.fragment.checkPermission(permissionList);
            if (checkResult) {
                NormalPermissionFragment dialogFragment = NormalPermissionFragment.newInstance();
                dialogFragment.show(outer.fragment.getChildFragmentManager(), "NormalPermissionFragment");
                dialogFragment.setCancelable(false);
                // The event is copied into a local so the click lambda gives the delayed task this
                // same event.
                CallShowEvent event =outer.event;
                dialogFragment.setOnMyClickListener(() -> {
                    ThreadPool.runUITask(new DismissAndCallPermissionTask(this,dialogFragment,event),800L);
                });
            } else {
                outer.fragment.afterPermissionCheck(outer.event);
            }
        }
    }
}
