/*
 * Abstract application base that keeps the parent's startup and reports debug mode as false, since
 * nothing here sets isDebug.
 */
package com.welsalia.comm;

import com.welsalia.common.AhzyApplication;

public abstract class BaseApplication extends AhzyApplication {



    private boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public boolean isDebug() {
        return isDebug;
    }
}
