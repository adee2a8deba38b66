/*
 * Loads the splash ad for the subclass's placement into the page's content view, then hands
 * control back through onSplashClosed. That call runs at most once, whether the ad is dismissed or
 * none loads. isHotLaunch reads the extra that AhzyApplication puts on hot launches.
 */
package com.welsalia.common.module

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.welsalia.topon.TopOnLib

/**
 * 开屏页基类: shows the splash ad of [getPlacementId], then calls [onSplashClosed] once, when the
 * ad is dismissed or fails to load.
 */
abstract class AhzySplashActivity : AppCompatActivity() {

    private lateinit var mSplashAd: ATSplashAd

    /**
     * Guards close, which both onNoAdError and onAdDismiss call, so onSplashClosed never runs
     * twice.
     */
    private var mClosed = false

    abstract fun getLayoutId(): Int

    abstract fun getPlacementId(): String

    abstract fun onSplashClosed()

    /** True when the app came back from the background (see AhzyApplication). */
    fun isHotLaunch(): Boolean = intent.getBooleanExtra(EXTRA_HOT_LAUNCH, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first because a loaded ad is shown into android.R.id.content.
        setContentView(getLayoutId())
        mSplashAd = ATSplashAd(this, getPlacementId(), object : ATSplashAdListener {
            // isTimeout is not consulted: an ad that loads late is still shown.
            override fun onAdLoaded(isTimeout: Boolean) =
                mSplashAd.show(this@AhzySplashActivity, findViewById(android.R.id.content))

            override fun onNoAdError(adError: AdError?) = close()

            override fun onAdShow(adInfo: ATAdInfo?) = TopOnLib.adShow(TopOnLib.AdType.SPLASH)

            override fun onAdClick(adInfo: ATAdInfo?) {}

            override fun onAdDismiss(adInfo: ATAdInfo?) = close()
        })
        mSplashAd.loadAd()
    }

    private fun close() {
        if (!mClosed) {
            mClosed = true
            onSplashClosed()
        }
    }

    companion object {
        const val EXTRA_HOT_LAUNCH = "ahzy_hot_launch"
    }
}
