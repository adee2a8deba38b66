/*
 * Exercises the mine page of MainActivity under Robolectric: the contact row, the feedback form,
 * the agreement links and the version row. Each test starts with mine(), which switches tabs, runs
 * the looper and returns the visible MyFragment's root view. The AppTest backend records what is
 * sent and answers version checks, and stopping it makes later requests fail. The toast property
 * reads the latest toast again on each access, so waitFor can poll it.
 */
package com.ralveza.screencast

import android.content.ClipboardManager
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.ralveza.screencast.activity.FeedbackActivity
import com.ralveza.screencast.activity.MainActivity
import com.ralveza.screencast.fragment.MyFragment
import com.welsalia.comm.activity.WebActivity
import com.welsalia.comm.net.Url
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class MineTest : AppTest() {
    private lateinit var main: MainActivity

    /** Launches the app and opens 我的; returns its view. */
    private fun mine(): View {
        main = launch() as MainActivity
        main.tab("我的")
        idle()
        // single throws unless exactly one fragment is visible after the tab switch.
        return (main.supportFragmentManager.fragments.single { it.isVisible } as MyFragment).requireView()
    }

    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun contactRowCopiesTheEmail() {
        val v = mine()
        v.findViewById<View>(R.id.ll_my_constract_us).performClick()
        val email = v.findViewById<TextView>(R.id.tv_contact).text.toString()
        assertTrue(email.contains("@"))
        // The clipboard must hold the same text as the contact label, so no fixed address is
        // assumed.
        assertEquals(email, main.getSystemService(ClipboardManager::class.java).text.toString())
        assertEquals("邮箱已复制", toast)
    }

    @Test
    fun feedbackIsCheckedSentAndAnswered() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "dev1")
        val v = mine()
        v.findViewById<View>(R.id.ll_feedback).performClick()
        var fb = next<FeedbackActivity>(main)
        var msg = fb.findViewById<EditText>(R.id.edt_message)
        val submit = fb.findViewById<View>(R.id.btn_submit)
        submit.performClick()
        assertEquals("请输入正确的反馈意见！", toast)
        // A message of only spaces passes the empty check but ends in a different toast, and the
        // backend records nothing.
        msg.setText("  ")
        submit.performClick()
        waitFor { toast == "未知错误，请稍后提交" }
        assertEquals(listOf<String>(), backend.feedback)
        msg.setText("画面卡顿")
        fb.findViewById<EditText>(R.id.edt_phone).setText("13800000000")
        submit.performClick()
        waitFor { fb.isFinishing }
        assertEquals("提交成功", toast)
        assertEquals("", msg.text.toString() + fb.findViewById<EditText>(R.id.edt_phone).text)
        val sent = JsonParser.parseString(backend.feedback.single()).asJsonObject
        // The body is JSON; deviceNumber is the id set above, and the other values come from the
        // form and the build.
        assertEquals(listOf("画面卡顿", "huawei", "1", "13800000000", "dev1"),
            listOf("content", "channel", "mjVersion", "phone", "deviceNumber").map { sent[it].asString })
        assertTrue(sent.has("appId"))

        // After the backend stops, a submit fails with a toast and the typed text stays for
        // another try.
        backend.stop()
        v.findViewById<View>(R.id.ll_feedback).performClick()
        fb = next(main)
        msg = fb.findViewById(R.id.edt_message)
        msg.setText("无声音")
        fb.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { toast == "反馈失败" }
        assertEquals("无声音", msg.text.toString())
        fb.findViewById<View>(R.id.img_back).performClick()
        assertTrue(fb.isFinishing)
    }

    @Test
    fun agreementsOpenTheChannelsLinks() {
        val v = mine()
        for ((id, url, title) in listOf(Triple(R.id.ll_user, Url.huaweiUserUlr, "用户协议"),
            Triple(R.id.ll_privacy_policy, Url.huaweiPrivacyUrl, "隐私政策"))) {
            v.findViewById<View>(id).performClick()
            val web = next<WebActivity>(main)
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webview1)).lastLoadedUrl)
            assertTrue(texts(web.window.decorView).contains(title))
        }
    }

    /**
     * Sets the reported version before launch so the page's first check sees it; in the tests
     * below, 2 reads as newer and 1 as current.
     */
    private fun version(code: Int): View {
        backend.latestVersionCode = code
        return mine()
    }

    @Test
    fun newerVersionIsMarkedAndTapShowsTheUpdateDialog() {
        val v = version(2)
        waitFor { v.findViewById<TextView>(R.id.tv_app_version).text == "有新版本可用" }
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.img_is_new).visibility)
        v.findViewById<View>(R.id.layout_version_info).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == "版本更新" }
    }

    @Test
    fun sameVersionSaysLatest() {
        val v = version(1)
        waitFor { v.findViewById<TextView>(R.id.tv_app_version).text == "已是最新版本" }
        assertEquals(View.GONE, v.findViewById<View>(R.id.img_is_new).visibility)
        v.findViewById<View>(R.id.layout_version_info).performClick()
        waitFor { toast == "已是最新版本" }
    }

    @Test
    fun versionAnswersArrivingAfterThePageIsClosedAreDropped() {
        // The interceptor reads gate on each call, so replacing it in each round holds that
        // round's version request until countDown.
        var gate = CountDownLatch(1)
        loadKoinModules(module { single { OkHttpClient.Builder().addInterceptor {
            if (it.request().url.encodedPath.endsWith("version")) gate.await()
            it.proceed(it.request())
        }.build() } })
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions are collected instead of crashing, so a late answer that touches a
        // destroyed page shows up in crashes.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        for (code in 1..2) {
            gate = CountDownLatch(1)
            version(code).findViewById<View>(R.id.layout_version_info).performClick()
            // Destroys every still-live activity while the request is held; after the release, the
            // sleep lets the answer arrive.
            opened.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            gate.countDown()
            Thread.sleep(500)
        }
        // The handler is restored before asserting, so a failure does not leave it swapped.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)
    }
}
