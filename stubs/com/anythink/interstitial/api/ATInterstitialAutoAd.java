// Stands in for the ad SDK: interstitials kept loaded per placement.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATInterstitialAutoAd {
    private static ATInterstitialAutoLoadListener listener;
    private static final ATAdStandIn.AutoAds ADS = new ATAdStandIn.AutoAds() {
        @Override
        protected void loaded(String placementId, AdError error) {
            if (listener == null) return;
            if (error == null) listener.onInterstitialAutoLoaded(placementId);
            else listener.onInterstitialAutoLoadFail(placementId, error);
        }
    };

    /** The listener is told about the loads of every placement from now on. */
    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener l) {
        listener = l;
        ADS.add(placementIds);
    }

    public static void addPlacementId(String... placementIds) {
        ADS.add(placementIds);
    }

    public static void removePlacementId(String... placementIds) {
        ADS.remove(placementIds);
    }

    public static boolean isAdReady(String placementId) {
        return ADS.isReady(placementId);
    }

    /** The stand-in draws no picture, so sizes given here change nothing. */
    public static void setLocalExtra(String placementId, Map<String, Object> extra) {
    }

    /** Shows a ready ad; the event listener then hears of its show and close. */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener l) {
        ATAdInfo info = new ATAdInfo();
        ADS.show(placementId, () -> {
            if (l == null) return;
            l.onInterstitialAdShow(info);
            l.onInterstitialAdClose(info);
        });
    }
}
