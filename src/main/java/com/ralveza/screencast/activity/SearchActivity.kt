/*
 * Lets the user pick a nearby DLNA device for screen casting. initDlna creates the DLNAPlayer and
 * a registry listener, whose onDeviceChanged copies the device list into list_search and rebuilds
 * the RecyclerView with DeviceItemSetup rows. Those rows hand the chosen device over through
 * DeviceTools and close this screen. setData shows an empty-state message and stops listening if
 * nothing is found within 30 seconds, and pull-to-refresh registers the listener again. A
 * CODE_REQUEST_MEDIA result leads to connect, onConnect with code 100000 starts playback, and
 * onResume and onPause track the state reported through PageStateProvider.
 */
package com.ralveza.screencast.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.comm.base.BaseViewbindingActivity
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.welsalia.topon.module.reward.RewardAdHelper
import com.lzx.library.addItem
import com.lzx.library.setup
import com.ralveza.screencast.BuildConfig
import com.ralveza.screencast.R
import com.ralveza.screencast.databinding.ActivitySearchBinding
import com.ralveza.screencast.dialog.LoadingDialog
import com.ralveza.screencast.util.DeviceTools
import com.ralveza.screencast.util.LoadingUtil
import com.ralveza.screencast.util.Util
import com.ykbjson.lib.screening.DLNAManager
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener
import com.ykbjson.lib.screening.listener.DLNARegistryListener
import com.ykbjson.lib.screening.listener.DLNAStateCallback
import com.ykbjson.lib.simplepermission.PermissionsManager
import com.ykbjson.lib.simplepermission.PermissionsRequestCallback
import java.util.Timer
import java.util.TimerTask
import org.fourthline.cling.model.action.ActionInvocation

/**
 * 搜索附近可投屏设备并选择连接的界面
 */
