/*
 * Runs after the permission dialog is clicked. It first dismisses the NormalPermissionFragment,
 * allowing state loss so saved state does not block it, then resumes the fragment's
 * afterPermissionCheck with the stored event.
 */
package com.components;

import defaultpackage.CallShowEvent;

public class DismissAndAfterPermissionCheckTask implements Runnable {
    final CallShowEvent event;
    final NormalPermissionFragment normalPermissionFragment;
    final PermissionResultConsumer outer;

    public DismissAndAfterPermissionCheckTask(PermissionResultConsumer outer, NormalPermissionFragment normalPermissionFragment, CallShowEvent showEvent){
        this.outer=outer;
        this.normalPermissionFragment=normalPermissionFragment;
        this.event=showEvent;
    }
    @Override
    public void run() {
        normalPermissionFragment.dismissAllowingStateLoss();
        outer.fragment.afterPermissionCheck(event);
    }
}
