/*
 * Holds ad unit identifier strings as compile-time constants, read through the companion without
 * creating an instance.
 */
package com.ralveza.screencast.util

class ToponConstant {
    companion object {
        const val native_ad_id = "YOUR_NATIVE_AD_ID"
        const val rewarded_video_ad_id = "YOUR_REWARDED_VIDEO_AD_ID"
        const val interstitial_ad_id_inter = "YOUR_INTERSTITIAL_AD_ID"
        const val splash_ad_id = "YOUR_SPLASH_AD_ID"
    }
}
