package com.welsalia.topon.module.interstitial

import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitialAutoEventListener

/** Interstitial event listener with empty bodies; override what is needed. */
open class SimpleATInterstitialAutoEventListener : ATInterstitialAutoEventListener {
    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {}

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {}
}
