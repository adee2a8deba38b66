/*
 * Tests the ad helpers against the ad SDK classes, which post their loads on the main looper and
 * record shown placements in ATAdStandIn.shown, so each step is followed by idle(). Each helper is
 * given a PageStateProvider, and its answer decides whether a loaded ad may be shown.
 */
package com.welsalia.topon

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStandIn
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.ralveza.screencast.AppTest
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.welsalia.topon.module.nativee.NativeAdHelper
import com.welsalia.topon.module.reward.RewardAdHelper
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AdHelpersTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val events = mutableListOf<String>()

    @Test
    fun nativeAdLoadedInTheBackgroundFailsWithNullAndIsNotRendered() {
        var state = PageState.BACKGROUND
        // The provider reads state on each call, so changing the variable changes what the helper
        // sees.
        val helper = NativeAdHelper(activity, PageStateProvider { state })
        val view = ATNativeAdView(activity)
        val listener = object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() { events += "loaded" }
            override fun onNativeAdLoadFail(e: AdError?) { events += "fail $e" }
        }
        helper.show("n", view, null, null, null, listener)
        idle()
        // In the background the load is reported as a failure with a null error, and nothing is
        // added to the view.
        assertEquals(listOf("fail null"), events)
        assertEquals(0, view.childCount)
        state = PageState.FOREGROUND
        helper.show("n", view, null, null, null, listener)
        idle()
        assertEquals(listOf("fail null", "loaded"), events)
        // Once in the foreground, the ad is drawn as one child and its placement is recorded.
        assertEquals(listOf(1, listOf("n")), listOf(view.childCount, ATAdStandIn.shown))
    }

    @Test
    fun rewardVideoGrantsItsRewardAndClosesAndAFailedLoadReachesTheLoadListener() {
        val load = object : ATRewardVideoAutoLoadListener() {
            override fun onRewardVideoAutoLoaded(id: String?) { events += "loaded $id" }
            override fun onRewardVideoAutoLoadFail(id: String?, e: AdError?) { events += "fail $id" }
        }
        val shown = object : SimpleATRewardVideoAutoEventListener() {
            override fun onReward(adInfo: ATAdInfo?) { events += "reward" }
            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) { events += "closed" }
        }
        val helper = RewardAdHelper(activity, PageStateProvider { PageState.FOREGROUND }, shown)
        helper.autoShow("r", load)
        idle()
        // Only the first three events are checked, because a closed ad starts the next load, which
        // can add another loaded event.
        assertEquals(listOf("loaded r", "reward", "closed"), events.take(3))
        helper.release()
        events.clear()
        // failLoads makes every later load end in an AdError, so the second helper reports only
        // the failure.
        ATAdStandIn.failLoads = true
        RewardAdHelper(activity, PageStateProvider { PageState.FOREGROUND }, shown).autoShow("r", load)
        idle()
        assertEquals(listOf("fail r"), events)
    }

    @Test
    fun interstitialShowsEachPlacementWhenItHasLoaded() {
        val helper = InterstitialAdHelper(activity, PageStateProvider { PageState.FOREGROUND }, null)
        helper.autoShow("a", null, null)
        idle()
        helper.autoShow("b", null, null)
        idle()
        // Each placement is shown once its own load has finished, in the order asked.
        assertEquals(listOf("a", "b"), ATAdStandIn.shown)
    }
}
