/*
 * The home screen for casting shows an interstitial ad when its views are set up, asks once for
 * consent saved under the "jurisdiction" preference, and uses one button both to connect and to
 * disconnect a device. Connecting opens UnlockUseDialog, whose callback is connectDevice; that
 * either puts SearchActivity behind a rewarded ad or opens it directly. When DeviceTools.flag is
 * set, onResume shows a short loading dialog, shows the device name and changes the button to
 * disconnect. The media buttons open resource screens only while DeviceTools.device is set, and
 * mPageState is returned to the ad helpers, which get this fragment as their page-state provider.
 */
package com.ralveza.screencast.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import com.welsalia.comm.base.BaseViewBindingFragment
import com.welsalia.comm.util.SPUtils
import com.welsalia.comm.util.StatusBarUtil
import com.welsalia.comm.util.ToastUtil
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.welsalia.topon.module.reward.RewardAdHelper
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.ralveza.screencast.App
import com.ralveza.screencast.R
import com.ralveza.screencast.activity.ResourcesActivity
import com.ralveza.screencast.activity.ResourcesPhotoActicitv
import com.ralveza.screencast.activity.SearchActivity
import com.ralveza.screencast.databinding.FragmentHomepageBinding
import com.ralveza.screencast.dialog.LoadingDialog
import com.ralveza.screencast.dialog.UnlockUseDialog
import com.ralveza.screencast.util.DeviceTools
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import java.util.Timer
import java.util.TimerTask
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

class HomepageFragment : BaseViewBindingFragment<FragmentHomepageBinding>(), PageStateProvider {

    var loadingDialog: LoadingDialog? = null
    private var useDialog: UnlockUseDialog? = null
    /**
     * Only the reward callback sets this to true, and connectDevice clears it first, so closing an
     * ad without earning the reward keeps the user on this page.
     */
    var rewardFlag = false
    /**
     * Starts as FOREGROUND; onResume and onPause switch it, and getPageState returns it.
     */
    private var mPageState = PageState.FOREGROUND
    override fun initView() {
        showInterstitialInfo()
        // Once the consent button has stored true, the consent dialog is never built again; the
        // default false means a first run always shows it.
        if (SPUtils.get(activity, "jurisdiction", false) as Boolean) {
            return
        }
        initJurisdiction()
    }

// ---------------------- 广告区域相关 ----------------------

    private var mInterstitialAdHelper: InterstitialAdHelper? = null
    /**
     * The helper is created once and reused on later calls. The ad width is 80% of the screen, so
     * a 1080 px wide display gives 1080 * 8 / 10 = 864 px.
     */
    private fun showInterstitialInfo() {
        if (mInterstitialAdHelper == null) {
            mInterstitialAdHelper =
                requireActivity().let { InterstitialAdHelper(it, this, null) }
        }
        mInterstitialAdHelper!!.autoShow(
            "YOUR_INTERSTITIAL_PLACEMENT_ID",
            requireActivity().resources.displayMetrics.widthPixels * 8 / 10,
            null
        )
    }

