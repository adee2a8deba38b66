package com.ralveza.screencast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATAdStandIn
import com.ralveza.screencast.activity.MainActivity
import com.welsalia.standin.BackendStandIn
import com.ykbjson.lib.screening.StandInTv
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric with the backend stand-in up and an empty DLNA network; each test
 * gets a new App, so Koin is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        StandInTv.downAll()
        ATAdStandIn.failLoads = false
        ATAdStandIn.shown.clear()
    }

    @After
    fun stopAll() {
        backend.stop()
        stopKoin()
    }

    /** Runs the main looper's tasks due in the next [seconds], waiting a little for other threads. */
    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        repeat(10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Idles the main looper in short steps until [done] holds (a few seconds at most). */
    fun waitFor(done: () -> Boolean) {
        repeat(25) { if (!done()) idle() }
        assertTrue(done())
    }

    /** Clicks the bottom tab titled [title]. */
    fun MainActivity.tab(title: String) {
        val tabs = findViewById<ViewGroup>(R.id.navigationBar).getChildAt(1) as ViewGroup
        (0 until tabs.childCount).map { tabs.getChildAt(it) as ViewGroup }
            .single { (it.getChildAt(1) as TextView).text == title }.performClick()
    }

    /** Creates and resumes the activity that [from] started last. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T = open(shadowOf(from).nextStartedActivity!!) as T

    /** The controllers of the activities [open] made, in order, to drive their lifecycle. */
    val opened = mutableListOf<ActivityController<Activity>>()

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get().also { idle() }
    }

    /** The launcher activity as Android starts it, then each activity started in turn. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            idle(3)
            activity = open(shadowOf(activity).nextStartedActivity ?: return activity)
        }
    }

    /** The texts of the views shown on screen, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
