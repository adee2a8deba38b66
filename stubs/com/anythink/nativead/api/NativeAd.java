// Stands in for the ad SDK: a loaded native ad, drawn as a plain label; tapping it is its close button.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStandIn;

import java.util.Map;

public class NativeAd {
    private final String placementId;
    private final Map<String, Object> extra;
    private ATNativeDislikeListener dislikeListener;
    private View adView;

    NativeAd(String placementId, Map<String, Object> extra) {
        this.placementId = placementId;
        this.extra = extra;
    }

    /** The stand-in's ads draw themselves. */
    public boolean isNativeExpress() {
        return true;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** Draws the ad (or selfRenderView, if given) into view and records it as shown. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = selfRenderView;
        if (adView == null) {
            TextView label = new TextView(view.getContext());
            label.setText("Ad");
            label.setBackgroundColor(Color.LTGRAY);
            ATAdInfo info = new ATAdInfo();
            label.setOnClickListener(v -> {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
            });
            adView = label;
        }
        view.removeAllViews();
        view.addView(adView, new FrameLayout.LayoutParams(size("key_width", -1), size("key_height", -2)));
        ATAdStandIn.shown.add(placementId);
    }

    private int size(String key, int otherwise) {
        Object v = extra.get(key);
        return v instanceof Integer ? (Integer) v : otherwise;
    }

    /** A plain view needs no preparing. */
    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
    }

    /** A plain view has nothing to resume. */
    public void onResume() {
    }

    /** A plain view has nothing to pause. */
    public void onPause() {
    }

    /** Takes the drawn ad out of its frame. */
    public void destory() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
