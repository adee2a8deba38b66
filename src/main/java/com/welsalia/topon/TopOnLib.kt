package com.welsalia.topon

import timber.log.Timber

object TopOnLib {

    enum class AdType { INTERSTITIAL, NATIVE, REWARD, SPLASH }

    /** Notes that an ad of [adType] was shown. */
    fun adShow(adType: AdType) = Timber.d("adShow: $adType")
}
