/*
 * Launches the app as the launcher would and follows each activity it starts, expecting to end on
 * MainActivity with its tab titles shown and HomepageFragment as the only visible fragment.
 */
package com.ralveza.screencast

import com.ralveza.screencast.activity.MainActivity
import com.ralveza.screencast.fragment.HomepageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun startsThroughTheSplashToMainWithThreeTabsAndTheCastTabShown() {
        val main = launch() as MainActivity
        val texts = texts(main.window.decorView)
        assertTrue(texts.containsAll(listOf("历史", "投屏", "我的", "连接设备")))
        assertEquals(listOf(HomepageFragment::class.java),
            main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
    }
}
