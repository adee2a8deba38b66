/*
 * Drives the casting flows end to end. Home's connect button unlocks, sometimes behind a reward
 * video, and SearchActivity lists the TVs that StandInTv brings up. The media, photo and history
 * screens then cast to the chosen TV and save what was cast with LitePal. open creates activities
 * and over moves them through pause, stop, restart and destroy by hand, so the screen beneath sits
 * in the background while another is shown. backend.adSwitches and ATAdStandIn.failLoads steer ad
 * behaviour, and ATAdStandIn.shown records the ads that played.
 */
package com.ralveza.screencast

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.anythink.core.api.ATAdStandIn
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.ralveza.screencast.activity.*
import com.ralveza.screencast.fragment.HistoryFragment
import com.ralveza.screencast.fragment.HomepageFragment
import com.ralveza.screencast.model.VideoBean
import com.ralveza.screencast.util.DeviceTools
import com.ykbjson.lib.screening.StandInTv
import java.io.File
import java.text.SimpleDateFormat
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.litepal.LitePal
import org.litepal.extension.findAll
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The casting jobs, from Home through the screens the app opens over it. */
class CastingTest : AppTest() {
    private val media = MediaStoreStandIn()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * A getter, so each use looks up Home's view anew; requireView throws if the view isn't
     * created.
     */
    private val home get() = main.supportFragmentManager.fragments.first { it is HomepageFragment }.requireView()
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Before
    fun setUp() {
        // These values are static, so each test clears the connected device and the reward
        // placements an earlier test may have left.
        DeviceTools.device = null
        DeviceTools.flag = false
        ATRewardVideoAutoAd.removePlacementId("YOUR_REWARD_PLACEMENT_ID", "REWARD_PLACEMENT_ID")
        ShadowContentResolver.registerProviderInternal("media", media)
        // Android grants these at install.
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)
    }

    private fun tap(v: View) {
        v.performClick()
        idle()
    }

    private fun click(root: View, id: Int) = tap(root.findViewById(id))

    /** Opens what main started over it, runs [block] on it, and brings main back once it is closed. */
    private fun <T : Activity> over(block: (T) -> Unit) {
        // Main is paused before the new activity is created and stopped only after it is up. On
        // return, main restarts and resumes before the closed activity is stopped and destroyed,
        // which is the order Android follows when one activity covers another.
        val c = control(main).pause()
        val a = next<T>(main)
        c.stop()
        block(a)
        a.finish()
        val ca = control(a).pause()
        c.restart().resume()
        ca.stop().destroy()
        idle()
    }

    /**
     * Matches by identity; throws unless open made the activity.
     */
    private fun control(a: Activity) = opened.first { it.get() === a }

    /**
     * idle(1) gives the adapter time to fill and lay out before the rows are read.
     */
    private fun rows(a: Activity, id: Int): RecyclerView = a.findViewById<RecyclerView>(id).also { idle(1) }

    /** Answers the system's permission prompt shown over [a]. */
    private fun answer(a: Activity, grant: Boolean) {
        // The permission request is recorded as a started activity; taking it here leaves later
        // nextStartedActivity checks seeing only the app's own starts.
        shadowOf(a).nextStartedActivity
        val p = shadowOf(a).lastRequestedPermission
        if (grant) shadowOf(app).grantPermissions(*p.requestedPermissions)
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; granting in the shadow too keeps
        // checkSelfPermission in step with the answer.
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, IntArray(p.requestedPermissions.size) { if (grant) 0 else -1 })
        idle()
    }

    /**
     * With reward_ad not switched on, confirming opens SearchActivity straight away, as job2
     * shows.
     */
    private fun unlock() {
        click(home, R.id.button2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        idle()
    }

    /** Picks the TV [name] on the search screen (switch connect_device_reward_ad off: at once). */
    private fun connect(name: String? = "客厅", grant: Boolean = true): StandInTv {
        // The TV comes up before the search starts, so the search finds it.
        val tv = StandInTv.up(name)
        unlock()
        over<SearchActivity> {
            answer(it, grant)
            rows(it, R.id.rv_search).getChildAt(0).findViewById<View>(R.id.bt_list_search).performClick()
            assertTrue(it.isFinishing)
        }
        return tv
    }

    @Test
    fun job1_permissionNoticeShowsUntilConfirmed() {
        main = launch() as MainActivity
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        notice.findViewById<View>(R.id.bt_qd).performClick()
        assertFalse(notice.isShowing)
        // Once confirmed, the notice is not shown again when MainActivity is opened anew: the
        // count of shown dialogs stays at one.
        open(Intent(app, MainActivity::class.java))
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun job2_connectOpensSearchAfterTheUnlock() {
        main = launch() as MainActivity
        unlock()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // With reward_ad on and every ad load failing, the unlock only toasts and starts nothing.
        backend.adSwitches["reward_ad"] = true
        ATAdStandIn.failLoads = true
        unlock()
        assertEquals("解锁失败，请重试!~", toast)
        assertNull(shadowOf(main).nextStartedActivity)
        ATAdStandIn.failLoads = false
        // The video that loads while Home is in the background is not shown over it.
        click(home, R.id.button2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // The video then loads while Home is paused and is not shown; after resume, a new unlock
        // shows it and opens Search.
        control(main).pause()
        idle()
        assertEquals(listOf<String>(), ATAdStandIn.shown.filter { it == "YOUR_REWARD_PLACEMENT_ID" })
        control(main).resume()
        unlock()
        assertEquals("YOUR_REWARD_PLACEMENT_ID", ATAdStandIn.shown.last())
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun job3_searchListsTheTvsAndARowPicksItsTvAfterTheReward() {
        StandInTv.up("客厅")
        StandInTv.up("卧室")
        // With connect_device_reward_ad on, picking a row plays a reward video first; a failed
        // load toasts and keeps the screen open.
        backend.adSwitches["connect_device_reward_ad"] = true
        main = launch() as MainActivity
        unlock()
        over<SearchActivity> { s ->
            val list = rows(s, R.id.rv_search)
            assertEquals(listOf("客厅", "连接", "卧室", "连接"), texts(list))
            ATAdStandIn.failLoads = true
            click(list.getChildAt(0), R.id.bt_list_search)
            assertEquals("连接失败，请重试!~", toast)
            ATAdStandIn.failLoads = false
            list.getChildAt(1).findViewById<View>(R.id.bt_list_search).performClick()
            // The pick does not finish the screen at once; it finishes only after idle runs the
            // posted work.
            assertFalse(s.isFinishing)
            idle()
            assertTrue(s.isFinishing)
        }
        // Back on Home, the iv_load dialog is showing and Home lists the chosen TV above its
        // disconnect label.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_load).isShown)
        assertEquals("连接成功！", toast)
        assertEquals(listOf("卧室", "断开连接"), texts(home).take(2))
        // With reward_ad on too, after each 断开连接 the search screen opens again and picks a TV.
        backend.adSwitches["reward_ad"] = true
        // Each round taps button2 while connected, which disconnects (see job8), then unlocks and
        // picks the first row, 客厅, again.
        repeat(2) {
            click(home, R.id.button2)
            unlock()
            over<SearchActivity> { s ->
                click(rows(s, R.id.rv_search).getChildAt(0), R.id.bt_list_search)
                assertTrue(s.isFinishing)
            }
            assertEquals(listOf("客厅", "断开连接"), texts(home).take(2))
        }
    }

    @Test
    fun job3_searchWithNoTvSaysSoAfter30sAndPullingDownFindsOne() {
        main = launch() as MainActivity
        unlock()
        var search: SearchActivity? = null
        over<SearchActivity> { s ->
            search = s
            // Sleeps in real time past the 30 s search limit, then idles so the empty message
            // shows.
            Thread.sleep(30_500)
            idle()
            assertTrue("没有可连接的设备，下拉重新搜索" in texts(s.window.decorView))
            StandInTv.up("客厅")
            val refresh = s.findViewById<SwipeRefreshLayout>(R.id.refresh)
            // SwipeRefreshLayout keeps its listener in a private field with no getter, so the test
            // reads it by reflection and calls it as a pull-down would.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertEquals(listOf("客厅", "连接"), texts(rows(s, R.id.rv_search)))
        }
        // The closed screen no longer hears of the TVs.
        StandInTv.up("卧室")
        idle()
        // Once the screen is closed, a TV coming up adds nothing to its list_search.
        assertEquals(0, search!!.list_search.size)
    }

    @Test
    fun job4_mediaButtonsOpenTheirListsOnceATvIsChosen() {
        val buttons = listOf(R.id.bt_video, R.id.bt_photo, R.id.bt_music)
        main = launch() as MainActivity
        // Before any TV is chosen, each of the three buttons only toasts and starts nothing.
        assertEquals(List(3) { "请选择投屏设备！" }, buttons.map { click(home, it); toast })
        assertNull(shadowOf(main).nextStartedActivity)
        connect()
        val opened = buttons.map { click(home, it); shadowOf(main).nextStartedActivity }
        // Video and music open ResourcesActivity and photos open ResourcesPhotoActicitv, each told
        // its kind by the "key" extra.
        assertEquals(listOf("ResourcesActivity video", "ResourcesPhotoActicitv photo", "ResourcesActivity music"),
            opened.map { it.component!!.className.substringAfterLast('.') + " " + it.getStringExtra("key") })
    }

    @Test
    fun job5_videoAndMusicListsCastTheTappedItemAndSaveIt() {
        val day = SimpleDateFormat("yyyy-MM-dd").parse("2023-05-06")!!.time
        // These sizes give the row texts: 1536 bytes is 1536/1024 = 1.50KB, and 3 shl 20 = 3145728
        // bytes is 3.00MB.
        media.add("video", "海边", "/sdcard/海边.mp4", 1536, day)
        media.add("video", "山顶", "/sdcard/山顶.mp4", 3L shl 20, day)
        media.add("audio", "晚风", "/sdcard/晚风.mp3", 512, day)
        main = launch() as MainActivity
        val tv = connect()
        click(home, R.id.bt_video)
        over<ResourcesActivity> { r ->
            val list = rows(r, R.id.rv)
            assertEquals(listOf("海边.mp4", "2023-05-06", "1.50KB", "投屏", "山顶.mp4", "2023-05-06", "3.00MB", "投屏"), texts(list))
            // Tapping a row casts at once, with type 2 for video and the title as the name.
            tap(list.getChildAt(0))
            assertEquals(listOf("/sdcard/海边.mp4", 2, "海边", "投屏成功"), listOf(tv.uri, tv.type, tv.name, toast))
            // The row's 投屏 button plays the REWARD_PLACEMENT_ID video before casting; a second
            // press in the same list plays none.
            click(list.getChildAt(1), R.id.button)
            assertEquals(listOf("REWARD_PLACEMENT_ID", "/sdcard/山顶.mp4"), listOf(ATAdStandIn.shown.last(), tv.uri))
            val ads = ATAdStandIn.shown.size
            click(list.getChildAt(0), R.id.button)
            assertEquals(listOf(ads, "/sdcard/海边.mp4"), listOf(ATAdStandIn.shown.size, tv.uri))
        }
        click(home, R.id.bt_music)
        over<ResourcesActivity> { r ->
            val row = rows(r, R.id.rv).getChildAt(0)
            val icon = row.findViewById<ImageView>(R.id.imageView).drawable
            assertEquals(R.drawable.iv_mr_audio, shadowOf(icon).createdFromResId)
            tap(row)
            // Audio casts as type 3 and shows the iv_mr_audio icon.
            assertEquals(listOf("/sdcard/晚风.mp3", 3, "晚风"), listOf(tv.uri, tv.type, tv.name))
        }
        val saved = LitePal.findAll<VideoBean>()
        assertEquals(listOf("海边 Video", "山顶 Video", "晚风 Audio"), saved.map { it.title + " " + it.type })
        assertTrue(saved.all { it.date!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) })
        // After Home is destroyed and launched again, the button in a new list plays the video
        // again, so two have been shown in all.
        control(main).pause().stop().destroy()
        main = launch() as MainActivity
        click(home, R.id.bt_video)
        over<ResourcesActivity> { click(rows(it, R.id.rv).getChildAt(1), R.id.button) }
        assertEquals(2, ATAdStandIn.shown.count { it == "REWARD_PLACEMENT_ID" })
    }

    @Test
    fun job5_deniedStorageToastsAndLeavesTheListEmpty() {
        media.add("video", "海边", "/sdcard/海边.mp4")
        main = launch() as MainActivity
        // The permission is denied on the search screen, yet a TV is still picked; when it is
        // denied again on the list, the list toasts and stays empty.
        connect(grant = false)
        click(home, R.id.bt_video)
        over<ResourcesActivity> { r ->
            answer(r, false)
            assertEquals("拒绝权限", toast)
            assertEquals(0, rows(r, R.id.rv).childCount)
        }
    }

    @Test
    fun job6_aPickedPhotoIsCastByItsPathAndSaved() {
        val file = File(app.filesDir, "猫.jpg").apply { writeBytes(ByteArray(2048)) }
        media.add("images", "猫", file.path)
        main = launch() as MainActivity
        // A TV that gives no name is cast to all the same.
        val tv = connect(null)
        click(home, R.id.bt_photo)
        over<ResourcesPhotoActicitv> { p ->
            click(p.window.decorView, R.id.button6)
            val pick = shadowOf(p).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_PICK, pick.action)
            // The pick comes back as a content URI for row 1 of the images table, which the app
            // resolves to the file path added for 猫.
            shadowOf(p).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
            idle()
        }
        // Photos cast as type 1 under the name 照片, and the saved size is the file's 2048 bytes.
        assertEquals(listOf(file.path, 1, "照片"), listOf(tv.uri, tv.type, tv.name))
        assertEquals(listOf("猫.jpg Photo 2048"), LitePal.findAll<VideoBean>().map { "${it.title} ${it.type} ${it.size}" })
    }

    @Test
    fun job7_historyPagesListTheirItemsNewestFirstAndCastThem() {
        VideoBean(title = "旧片", path = "/sdcard/旧片.mp4", type = "Video").save()
        VideoBean(title = "猫.jpg", path = "/sdcard/猫.jpg", type = "Photo").save()
        VideoBean(title = "晚风", path = "/sdcard/晚风.mp3", type = "Audio").save()
        media.add("video", "海边", "/sdcard/海边.mp4")
        main = launch() as MainActivity
        val history = main.supportFragmentManager.fragments.first { it is HistoryFragment }
        // Selects tab i and reads the child fragment tagged "f" plus its position, the tag
        // ViewPager2's FragmentStateAdapter gives its pages by default.
        fun page(i: Int): RecyclerView {
            history.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(i)!!.select()
            idle(1)
            return history.childFragmentManager.findFragmentByTag("f$i")!!.requireView().findViewById(R.id.rv_history)
        }
        fun names(list: RecyclerView) = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.item_newvideo_name_tv).text.toString() }
        main.tab("历史")
        idle(1)
        // Before a TV is chosen, casting from history only toasts.
        click(page(0).getChildAt(0), R.id.item_newvideo_tp)
        assertEquals("请选择投屏设备！", toast)
        main.tab("投屏")
        idle(1)
        val tv = connect(null)
        click(home, R.id.bt_video)
        over<ResourcesActivity> { tap(rows(it, R.id.rv).getChildAt(0)) }
        main.tab("历史")
        idle(1)
        val videos = page(0)
        // The video just cast is listed above the older saved one.
        assertEquals(listOf("海边", "旧片"), names(videos))
        click(videos.getChildAt(1), R.id.item_newvideo_tp)
        assertEquals(listOf("/sdcard/旧片.mp4", 2, "旧片"), listOf(tv.uri, tv.type, tv.name))
        assertEquals(listOf(listOf("猫.jpg"), listOf("晚风")), listOf(names(page(1)), names(page(2))))
    }

    @Test
    fun job8_disconnectStopsTheTvAndResetsHome() {
        media.add("video", "海边", "/sdcard/海边.mp4")
        main = launch() as MainActivity
        val tv = connect()
        click(home, R.id.bt_video)
        over<ResourcesActivity> { tap(rows(it, R.id.rv).getChildAt(0)) }
        assertTrue(tv.playing)
        // While connected, button2 stops playback, toasts and resets Home to its Wi-Fi hint and
        // connect label.
        click(home, R.id.button2)
        assertFalse(tv.playing)
        assertEquals("客厅已断开!", toast)
        assertEquals(listOf("请连接到Wi-Fi网络", "连接设备"), texts(home).take(2))
        // A TV that gives no name is cast to all the same.
        tv.down()
        // The first TV is taken down, so the nameless one is the only row on the search screen.
        val nameless = StandInTv.up(null)
        unlock()
        over<SearchActivity> { click(rows(it, R.id.rv_search).getChildAt(0), R.id.bt_list_search) }
        click(home, R.id.bt_video)
        over<ResourcesActivity> { tap(rows(it, R.id.rv).getChildAt(0)) }
        assertTrue(nameless.playing)
    }
}
