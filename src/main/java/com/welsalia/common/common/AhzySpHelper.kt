package com.welsalia.common.common

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file, shared with SPUtils.
 */
object AhzySpHelper {
    fun getSp(context: Context): SharedPreferences =
        context.getSharedPreferences("ahzy_sp", Context.MODE_PRIVATE)
}
