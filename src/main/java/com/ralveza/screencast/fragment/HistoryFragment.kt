/*
 * Shows three history tabs in a ViewPager2 with a native ad above them. initView binds a pager
 * adapter and a TabLayoutMediator that labels each tab from fllist. onResume either resumes the
 * loaded ad or releases it and loads a new one through showNativeAdInfo, while onPause and
 * onDestroy pause and release the helper. mPageState follows resume and pause and is handed to the
 * ad helper through getPageState.
 */
package com.ralveza.screencast.fragment

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welsalia.comm.base.BaseViewBindingFragment
import com.welsalia.comm.util.StatusBarUtil
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.nativee.NativeAdHelper
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.android.material.tabs.TabLayoutMediator
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.ralveza.screencast.databinding.FragmentHistoryBinding

class HistoryFragment: BaseViewBindingFragment<FragmentHistoryBinding>(),
    PageStateProvider{
    private var mNativeAdHelper: NativeAdHelper? = null
    /**
     * Tab labels; the list size sets the page count, so adding a label adds a page.
     */
    private val fllist= arrayListOf("视频","图片","音频")
    override fun initClick() {}
    override fun initView() {
        val pager=ScreenSlidePagerAdapter(this);
        viewBinding.viewpage.adapter=pager;
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewpage){tab,position->
            tab.text=fllist[position]
        }.attach()
    }

    override fun initData() {
    }
    private inner class ScreenSlidePagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = fllist.size
        /**
         * Each position builds a HistoryViewpageFragment with its index as text and "0" as the
         * second argument.
         */
        override fun createFragment(position: Int): Fragment {
            return when(position){
                0 -> HistoryViewpageFragment.newInstance(position.toString(),"0");
               1-> HistoryViewpageFragment.newInstance(position.toString(),"0");
                else-> HistoryViewpageFragment.newInstance(position.toString(),"0");
            }
        }
    }
    //初始化广告
    private fun showNativeAdInfo() {
        // With no activity attached, requireActivity and requireContext below would throw, so the
        // method returns first.
        if (activity == null) {
            return
        }
        // When the history_native_ad switch is off, nothing loads and the ad frame keeps its
        // current visibility.
        val adIsShow = AdOptionUtil.adIsShow("history_native_ad")
        if (adIsShow) {
            // The helper is reused across reloads; onResume releases it before calling this method
            // again.
            if (mNativeAdHelper == null) {
                mNativeAdHelper = NativeAdHelper(requireActivity(), this)
            }
            // Ad width is the screen width minus 30dp; for example, 1080px at density 3 gives 1080
            // - 90 = 990px.
            val width=QMUIDisplayHelper.getScreenWidth(requireContext())-QMUIDisplayHelper.dp2px(requireContext(),30)
            mNativeAdHelper!!.show("YOUR_NATIVE_PLACEMENT_ID",viewBinding.flContent,width,null,null,object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    Log.e("TAG", "HistoryFragment=>onNativeAdLoaded")
                    // The frame is shown only after an ad loads and hidden on failure, which is
                    // what the check in onResume relies on.
                    viewBinding.adFrame.visibility=View.VISIBLE
                }

                override fun onNativeAdLoadFail(p0: AdError?) {
                    viewBinding.adFrame.visibility=View.GONE
                }

            })
        }
    }
    /**
     * Passed to the ad helper through getPageState. It is set on every resume and pause.
     */
    private var mPageState: PageState = PageState.FOREGROUND
    override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
        Log.e("TAG", "onResume=>HistoryFragment")
        StatusBarUtil.setLightStatusBar(activity, true, true)
        // A visible frame at least 50px tall counts as a live ad to resume; a GONE or shorter
        // frame, such as one not yet laid out at height 0, releases the helper and loads again.
        if (viewBinding.adFrame.visibility != View.GONE && viewBinding.adFrame.height >= 50) {
            mNativeAdHelper?.onResume()
        } else {
            mNativeAdHelper?.release()
            showNativeAdInfo()
        }
    }
    override fun onPause() {
        super.onPause()
        mPageState = PageState.BACKGROUND
        mNativeAdHelper?.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The helper is released when the fragment itself is destroyed, not when only its view
        // goes.
        mNativeAdHelper?.release()
    }

    override fun getPageState() = mPageState
}
