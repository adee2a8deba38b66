/*
 * Returns the device's ANDROID_ID secure setting, or the fixed string "ahzy" when it is empty; the
 * setting is read twice.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.provider.Settings;

public class TelephonyManagerUtil {


    public static String getAndroidId(Context context) {
        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).isEmpty()) {
            return "ahzy";
        }
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
