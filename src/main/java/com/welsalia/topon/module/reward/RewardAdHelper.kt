package com.welsalia.topon.module.reward

import android.app.Activity
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener

/**
 * 激励视频广告实例, built like InterstitialAdHelper. The event listener hears of every video shown.
 */
class RewardAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider,
    private val mATRewardVideoAutoEventListener: SimpleATRewardVideoAutoEventListener?) {

    /** Placement ids handed to the SDK's auto-load. */
    private val mAutoLoadRewardAdPlacementIdSet = mutableSetOf<String>()

    /** Whether the video is to be shown once loaded. */
    private var mNeedShow = false

    /**
     * Shows the video for [placementId], at once if ready, else when it has loaded and the page is
     * in the foreground. Each call hands its placement and its load listener to the SDK, so another
     * page that used and released the same placement can't leave this one waiting.
     */
    fun autoShow(placementId: String, mATRewardVideoAutoLoadListener: ATRewardVideoAutoLoadListener?) {
        mAutoLoadRewardAdPlacementIdSet.add(placementId)
        ATRewardVideoAutoAd.init(mActivity, arrayOf(placementId), object : ATRewardVideoAutoLoadListener() {
            override fun onRewardVideoAutoLoaded(p0: String?) {
                if (mNeedShow && mPageStateProvider.pageState == PageState.FOREGROUND) {
                    show(placementId)
                }
                mNeedShow = false
                mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoaded(p0)
            }

            override fun onRewardVideoAutoLoadFail(p0: String?, p1: AdError?) {
                mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoadFail(p0, p1)
            }
        })

        mNeedShow = !ATRewardVideoAutoAd.isAdReady(placementId)
        if (!mNeedShow) {
            // "cache": a ready video was shown at once.
            mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoaded("cache")
            show(placementId)
        }
    }

    private fun show(placementId: String) {
        ATRewardVideoAutoAd.show(mActivity, placementId, mATRewardVideoAutoEventListener)
        TopOnLib.adShow(TopOnLib.AdType.REWARD)
    }

    /** Stops auto-loading [placementId]. */
    fun removeAutoShow(placementId: String) {
        mAutoLoadRewardAdPlacementIdSet.remove(placementId)
        ATRewardVideoAutoAd.removePlacementId(placementId)
    }

    /** Stops auto-loading every placement this helper was given. */
    fun release() {
        mAutoLoadRewardAdPlacementIdSet.forEach { ATRewardVideoAutoAd.removePlacementId(it) }
        mAutoLoadRewardAdPlacementIdSet.clear()
    }
}
