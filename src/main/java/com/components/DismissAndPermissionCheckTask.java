/*
 * This delayed follow-up to PermissionConsumer's dialog dismisses the dialog, allowing state loss.
 * It then reaches the fragment through PermissionConsumer and its CountDownPermissionTask to call
 * afterPermissionCheck with the stored event.
 */
package com.components;

import defaultpackage.CallShowEvent;

public class DismissAndPermissionCheckTask implements Runnable {
    final CallShowEvent event;
    final NormalPermissionFragment normalPermissionFragment;
    final PermissionConsumer outer;

    public DismissAndPermissionCheckTask(PermissionConsumer outer, NormalPermissionFragment normalPermissionFragment, CallShowEvent showEvent){
        this.outer=outer;
        this.normalPermissionFragment=normalPermissionFragment;
        this.event=showEvent;
    }
    @Override
    public void run() {
        normalPermissionFragment.dismissAllowingStateLoss();
        outer.outer.fragment.afterPermissionCheck(event);
    }
}
