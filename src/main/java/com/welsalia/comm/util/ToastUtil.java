/*
 * Creates a toast with short or long duration, shows it at once, and returns it so the caller
 * keeps a handle, for example to cancel it.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast showShortToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }


    public static Toast showLongToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }


}
