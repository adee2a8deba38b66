/*
 * Holds app-wide helpers: Koin startup with the application context, the splash activity class,
 * and wrappers around AhzyLib's update checks. Each update call is launched in GlobalScope, so
 * callers never block. Results come back through CheckAppVersionCallBack on a Dispatchers.Default
 * thread, so callers must switch to the main thread before touching views.
 */
package com.ralveza.screencast.util

import android.app.Activity
import android.app.Application
import com.welsalia.common.AhzyLib
import com.welsalia.common.di.AhzyModule
import com.welsalia.common.module.AhzySplashActivity
import com.ralveza.screencast.activity.FacilitatorActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object KotlinUtils {
    /**
     * Must run before any Koin lookup; calling startKoin a second time in the same process throws.
     */
    fun init(app: Application) {
        startKoin {
            androidContext(app)
            modules(
                AhzyModule.viewModelModule,
                AhzyModule.netModule,
                AhzyModule.viewModelModule,
                AhzyModule.netModule
            )
        }
    }

    /**
     * The cast is unchecked at runtime because of type erasure, so it always returns the
     * FacilitatorActivity class object.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAhzySplashClass(): Class<AhzySplashActivity> {
        return FacilitatorActivity::class.java as Class<AhzySplashActivity>
    }


    /**
     *
     * @param alwaysShowDialog true=>不管检测结果，是否有版本更新，都会弹出提示框，
     * false=>如果检测到有版本更新，才会弹出提示框
     */
    fun checkAppUpdate(activity: Activity, alwaysShowDialog: Boolean) {
        // Fire-and-forget: the coroutine is not tied to the activity's lifecycle and no job is
        // returned.
        GlobalScope.launch {
            AhzyLib.checkAppUpdate(activity, alwaysShowDialog)
        }
    }

    fun isNeedTipUpdate(callback: CheckAppVersionCallBack) {
        GlobalScope.launch {
            // onCheckResult is invoked on a default-dispatcher thread, not the main thread.
            callback.onCheckResult(AhzyLib.isNeedTipUpdate())
        }
    }

    interface CheckAppVersionCallBack {
        fun onCheckResult(isNewResult: Boolean)
    }
}
