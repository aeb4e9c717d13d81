/*
 * Dismisses the permission dialog, allowing state loss, and only after that calls setVoice on the
 * fragment.
 */
package com.components;

public class DismissAndSetVoiceTask implements Runnable {
    final CallShowDetailFragment fragment;
    final NormalPermissionFragment normalPermissionFragment;
    public DismissAndSetVoiceTask(CallShowDetailFragment fragment,
                                  NormalPermissionFragment dialogFragment){
        this.fragment=fragment;
        this.normalPermissionFragment=dialogFragment;
    }

    @Override
    public void run() {
        normalPermissionFragment.dismissAllowingStateLoss();
        fragment.setVoice();
    }
}
