/*
 * This delayed follow-up to CallPermissionConsumer's dialog dismisses the dialog, allowing state
 * loss. It then reaches the fragment through CallPermissionConsumer and its
 * StartPermissionCountDownTask to call afterPermissionCheck with the stored event.
 */
package com.components;

import defaultpackage.CallShowEvent;

public class DismissAndCallPermissionTask implements Runnable {
    final CallShowEvent event;
    final NormalPermissionFragment normalPermissionFragment;
    final CallPermissionConsumer outer;

    public DismissAndCallPermissionTask(CallPermissionConsumer outer, NormalPermissionFragment normalPermissionFragment, CallShowEvent showEvent){
        this.outer=outer;
        this.normalPermissionFragment=normalPermissionFragment;
        this.event=showEvent;
    }

    @Override
    public void run() {
        normalPermissionFragment.dismissAllowingStateLoss();
        this.outer.outer.fragment.afterPermissionCheck(this.event);
    }
}
