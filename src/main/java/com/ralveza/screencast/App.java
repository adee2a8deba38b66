/*
 * Application subclass that publishes itself through a static instance in onCreate, initialises
 * the app's helpers and LitePal, and holds the DLNA player that screens share.
 */
package com.ralveza.screencast;

import com.ralveza.screencast.util.KotlinUtils;
import com.welsalia.comm.BaseApplication;
import com.ykbjson.lib.screening.DLNAPlayer;

import org.litepal.LitePal;

public class App extends BaseApplication {

    private static App instance;

    /**
     * The player of the last screen that connected to a device; Home stops it on disconnect.
     */
    private DLNAPlayer dlnaPlayer;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setSplashActivityClass(KotlinUtils.INSTANCE.getAhzySplashClass());
        KotlinUtils.INSTANCE.init(this);
        // LitePal must be initialised before any LitePalSupport model, such as VideoBean, is saved
        // or queried.
        LitePal.INSTANCE.initialize(this);
    }

    public DLNAPlayer getDlnaPlayer() {
        return dlnaPlayer;
    }

    public void setDlnaPlayer(DLNAPlayer dlnaPlayer) {
        this.dlnaPlayer = dlnaPlayer;
    }
}
