/*
 * Loads AnyThink native ads and renders them into a given ATNativeAdView. Each prepared ad is kept
 * in mNativeAdList, so Activity resume, pause and release calls reach it. show builds a request
 * with size extras. When loading finishes in the foreground, it renders either an express ad or a
 * caller-supplied self-render view. When loading finishes in the background, it reports a failure
 * with a null error. Closing an express ad removes its view and drops it from the list.
 */
package com.welsalia.topon.module.nativee

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import timber.log.Timber

/**
 * 原生广告助手类。
 */
class NativeAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider) {

    /**
     * 原生广告对象列表。
     */
    internal val mNativeAdList = mutableListOf<NativeAd>()

    /**
     * 显示原生广告。
     */
    fun show(
        placementId: String,
        atNativeAdView: ATNativeAdView,
        width: Int?,
        height: Int?,
        selfRenderView: View?,
        aTNativeNetworkListener: ATNativeNetworkListener?) {
        // atNative is declared as a nullable var first so that the listener object can refer to
        // it. It is read only in the load callback.
        var atNative: ATNative? = null
        atNative = ATNative(mActivity, placementId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                Timber.d("onNativeAdLoaded")
                // A load that finishes while the page is not in the foreground renders nothing and
                // reaches the caller as onNativeAdLoadFail(null).
                when (mPageStateProvider.pageState == PageState.FOREGROUND) {
                    true -> {
                        aTNativeNetworkListener?.onNativeAdLoaded()
                        atNative?.nativeAd?.let { nativeAd ->
                            when (nativeAd.isNativeExpress) {
                                true -> {
                                    nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                                        override fun onAdCloseButtonClick(adView: ATNativeAdView?, adInfo: ATAdInfo?) {
                                            (adView?.parent as? ViewGroup)?.removeView(adView)
                                            // Closing detaches the view, destroys the ad and stops
                                            // lifecycle calls.
                                            nativeAd.destory()
                                            mNativeAdList.remove(nativeAd)
                                        }
                                    })
                                    nativeAd.renderAdContainer(atNativeAdView, null)
                                    TopOnLib.adShow(TopOnLib.AdType.NATIVE)
                                }
                                else -> {
                                    // Without selfRenderView, a non-express ad is neither rendered
                                    // nor counted as shown. It is still prepared and added to the
                                    // list below.
                                    selfRenderView?.let {
                                        nativeAd.renderAdContainer(atNativeAdView, selfRenderView)
                                        TopOnLib.adShow(TopOnLib.AdType.NATIVE)
                                    }
                                }
                            }

                            // prepare and the list add run for express and non-express ads alike.
                            // Every ad loaded in the foreground therefore later receives onResume,
                            // onPause and destory.
                            nativeAd.prepare(atNativeAdView, ATNativePrepareExInfo())
                            mNativeAdList.add(nativeAd)
                        }
                    }

                    else -> {
                        aTNativeNetworkListener?.onNativeAdLoadFail(null)
                    }
                }
            }

            override fun onNativeAdLoadFail(p0: AdError?) {
                Timber.d("onNativeAdLoadFail, p0: ${p0?.fullErrorInfo}")
                aTNativeNetworkListener?.onNativeAdLoadFail(p0)
            }

        })

        // Example: on a 1080-pixel-wide screen with no width or height given, key_width is 1080
        // and key_height is 1080 / 2 = 540.
        val widthPixels = width ?: mActivity.resources.displayMetrics.widthPixels
        atNative.setLocalExtra(mapOf(
            "key_width" to widthPixels,
            "key_height" to (height ?: (widthPixels / 2)),

            "tt_image_height" to 0,
            "gdtad_height" to -2))

        // The request is asynchronous, and its result arrives through the listener above.
        atNative.makeAdRequest()
    }

    /**
     * 对应 [Activity.onResume] 方法。
     */
    fun onResume() {
        mNativeAdList.forEach { it.onResume() }
    }

    /**
     * 对应 [Activity.onPause] 方法。
     */
    fun onPause() {
        mNativeAdList.forEach { it.onPause() }
    }

    /**
     * 释放资源。
     */
    fun release() {
        // After this, the list is empty, so onResume and onPause do nothing until show adds new
        // ads.
        mNativeAdList.forEach { it.destory() }
        mNativeAdList.clear()
    }
}
