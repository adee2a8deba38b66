/*
 * Checks that AhzyLib and AdOptionUtil follow the backend's ad switches and latest version.
 */
package com.welsalia.common

import com.ralveza.screencast.AppTest
import com.welsalia.common.util.AdOptionUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CommonLibTest : AppTest() {
    @Test
    fun adSwitchesComeFromTheBackendAndAreOffWhenUnknownOrUnreachable() {
        backend.adSwitches += mapOf("reward_ad" to true, "mine_native_ad" to false)
        val keys = listOf("reward_ad", "mine_native_ad", "unknown")
        // A key the backend does not list reads as off.
        assertEquals(listOf(true, false, false), keys.map { AdOptionUtil.adIsShow(it) })
        backend.stop()
        // With the backend stopped, a switch that was on reads as off.
        assertEquals(false, AdOptionUtil.adIsShow("reward_ad"))
    }

    @Test
    fun updateIsTippedOnlyForANewerVersion() {
        backend.latestVersionCode = 2
        // A reported version of 2 asks for an update; 1 does not.
        assertEquals(true, runBlocking { AhzyLib.isNeedTipUpdate() })
        backend.latestVersionCode = 1
        assertEquals(false, runBlocking { AhzyLib.isNeedTipUpdate() })
    }
}