    var mRewardAdHelper: RewardAdHelper? = null
    private fun connectDevice() {
        rewardFlag = false
        // If "reward_ad" is switched off, the ad is skipped and the else branch opens search at
        // once.
        if (AdOptionUtil.adIsShow("reward_ad")) {
            if (loadingDialog == null) {
                loadingDialog = activity?.let { LoadingDialog.buildDialog(it) }
            }
            // The loading dialog stays up until the auto-load listener reports success or failure,
            // and both paths dismiss it.
            loadingDialog!!.show()
            // The helper and its event listener are built only on the first call. Later calls
            // reuse them, and the listener writes to this fragment's rewardFlag.
            if (mRewardAdHelper == null) {
                mRewardAdHelper = requireActivity().let {
                    RewardAdHelper(it, this,
                        object : SimpleATRewardVideoAutoEventListener() {
                            override fun onReward(adInfo: ATAdInfo?) {
                                super.onReward(adInfo)
                                rewardFlag = true
                            }

                            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                                super.onRewardedVideoAdClosed(adInfo)
                                if (rewardFlag) {
                                    toClass(activity, SearchActivity::class.java)
                                }
                            }
                        })
                }
            }
            mRewardAdHelper!!.autoShow(
                "YOUR_REWARD_PLACEMENT_ID",
                object : ATRewardVideoAutoLoadListener() {
                    override fun onRewardVideoAutoLoaded(placementId: String?) {
                        loadingDialog!!.dismiss()
                    }

                    override fun onRewardVideoAutoLoadFail(placementId: String?, error: AdError?) {
                        // On a failed load, this placement is removed from the helper, the spinner
                        // is closed and a toast asks the user to try again; SearchActivity is not
                        // opened.
                        mRewardAdHelper!!.removeAutoShow("YOUR_REWARD_PLACEMENT_ID")
                        loadingDialog!!.dismiss()
                        ToastUtil.showShortToast(activity, "解锁失败，请重试!~")
                    }
                }
            )
        } else {
            toClass(activity, SearchActivity::class.java)
        }

    }

    override fun initClick() {
        viewBinding.button2.setOnClickListener {
            // The button label also holds the connection state: the "connect device" text means no
            // device is connected, and any other text sends the click to the disconnect branch.
            if (viewBinding.button2.text == "连接设备") {

                // connectDevice is passed to the dialog as its callback, so the ad or the search
                // screen starts from there and not from this click.
                useDialog = activity?.let { UnlockUseDialog(it) { connectDevice() } }
                useDialog!!.show()
            } else {
                val dlnaPlayer: DLNAPlayer? = App.getInstance().getDlnaPlayer()
                if (dlnaPlayer == null) {
                    App.getInstance().setDlnaPlayer(null)
                } else {
                    // stop is sent while holding the player's monitor, and notifyAll then wakes
                    // any thread waiting on that same object. Both stop callbacks are empty, so
                    // the UI below resets whether or not the stop succeeds.
                    synchronized(dlnaPlayer) {
                        dlnaPlayer.stop(object : DLNAControlCallback() {
                            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
                            }

                            override fun onFailure(
                                invocation: ActionInvocation<out Service<*, *>>?,
                                errorCode: Int,
                                errorMsg: String?
                            ) {
                            }
                        })
                        (dlnaPlayer as Object).notifyAll()
                    }
                }
                ToastUtil.showLongToast(activity, DeviceTools.device.name + "已断开!")
                // With the device cleared, the media buttons fall back to the "select a device"
                // toast until a new connection is made.
                DeviceTools.device = null
                viewBinding.apply {
                    button2.text = "连接设备"
                    tvDeviceName.text = "请连接到Wi-Fi网络"
                }
            }
        }
        // Each media button puts "key" in the bundle to name the media kind. Video and music both
        // open ResourcesActivity, while photo has its own activity.
        viewBinding.btVideo.setOnClickListener {
            if (DeviceTools.device != null) {
                // 跳转视频页面
                var bundle = Bundle()
                bundle.putString("key", "video")
                toClass(activity, ResourcesActivity::class.java, bundle)
            } else {
                ToastUtil.showLongToast(activity, "请选择投屏设备！")
            }
        }
        viewBinding.btPhoto.setOnClickListener {
            if (DeviceTools.device != null) {
                //跳转图片页面
                var bundle = Bundle()
                bundle.putString("key", "photo")
                toClass(activity, ResourcesPhotoActicitv::class.java, bundle)

            } else {
                ToastUtil.showLongToast(activity, "请选择投屏设备！")
            }
        }
        viewBinding.btMusic.setOnClickListener {
            if (DeviceTools.device != null) {
                //跳转音乐播放页面
                var bundle = Bundle()
                bundle.putString("key", "music")
                toClass(activity, ResourcesActivity::class.java, bundle)

            } else {
                ToastUtil.showLongToast(activity, "请选择投屏设备！")
            }
        }
    }

    override fun initData() {

    }

    var dialog: Dialog? = null
    private var jurisdictionDialog: Dialog? = null

    override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
        StatusBarUtil.setLightStatusBar(activity, false, true)
        // DeviceTools.flag acts as a one-shot signal. It is cleared at the end of this block, so
        // the spinner, toast and label change happen only once for each connection.
        if (DeviceTools.flag) {
            initLoad()
            val timer = Timer()
            // The spinner is dismissed after 2000 ms from the Timer's background thread, which
            // then ends.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    dialog?.dismiss()
                    timer.cancel()
                }
            }, 2000)
            ToastUtil.showLongToast(activity, "连接成功！")
            viewBinding.tvDeviceName.text = DeviceTools.device?.name.toString()
            viewBinding.button2.text = "断开连接"
            DeviceTools.flag = false
        }

    }


    override fun onPause() {
        super.onPause()
        mPageState = PageState.BACKGROUND
    }

    /**
     * The dialog is shown first and then given the inflated view as its content. Its window
     * background is set to transparent, so only the inflated layout, with its rotating image, is
     * visible.
     */
    private fun initLoad() {
        val builder = AlertDialog.Builder(activity, R.style.CheckDialog)
        val v: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_chegk_download_device, null)
        val imag = v.findViewById<ImageView>(R.id.iv_load)
        // The rotation is started on the image before the dialog is shown, and it runs once the
        // view is on screen.
        val shake = AnimationUtils.loadAnimation(activity, R.anim.rotate_loading);
        imag.startAnimation(shake)
        dialog = builder.create()
        if (dialog != null) {
            dialog!!.show()
        }
        if (dialog is AlertDialog) {
            var window = (dialog as AlertDialog).window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        (dialog as? AlertDialog)?.setContentView(v)
    }

    /**
     * Back and outside touches cannot close this dialog, so the bt_qd button is the only way to
     * dismiss it. That button also saves the flag that initView checks, which keeps the dialog
     * from returning.
     */
    private fun initJurisdiction() {
        val builder = AlertDialog.Builder(activity, R.style.CheckDialog)
        var v: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_jurisdiction, null)
        val bt_qd = v.findViewById<Button>(R.id.bt_qd)
        jurisdictionDialog = builder.create()
        if (jurisdictionDialog != null) {
            jurisdictionDialog!!.show()
        }
        if (jurisdictionDialog != null) {
            jurisdictionDialog!!.setCancelable(false)
        }
        if (jurisdictionDialog != null) {
            jurisdictionDialog!!.setCanceledOnTouchOutside(false)
        }
        if (jurisdictionDialog is AlertDialog) {
            var window = (jurisdictionDialog as AlertDialog).window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        (jurisdictionDialog as? AlertDialog)?.setContentView(v)
        bt_qd.setOnClickListener(View.OnClickListener {
            if (jurisdictionDialog != null) {
                jurisdictionDialog!!.dismiss()
            }
            SPUtils.put(activity, "jurisdiction", true)
        })
        Log.d("show", jurisdictionDialog?.isShowing.toString())
    }


    /**
     * Releases both ad helpers; a helper that was never created stays null and is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRewardAdHelper?.release()
        mInterstitialAdHelper?.release()
    }

    override fun getPageState(): PageState {
        return mPageState
    }

}
