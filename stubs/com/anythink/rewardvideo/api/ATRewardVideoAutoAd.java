// Stands in for the ad SDK: reward videos kept loaded per placement.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

public class ATRewardVideoAutoAd {
    private static ATRewardVideoAutoLoadListener listener;
    private static final ATAdStandIn.AutoAds ADS = new ATAdStandIn.AutoAds() {
        @Override
        protected void loaded(String placementId, AdError error) {
            if (listener == null) return;
            if (error == null) listener.onRewardVideoAutoLoaded(placementId);
            else listener.onRewardVideoAutoLoadFail(placementId, error);
        }
    };

    /** The listener is told about the loads of every placement from now on. */
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener l) {
        listener = l;
        ADS.add(placementIds);
    }

    public static void removePlacementId(String... placementIds) {
        ADS.remove(placementIds);
    }

    public static boolean isAdReady(String placementId) {
        return ADS.isReady(placementId);
    }

    /** Shows a ready video, played to its end: it starts, grants the reward and closes. */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener l) {
        ATAdInfo info = new ATAdInfo();
        ADS.show(placementId, () -> {
            if (l == null) return;
            l.onRewardedVideoAdPlayStart(info);
            l.onReward(info);
            l.onRewardedVideoAdClosed(info);
        });
    }
}
