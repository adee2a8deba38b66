// Stands in for the ad SDK: results of reward video auto-loads.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoLoadListener {
    public abstract void onRewardVideoAutoLoaded(String placementId);

    public abstract void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
