/*
 * Shows interstitial ads through the AnyThink auto-load API and tracks which placement ids this
 * helper has registered with it. The first autoShow call initialises auto-loading with a listener,
 * and later calls add new ids. A placement with a ready ad is shown at once. Otherwise mNeedShow
 * is set, so the next load callback shows the loaded ad if the page is in the foreground. release
 * unregisters every tracked id.
 */
package com.welsalia.topon.module.interstitial

import android.app.Activity
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import timber.log.Timber

/**
 * 插屏广告实例。
 */
class InterstitialAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider,
    mATInterstitialAutoEventListener: SimpleATInterstitialAutoEventListener?) {

    /**
     * 预加载的插屏广告的 placementId 集合。
     */
    private val mAutoLoadInterstitialAdPlacementIdSet = mutableSetOf<String>()

    /**
     * 标识是否需要在插屏广告加载完毕后进行显示。
     */
    private var mNeedShow = false

    /**
     * 显示插屏广告。
     */
    fun autoShow(placementId: String,
                 csjImageWidth: Int?,
                 mATInterstitialAutoLoadListener: ATInterstitialAutoLoadListener?) {
        // key_width is set only when a width is given. Otherwise any earlier extra for the
        // placement stays as it was.
        if (csjImageWidth != null) {
            ATInterstitialAutoAd.setLocalExtra(placementId, mapOf("key_width" to csjImageWidth))
        }

        // Init runs only while the set is empty, which means on the first call or after release.
        // The id is added here, so the check below skips it.
        if (mAutoLoadInterstitialAdPlacementIdSet.isEmpty()) {
            mAutoLoadInterstitialAdPlacementIdSet.add(placementId)
            ATInterstitialAutoAd.init(mActivity, arrayOf(placementId), object : ATInterstitialAutoLoadListener {
                override fun onInterstitialAutoLoaded(p0: String?) {
                    Timber.d("onInterstitialAutoLoaded, p0: $p0")
                    // A deferred show, of the placement just loaded, happens only if the page is
                    // still in the foreground. mNeedShow is reset either way, so a later preload is
                    // never shown without a request.
                    if (mNeedShow && mPageStateProvider.pageState == PageState.FOREGROUND) {
                        ATInterstitialAutoAd.show(mActivity, p0, null)
                        TopOnLib.adShow(TopOnLib.AdType.INTERSTITIAL)
                    }
                    mNeedShow = false
                    mATInterstitialAutoLoadListener?.onInterstitialAutoLoaded(p0)
                }

                override fun onInterstitialAutoLoadFail(p0: String?, p1: AdError?) {
                    Timber.d("onInterstitialAutoLoadFail, p0: $p0, p1: ${p1?.fullErrorInfo}")
                    mATInterstitialAutoLoadListener?.onInterstitialAutoLoadFail(p0, p1)
                }
            })
        }

        if (!mAutoLoadInterstitialAdPlacementIdSet.contains(placementId)) {
            mAutoLoadInterstitialAdPlacementIdSet.add(placementId)
            ATInterstitialAutoAd.addPlacementId(placementId)
        }

        // mNeedShow is one flag for all placements. A later autoShow overwrites it, and the load
        // callback shows whichever placement p0 names.
        mNeedShow = !ATInterstitialAutoAd.isAdReady(placementId)

        if (!mNeedShow) {
            // When the ad is already cached, the caller's listener receives the literal id "cache"
            // rather than the placement id.
            mATInterstitialAutoLoadListener?.onInterstitialAutoLoaded("cache")
            ATInterstitialAutoAd.show(mActivity, placementId, null)
            TopOnLib.adShow(TopOnLib.AdType.INTERSTITIAL)
        }
    }

    /**
     * This empties the set, so the next autoShow runs init again.
     */
    fun release() {
        mAutoLoadInterstitialAdPlacementIdSet.forEach {
            ATInterstitialAutoAd.removePlacementId(it)
        }
        mAutoLoadInterstitialAdPlacementIdSet.clear()
    }
}
