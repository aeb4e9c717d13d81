/*
 * Dismisses the permission dialog, allowing state loss. It then calls setLockData only when the
 * fragment has an adapter and that adapter returns a non-null item at mLastSelectPosition; the
 * item itself is not passed on.
 */
package com.components;

public class DismissAndSetLockDataTask implements Runnable {
    final CallShowDetailFragment fragment;
    final NormalPermissionFragment normalPermissionFragment;
    public DismissAndSetLockDataTask(CallShowDetailFragment fragment,
                                     NormalPermissionFragment permissionFragment){
        this.fragment=fragment;
        this.normalPermissionFragment=permissionFragment;
    }

    @Override
    public void run() {
        normalPermissionFragment.dismissAllowingStateLoss();
        if (fragment.mCallShowDetailAdapter != null) {
            MainClassifyReviewResponse.ShowListBean showListBean = fragment.mCallShowDetailAdapter.getItem(fragment.mLastSelectPosition);
            if (showListBean != null) {
                fragment.setLockData();
            }
        }
    }
}
