package com.components;

/**
 * A permission that only the phone's settings can grant, by its id in the permission config
 * (see AutoPermissionChecker).
 */
public class AutoPermission {
    private final int permissionId;

    public AutoPermission(int permissionId) {
        this.permissionId = permissionId;
    }

    public int getPermissionId() {
        return permissionId;
    }
}
