// Stand-in for the permission library's manager: asks for the permissions the manifest requests.
package com.ykbjson.lib.simplepermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reports each granted manifest permission to onGranted and asks the system for the rest;
     * onSuccess when none is missing.
     */
    public void requestAllManifestPermissionsIfNecessary(int requestCode, Activity activity,
                                                         PermissionsRequestCallback callback) {
        String[] requested;
        try {
            requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> missing = new ArrayList<>();
        for (String p : requested) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted(requestCode, p);
            } else {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) callback.onSuccess(requestCode);
        else ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
