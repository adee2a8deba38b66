package com.welsalia.topon.module.reward

import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener

/** Reward video event listener with empty bodies; override what is needed. */
open class SimpleATRewardVideoAutoEventListener : ATRewardVideoAutoEventListener {
    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {}

    override fun onReward(adInfo: ATAdInfo?) {}

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {}
}
