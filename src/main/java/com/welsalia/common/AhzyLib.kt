package com.welsalia.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.google.gson.JsonParser
import com.welsalia.comm.net.Url
import com.welsalia.comm.util.PackInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext

/**
 * App update check against the latest version code the backend serves.
 */
object AhzyLib {

    /** True when the backend's version code is above this app's; false when it can't be fetched. */
    suspend fun isNeedTipUpdate(): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = "${Url.API_SCHEMA}://${Url.API_DOMAIN}:${Url.API_PORT}/api/app/version"
            val latest = JsonParser.parseString(getString(url)).asJsonObject["versionCode"].asInt
            latest > PackInfoUtil.getVersionCode(GlobalContext.get().get<Context>())
        } catch (e: Exception) {
            false
        }
    }

    /** Shows the update dialog when a newer version exists, or always when [alwaysShowDialog]. */
    suspend fun checkAppUpdate(activity: Activity, alwaysShowDialog: Boolean) {
        val newer = isNeedTipUpdate()
        if (!newer && !alwaysShowDialog) return
        withContext(Dispatchers.Main) {
            if (activity.isFinishing) return@withContext
            AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(if (newer) "发现新版本，请前往应用市场更新" else "已是最新版本")
                .setPositiveButton("确定", null)
                .show()
        }
    }

    /** GETs [url] with the client of AhzyModule.netModule; call it off the main thread. */
    internal fun getString(url: String): String =
        GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build())
            .execute().use { it.body!!.string() }
}