class SearchActivity : BaseViewbindingActivity<ActivitySearchBinding>(),
    DLNADeviceConnectListener,PageStateProvider {
    /**
     * Tag used by the DLNAStateCallback logs in setView.
     */
    internal val TAG = "www"

    /**
     * Request code passed to the permission request in setView; CODE_REQUEST_MEDIA is the one
     * matched in onActivityResult.
     */
    private val CODE_REQUEST_PERMISSION = 1010
    private val CODE_REQUEST_MEDIA = 1011
    /**
     * One timer, used for the single 30-second empty-search check; it is cancelled in onDestroy.
     */
    private val timer = Timer()
    /**
     * Backs the RecyclerView; it is refilled on every device change and read by the timer to
     * decide whether nothing was found.
     */
    val list_search: MutableList<DeviceInfo> = ArrayList()
    /**
     * Created in initDlna and handed to DeviceTools by the row click handlers.
     */
    internal var mDLNAPlayer: DLNAPlayer? = null
    private var mDeviceInfo: DeviceInfo? = null
    private var mMediaPath: String? = null
    /**
     * Media type written into MediaInfo by startPlay.
     */
    private var curItemType = 0
    private var mDLNARegistryListener: DLNARegistryListener? = null
    private var load: LoadingUtil? = null
    internal var loadingDialog: LoadingDialog? = null
    private var mInterstitialAdHelper: InterstitialAdHelper? = null
    /**
     * Set by the reward listener's onReward and checked when the video closes, both in
     * DeviceItemSetup.
     */
    var rewardFlag = false
    /**
     * Created on the first rewarded click in DeviceItemSetup and released in onDestroy.
     */
    var mRewardAdHelper: RewardAdHelper? = null
    /** The device of the row whose reward video is on its way. */
    internal var picked: DeviceInfo? = null
    /**
     * Starts as FOREGROUND and is flipped by onPause and onResume.
     */
    private var mPageState = PageState.FOREGROUND

    override fun setView() {
        findViewById<TextView>(R.id.tv_title).setTextColor(getColor(R.color.black))
        load = findViewById<LoadingUtil>(R.id.load)
        // The animation runs until a non-empty device list arrives or the 30-second timer finds
        // none.
        load?.starAnima()
        DLNAManager.setIsDebugMode(BuildConfig.DEBUG)
        // DLNAManager is initialised only from onGranted; the other permission callbacks do
        // nothing.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(
            CODE_REQUEST_PERMISSION, this, object : PermissionsRequestCallback {
                override fun onSuccess(requestCode: Int) {
                }

                override fun onGranted(requestCode: Int, permission: String) {
                    val hasPermission =
                        checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) and checkCallingOrSelfPermission(
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    // Both branches initialise DLNAManager with a callback that only logs
                    // connection state.
                    if (hasPermission) {
                        DLNAManager.getInstance().init(this@SearchActivity, object : DLNAStateCallback {
                            override fun onConnected() {
                                Log.d(TAG, "onConnected")
                            }

                            override fun onDisconnected() {
                                Log.d(TAG, "onDisconnected")
                            }
                        })
                    } else {
                        DLNAManager.getInstance().init(this@SearchActivity, object : DLNAStateCallback {
                            override fun onConnected() {
                                Log.d(TAG, "onConnected")
                            }

                            override fun onDisconnected() {
                                Log.d(TAG, "onDisconnected")
                            }
                        })
                    }
                }

                override fun onDenied(requestCode: Int, permission: String) {
                }

                override fun onDeniedForever(requestCode: Int, permission: String) {
                }

                override fun onFailure(requestCode: Int, deniedPermissions: Array<String>) {
                }
            })
        viewBinding.rvSearch.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    /**
     * initDlna runs right after super.onCreate, so the player and registry listener exist before
     * any row can be clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDlna()
        if (AdOptionUtil.adIsShow("connect_device_interstitial_ad")){
            showInterstitialInfo()
        }
    }


    /**
     * Builds the helper once and shows the interstitial with 80% of the screen width in pixels;
     * with integer math, 1080 px gives 1080 * 8 / 10 = 864.
     */
    private fun showInterstitialInfo() {
        if (mInterstitialAdHelper == null) {
            mInterstitialAdHelper = InterstitialAdHelper(this, this, null)
        }
        mInterstitialAdHelper!!.autoShow(
            "YOUR_INTERSTITIAL_PLACEMENT_ID",
            resources.displayMetrics.widthPixels * 8 / 10,
            null
        )
    }

    /**
     * The list is cleared and the timer cancelled first, then the ad helpers and player are
     * released and the listener unregistered, with super called last.
     */
    override fun onDestroy() {
        list_search.clear()
        timer.cancel()
        mInterstitialAdHelper?.release()
        mRewardAdHelper?.release()
        mDLNAPlayer?.destroy()
        DLNAManager.getInstance().unregisterListener(mDLNARegistryListener)
        super.onDestroy()
    }

    override fun setData() {
        setTitle("搜索附近设备")
        setBack(R.drawable.icon_back)
        // Runs once, 30000 ms (30 s) after setData. If list_search is still empty, it switches the
        // load view to the not-found message and unregisters the registry listener. The UI work is
        // posted to the view because a TimerTask runs off the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (list_search.size == 0) {
                    viewBinding.load.post {
                        viewBinding.load.setsrc(R.drawable.ex_load_suc);
                        viewBinding.load.setText("没有可连接的设备，下拉重新搜索");
                        viewBinding.load.stopAnima()
                        viewBinding.load.visibility = View.VISIBLE
                        //停止监听
                        DLNAManager.getInstance().unregisterListener(mDLNARegistryListener)
                    }
                }
            }
        }, 30000)
        // Waits 1000 ms, ends the refresh spinner, restores the searching state and registers the
        // listener again, undoing what the timer did.
        viewBinding.refresh.setOnRefreshListener {
            Log.d("sx","sx")
            viewBinding.load.postDelayed({
                viewBinding.refresh.isRefreshing = false
                viewBinding.load.setsrc(R.drawable.ex_load_work);
                viewBinding.load.setText("正在搜索设备...");
                viewBinding.load.starAnima();
                viewBinding.load.visibility = View.VISIBLE
                DLNAManager.getInstance().registerListener(mDLNARegistryListener)
            }, 1000)
        }
    }

    override fun setClick() {
        viewBinding.tv.setOnClickListener {
        }
    }

    /**
     * Creates the player with this activity as its connect listener, then registers the registry
     * listener; an exception from registration is caught and the method returns normally.
     */
    internal fun initDlna() {
        Log.d("listener", "查询到了")
        mDLNAPlayer = DLNAPlayer(this)
        mDLNAPlayer!!.setConnectListener(this)

        mDLNARegistryListener = object : DLNARegistryListener {

            // Replaces the list contents with the new list. The load view is hidden only for a
            // non-empty list, so an empty update keeps the searching state. The RecyclerView is
            // set up again on each change, with rows bound by DeviceItemSetup.
            override fun onDeviceChanged(deviceInfoList: List<DeviceInfo>) {
                list_search.clear()
                list_search.addAll(deviceInfoList)
                if (deviceInfoList.isNotEmpty()) {
                    viewBinding.load.visibility = View.GONE
                    load?.stopAnima()
                }
                viewBinding.rvSearch.setup<DeviceInfo> {
                    dataSource(list_search)
                    withLayoutManager { LinearLayoutManager(context, RecyclerView.VERTICAL, false) }
                    adapter {
                        addItem(R.layout.item_list_search, DeviceItemSetup(this@SearchActivity))
                    }
                }
                Log.d("Tag", deviceInfoList.size.toString())
            }
        }
        try {
            DLNAManager.getInstance().registerListener(mDLNARegistryListener)
        } catch (e: Exception) {
            e.stackTrace
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the media request is handled; a cancelled or empty result leaves mMediaPath as it
        // was.
        if (requestCode == CODE_REQUEST_MEDIA) {
            // Returns early when the result is not OK or there is no data.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return
            }
            val uri = data!!.data
            var path: String?
            path = Util.getRealPathFromUriAboveApi19(this, uri)
            mMediaPath = path
            Log.d("tag", mMediaPath!!)
            // Connects only when both the player and mDeviceInfo are set; the connect target is
            // DeviceTools.device, not mDeviceInfo.
            if (mDLNAPlayer != null && mDeviceInfo != null) {
                mDLNAPlayer!!.connect(DeviceTools.device!!)
            }
        }
    }

    /**
     * Needs mMediaPath and mDLNAPlayer to be non-null. The mediaId is the Base64 of the path's
     * UTF-8 bytes without line breaks, so "/a" gives "L2E=". For an empty path, neither id nor uri
     * is set, only the media type.
     */
    private fun startPlay() {
        val sourceUrl = mMediaPath!!
        var mediaInfo = MediaInfo()
        if (!TextUtils.isEmpty(sourceUrl)) {
            mediaInfo.mediaId = Base64.encodeToString(sourceUrl.toByteArray(), Base64.NO_WRAP)
            mediaInfo.uri = sourceUrl
        }
        mediaInfo.mediaType = curItemType
        mDLNAPlayer!!.setDataSource(mediaInfo)
        // The outcome of start is only reported with a success or failure toast.
        mDLNAPlayer!!.start(object : DLNAControlCallback() {
            override fun onSuccess(invocation: ActionInvocation<*>) {
                Toast.makeText(this@SearchActivity, "投屏成功", Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(invocation: ActionInvocation<*>, errorCode: Int, errorMsg: String) {
                Toast.makeText(this@SearchActivity, "投屏失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
        // Only errorCode 100000 counts as connected: mDeviceInfo is taken from DeviceTools.device
        // and playback starts, while any other code just logs the device.
        if (errorCode == 100000) {
            mDeviceInfo = DeviceTools.device
            Toast.makeText(this, "连接设备成功", Toast.LENGTH_SHORT).show()
            startPlay()
        }
        Log.d("Tag", deviceInfo?.device?.displayString.toString())
    }

    override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {
    }

    /**
     * Returns the state kept by onResume and onPause.
     */
    override fun getPageState(): PageState {
        return mPageState
    }

    override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
    }

    override fun onPause() {
        super.onPause()
        mPageState = PageState.BACKGROUND
    }

}
