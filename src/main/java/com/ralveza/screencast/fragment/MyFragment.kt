/*
 * Builds the "mine" screen: a native ad slot, a contact row that copies text to the clipboard,
 * links to feedback and web pages, and an app-version row. A single NativeAdHelper is created on
 * the first ad request, then driven by the lifecycle methods: onResume reloads the ad or resumes
 * it, onPause pauses it and onDestroy releases it. The ad callbacks show or hide adFrame, and
 * onResume reads that state to decide whether to reload. Version checks go through KotlinUtils,
 * whose callback runs off the main thread, so view and toast work is posted back with
 * runOnUiThread.
 */
package com.ralveza.screencast.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.welsalia.comm.activity.WebActivity
import com.welsalia.comm.base.BaseViewBindingFragment
import com.welsalia.comm.util.ChannelUtil
import com.welsalia.comm.util.StatusBarUtil
import com.welsalia.comm.util.ToastUtil
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.nativee.NativeAdHelper
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.ralveza.screencast.activity.FeedbackActivity
import com.ralveza.screencast.databinding.FragmentMyBinding
import com.ralveza.screencast.util.KotlinUtils

/**
 * Exposes mPageState through pageState; onResume and onPause assign it.
 */
class MyFragment : BaseViewBindingFragment<FragmentMyBinding>(),
    PageStateProvider {

    /**
     * Stays null until the first ad request, then is reused; onResume may release it and call show
     * again on the same instance, and the other lifecycle methods do nothing while it is null.
     */
    private var mNativeAdHelper: NativeAdHelper? = null

    /**
     * Starts as FOREGROUND, so getPageState reports foreground even before the first onResume.
     */
    private var mPageState: PageState = PageState.FOREGROUND

    override fun initView() {
    }

    /**
     * Skips when detached or when AdOptionUtil.adIsShow turns the "mine_native_ad" option off; the
     * ad width is the screen width minus 30dp, e.g. 1080 px at density 3 gives 1080 − 90 = 990 px.
     */
    private fun showNativeAdInfo() {
        if (activity == null) {
            return
        }
        if (AdOptionUtil.adIsShow("mine_native_ad")) {
            if (mNativeAdHelper == null) {
                mNativeAdHelper = NativeAdHelper(requireActivity(), this)
            }
            val width =
                QMUIDisplayHelper.getScreenWidth(requireContext()) - QMUIDisplayHelper.dp2px(
                    requireContext(),
                    30
                )
            // The load result decides adFrame's visibility, VISIBLE on success and GONE on
            // failure, which is the state onResume checks next time.
            mNativeAdHelper!!.show(
                "YOUR_NATIVE_PLACEMENT_ID",
                viewBinding.adContainer,
                width,
                null,
                null,
                object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        Log.e("TAG", "MyFragment=>onNativeAdLoaded")
                        viewBinding.adFrame.visibility = View.VISIBLE
                    }

                    override fun onNativeAdLoadFail(p0: AdError?) {
                        viewBinding.adFrame.visibility = View.GONE
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
        Log.e("TAG", "onResume=>MyFragment")
        StatusBarUtil.setLightStatusBar(activity, false, true)
        // Reloads when the frame is hidden or shorter than 50 px (e.g. height 40 means the ad
        // never filled); otherwise the shown ad is kept and only resumed.
        if (viewBinding.adFrame.visibility == View.GONE || viewBinding.adFrame.height < 50) {
            mNativeAdHelper?.release()
            showNativeAdInfo()
        }else{
            mNativeAdHelper?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the page as background for getPageState and pauses the ad helper.
        mPageState = PageState.BACKGROUND
        mNativeAdHelper?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mNativeAdHelper?.release()
    }

    override fun initClick() {
        val binding = viewBinding
        binding.llMyConstractUs.setOnClickListener {
            // Copies whatever tvContact currently shows, not a fixed string.
            val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager //剪贴版
            // 将文本内容放到系统剪贴板里。
            cm.setText(binding.tvContact.text)
            ToastUtil.showLongToast(activity, "邮箱已复制")
        }
        binding.llFeedback.setOnClickListener {
            val intten = Intent(activity, FeedbackActivity::class.java)
            activity?.startActivity(intten)
        }
        binding.llUser.setOnClickListener {
            val bundle = Bundle()
            // WebActivity reads the "url" and "title" extras from this Bundle; the URL comes from
            // ChannelUtil for the current activity.
            bundle.putString("url", ChannelUtil.getUserUrl(activity))
            bundle.putString("title", "用户协议")
            toClass(activity, WebActivity::class.java, bundle)
        }
        binding.llPrivacyPolicy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", ChannelUtil.getPrivacyUrl(activity))
            bundle.putString("title", "隐私政策")
            toClass(activity, WebActivity::class.java, bundle)
        }
        binding.layoutVersionInfo.setOnClickListener {
            // The callback runs on a background coroutine thread; checkAppUpdate starts its own
            // coroutine, and the toast is posted with runOnUiThread.
            KotlinUtils.isNeedTipUpdate(object : KotlinUtils.CheckAppVersionCallBack {
                override fun onCheckResult(isNewResult: Boolean) {
                    if (isNewResult) {
                        // 显示更新提示框
                        activity?.let { KotlinUtils.checkAppUpdate(it, true) }
                    } else {
                        activity?.let {
                            it.runOnUiThread { ToastUtil.showShortToast(it, "已是最新版本") }
                        }

                    }
                }
            })
        }
    }

    override fun initData() {
        KotlinUtils.isNeedTipUpdate(object : KotlinUtils.CheckAppVersionCallBack {
            override fun onCheckResult(isNewResult: Boolean) {
                // The result arrives off the main thread, so views are touched only inside
                // runOnUiThread; a fragment left by then has no activity and shows nothing.
                activity?.runOnUiThread {
                    if (isNewResult) {
                        viewBinding.imgIsNew.visibility = View.VISIBLE
                        viewBinding.tvAppVersion.text = "有新版本可用"
                    } else {
                        viewBinding.imgIsNew.visibility = View.GONE
                        viewBinding.tvAppVersion.text = "已是最新版本"
                    }
                }
            }
        })
    }

    /**
     * Returns the state last set by onResume or onPause.
     */
    override fun getPageState() = mPageState
}
