/*
 * Covers helpers from the comm library: SPUtils storage, channel links read from the manifest, the
 * POST builder with its generic callback, and WebActivity. The POST test goes to the AppTest
 * backend, which records each body in feedback; stopping the backend turns the next call into an
 * error.
 */
package com.welsalia.comm

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.ralveza.screencast.AppTest
import com.ralveza.screencast.R
import com.ralveza.screencast.model.PublicData
import com.welsalia.comm.activity.WebActivity
import com.welsalia.comm.net.GenericsCallback
import com.welsalia.comm.net.HttpBuiler
import com.welsalia.comm.net.JsonGenericsSerializator
import com.welsalia.comm.net.Url
import com.welsalia.comm.util.ChannelUtil
import com.welsalia.comm.util.SPUtils
import com.welsalia.common.common.AhzySpHelper
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CommLibTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun spUtilsPutIsReadThroughAhzySpHelper() {
        // Values written with SPUtils must be readable through AhzySpHelper's preferences, with
        // their types kept.
        SPUtils.put(app, "open_reward", true)
        SPUtils.put(app, "n", 3)
        SPUtils.put(app, "s", "x")
        val sp = AhzySpHelper.getSp(app)
        assertEquals(listOf(true, 3, "x"), listOf(sp.getBoolean("open_reward", false), sp.getInt("n", 0), sp.getString("s", null)))
    }

    @Test
    fun channelLinksFollowTheManifestChannelAndAreEmptyForAnUnknownOrMissingOne() {
        assertEquals(listOf(Url.huaweiPrivacyUrl, Url.huaweiUserUlr), listOf(ChannelUtil.getPrivacyUrl(app), ChannelUtil.getUserUrl(app)))
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // The package's metadata is changed in place, and the links follow it on the next call: an
        // unknown channel and a missing one both give empty strings.
        metaData.putString("UMENG_CHANNEL", "other")
        assertEquals(listOf("", ""), listOf(ChannelUtil.getPrivacyUrl(app), ChannelUtil.getUserUrl(app)))
        metaData.remove("UMENG_CHANNEL")
        assertEquals(listOf("", ""), listOf(ChannelUtil.getPrivacyUrl(app), ChannelUtil.getUserUrl(app)))
    }

    @Test
    fun postIsParsedIntoTheTypeOnTheMainThreadAndAnUnreachableServerReachesOnError() {
        val results = mutableListOf<Any>()
        val callback = object : GenericsCallback<PublicData>(JsonGenericsSerializator()) {
            override fun onError(call: Call?, e: Exception, id: Int) { results += e }
            override fun onResponse(response: PublicData, id: Int) {
                // Records the code only when called on the main looper, so the 200 below also
                // proves which thread ran the callback.
                results += if (Looper.myLooper() == Looper.getMainLooper()) response.code else "off main"
            }
        }
        // post is a lambda so that the same request can be sent twice.
        val post = { HttpBuiler.postStringBuilder(Url.feedbackUrl, "").content("{\"content\":\"hi\"}").build().execute(callback) }
        post()
        waitFor { results.isNotEmpty() }
        assertEquals(listOf<Any>(200), results)
        assertEquals(listOf("{\"content\":\"hi\"}"), backend.feedback)
        // With the backend stopped, the second post reaches onError with an IOException.
        backend.stop()
        post()
        waitFor { results.size == 2 }
        assertTrue(results.last() is java.io.IOException)
    }

    @Test
    fun webActivityShowsTitleLoadsUrlAndBackFinishes() {
        // WebActivity reads its header text from the title extra and loads the url extra into its
        // WebView.
        val intent = Intent(app, WebActivity::class.java).putExtra("title", "T").putExtra("url", "http://docs.example/p")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("T", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://docs.example/p", shadowOf(web.findViewById<WebView>(R.id.webview1)).lastLoadedUrl)
        web.findViewById<android.view.View>(R.id.img_back).performClick()
        assertTrue(web.isFinishing)
    }
}
