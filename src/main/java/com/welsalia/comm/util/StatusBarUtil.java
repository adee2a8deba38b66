package com.welsalia.comm.util;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarUtil {

    /**
     * @param light       true: dark status bar text for a light page; false: light text
     * @param translucent true: the page draws under a transparent status bar
     */
    public static void setLightStatusBar(Activity activity, boolean light, boolean translucent) {
        if (activity == null) {
            return;
        }
        if (translucent) {
            QMUIStatusBarHelper.translucent(activity);
        }
        if (light) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        }
    }
}
