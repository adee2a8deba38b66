/*
 * Checks when ads are shown around the splash, main and list pages by reading ATAdStandIn.shown,
 * which holds the placement ids in the order they were shown. backend.adSwitches turns each ad on
 * or off, and the lifecycle of each opened activity is driven by hand through its controller.
 */
package com.ralveza.screencast

import android.content.Intent
import android.view.View
import com.anythink.core.api.ATAdStandIn.shown
import com.ralveza.screencast.activity.FacilitatorActivity
import com.ralveza.screencast.activity.MainActivity
import com.ralveza.screencast.activity.ResourcesActivity
import com.ralveza.screencast.fragment.HistoryFragment
import com.ralveza.screencast.fragment.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashAndAdsTest : AppTest() {
    private val splash = "YOUR_PLACEMENT_ID"
    private val home = "YOUR_INTERSTITIAL_PLACEMENT_ID"

    @Test
    fun splashAdThenMainAndAgainOnHotLaunchWithoutSecondMain() {
        val main = launch()
        assertTrue(main is MainActivity)
        assertEquals(splash, shown.first())
        // opened holds the controllers in launch order: first the splash page, which finishes
        // itself, then MainActivity.
        val (first, mainCtl) = opened
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()
        // Backgrounding and restarting main makes a hot launch; the app then starts a
        // FacilitatorActivity, which shows the splash ad again and finishes without starting a
        // second main.
        mainCtl.pause().stop().restart().resume()
        val hot = open(shadowOf(main.application).nextStartedActivity)
        idle(3)
        assertTrue(hot is FacilitatorActivity && hot.isFinishing)
        assertEquals(2, shown.count { it == splash })
        assertNull(shadowOf(hot).nextStartedActivity)
    }

    @Test
    fun nativeAdsFollowTheirSwitches() {
        backend.adSwitches["history_native_ad"] = true
        val main = launch() as MainActivity
        fun frame(type: Class<*>) = main.supportFragmentManager.fragments.single { type.isInstance(it) }
            .requireView().findViewById<View>(R.id.ad_frame).visibility
        assertEquals(View.VISIBLE, frame(HistoryFragment::class.java))
        assertEquals(View.GONE, frame(MyFragment::class.java))
        backend.adSwitches["mine_native_ad"] = true
        // Counts the ads before the switch, so the paused case can show that no new one was
        // recorded.
        val ads = shown.size
        main.tab("我的")
        // An ad that loads while the page is in the background is not shown; it loads again on resume.
        opened.last().pause()
        idle()
        assertEquals(listOf(View.GONE, ads), listOf(frame(MyFragment::class.java), shown.size))
        opened.last().resume()
        idle()
        assertEquals(View.VISIBLE, frame(MyFragment::class.java))
    }

    @Test
    fun interstitialsShowOnHomeAndOnListAndSearchOnlyWhenSwitchedOn() {
        val main = launch()
        assertEquals(listOf(splash, home), shown)
        fun listAndSearch() {
            open(Intent(main, ResourcesActivity::class.java).putExtra("key", "video"))
            main.findViewById<View>(R.id.button2).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            next<android.app.Activity>(main)
        }
        listAndSearch()
        // With both switches off, the list and search round adds nothing to shown.
        assertEquals(listOf(splash, home), shown)
        backend.adSwitches["video_list_interstitial_ad"] = true
        backend.adSwitches["connect_device_interstitial_ad"] = true
        listAndSearch()
        // Once the switches are on, the round adds two shows, in this order, after the launch's
        // splash and home ads.
        assertEquals(listOf(splash, home, "INTERSTITIAL_PLACEMENT_ID", home), shown)
    }
}
