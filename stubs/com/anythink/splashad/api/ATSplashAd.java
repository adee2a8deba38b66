// Stands in for the ad SDK: a splash ad, shown as a plain full view that dismisses itself after a second.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ATAdStandIn.post(0, () -> {
            AdError error = ATAdStandIn.loadError();
            ready = error == null;
            // isTimeout is always false in this stub, whereas the SDK passes true when the splash
            // ad finished loading only after its fetch timeout.
            if (ready) listener.onAdLoaded(false);
            else listener.onNoAdError(error);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setBackgroundColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ATAdStandIn.shown.add(placementId);
        listener.onAdShow(info);
        ATAdStandIn.post(1000, () -> {
            container.removeView(ad);
            listener.onAdDismiss(info);
        });
    }
}
