package com.welsalia.common.util

import com.google.gson.JsonParser
import com.welsalia.comm.net.Url
import com.welsalia.common.AhzyLib
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

object AdOptionUtil {

    /**
     * Whether the ad switch [key] served at Url.adUrl is on. Fetched anew on a worker thread each
     * call, waiting at most 2 s; false for an unknown key or when the fetch fails.
     */
    fun adIsShow(key: String): Boolean {
        val fetch = FutureTask { JsonParser.parseString(AhzyLib.getString(Url.adUrl)).asJsonObject }
        Thread(fetch).start()
        return try {
            fetch.get(2, TimeUnit.SECONDS)[key]?.asBoolean ?: false
        } catch (e: Exception) {
            false
        }
    }
}
