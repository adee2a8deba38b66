// Stand-in for the permission library's result callback.
package com.ykbjson.lib.simplepermission;

public interface PermissionsRequestCallback {
    void onSuccess(int requestCode);

    void onGranted(int requestCode, String permission);

    void onDenied(int requestCode, String permission);

    void onDeniedForever(int requestCode, String permission);

    void onFailure(int requestCode, String[] deniedPermissions);
}
