/*
 * Builds each device row of the search list: it shows the device name and reacts to a click on the
 * row's button. When AdOptionUtil reports the "connect_device_reward_ad" option off, the click
 * hands the device and the activity's DLNAPlayer to DeviceTools and finishes the activity at once.
 * When the option is on, a reward video is shown first, and the hand-over happens only after the
 * video closes with rewardFlag set. The reward path keeps its state on SearchActivity
 * (loadingDialog, mRewardAdHelper, rewardFlag, picked), so all rows share one helper, one dialog
 * and one flag.
 */
package com.ralveza.screencast.activity

import android.widget.Button
import com.welsalia.comm.util.ToastUtil
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.reward.RewardAdHelper
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.lzx.library.ViewHolderDsl
import com.lzx.library.setText
import com.ralveza.screencast.R
import com.ralveza.screencast.dialog.LoadingDialog
import com.ralveza.screencast.util.DeviceTools
import com.ykbjson.lib.screening.bean.DeviceInfo

/**
 * Passed to addItem as the row setup block; it keeps the activity whose fields the click handler
 * reads and writes.
 */
internal class DeviceItemSetup(private val activity: SearchActivity) :
    (ViewHolderDsl<DeviceInfo>) -> Unit{

    override fun invoke(viewHolderDsl: ViewHolderDsl<DeviceInfo>) {
        // This row type is matched only to non-null items, which is why data is force-unwrapped in
        // the direct-connect branch below.
        viewHolderDsl.isForViewType { data, _ -> data != null }
        viewHolderDsl.bindViewHolder { data, _, holder ->
            viewHolderDsl.setText(R.id.tv_name_list, data?.name)
            val bt_list_search = holder.findViewById<Button>(R.id.bt_list_search)
            bt_list_search.setOnClickListener {
                // With the option off, the else branch connects straight away, with no ad and no
                // loading dialog.
                if (AdOptionUtil.adIsShow("connect_device_reward_ad")) {
                    // The dialog is created once and reused on later clicks; the load callbacks
                    // below dismiss it.
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = LoadingDialog.buildDialog(activity)
                    }
                    activity.loadingDialog!!.show()
                    // The helper and its listener are built once per activity; the device handed
                    // over on close is the one of the row clicked last.
                    activity.picked = data
                    if (activity.mRewardAdHelper == null) {
                        //设置激励视频显示监听
                        activity.mRewardAdHelper = RewardAdHelper(
                            activity, activity,
                            object : SimpleATRewardVideoAutoEventListener() {
                                override fun onReward(p0: ATAdInfo?) {
                                    super.onReward(p0)
                                    // Checked when the video closes, so closing before the reward
                                    // is granted leaves the screen open and hands nothing over.
                                    activity.rewardFlag = true
                                }

                                override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                                    super.onRewardedVideoAdClosed(p0)
                                    if (activity.rewardFlag) {
                                        // picked is assigned before autoShow on every click, so it
                                        // is non-null by the time a video can close.
                                        DeviceTools.device = activity.picked!!
                                        DeviceTools.play = activity.mDLNAPlayer
                                        DeviceTools.flag = true
                                        activity.finish()
                                    }
                                }
                            })
                    }
                    //显示激励视频
                    activity.mRewardAdHelper!!.autoShow(
                        "YOUR_REWARD_PLACEMENT_ID",
                        object : ATRewardVideoAutoLoadListener() {
                            // A successful load only dismisses the loading dialog.
                            override fun onRewardVideoAutoLoaded(p0: String?) {
                                activity.loadingDialog!!.dismiss()
                            }

                            override fun onRewardVideoAutoLoadFail(p0: String?, p1: AdError?) {
                                // On load failure, the auto-show registration is removed, the
                                // dialog is closed and a retry toast is shown; nothing is handed
                                // to DeviceTools.
                                activity.mRewardAdHelper!!.removeAutoShow("YOUR_REWARD_PLACEMENT_ID")
                                activity.loadingDialog!!.dismiss()
                                ToastUtil.showShortToast(activity, "连接失败，请重试!~")
                            }
                        })
                } else {
                    // Same hand-over as on reward close, but using this row's own data instead of
                    // picked.
                    DeviceTools.device = data!!
                    DeviceTools.play = activity.mDLNAPlayer
                    DeviceTools.flag = true
                    activity.finish()
                }
            }
        }
    }
}
