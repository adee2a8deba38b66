/*
 * Splash screen built on AhzySplashActivity. It supplies the layout and placement id and makes the
 * status bar translucent with light-mode icons.
 */
package com.ralveza.screencast.activity

import android.content.Intent
import android.os.Bundle
import com.welsalia.common.module.AhzySplashActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralveza.screencast.R

/**
 * 开屏页
 */
class FacilitatorActivity : AhzySplashActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun getPlacementId(): String = "YOUR_PLACEMENT_ID"

    override fun onSplashClosed() {
        // MainActivity is started only when isHotLaunch returns false, and the splash finishes in
        // both cases.
        if (!isHotLaunch()) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }
    
}
