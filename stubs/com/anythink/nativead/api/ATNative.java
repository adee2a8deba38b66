// Stands in for the ad SDK: a native ad request for one placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> extra = new HashMap<>();
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** "key_width" and "key_height" (px) size the ad drawn. */
    public void setLocalExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void makeAdRequest() {
        ATAdStandIn.post(0, () -> {
            AdError error = ATAdStandIn.loadError();
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            nativeAd = new NativeAd(placementId, extra);
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, or null before a load succeeded. */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
