/*
 * Restarts the splash screen, marked as a hot launch, when the app returns from the background. A
 * count of started activities rises on each start and falls on each stop. When it falls to zero
 * outside a configuration change, wasInBackground is set. The next start from zero then opens
 * splashActivityClass, unless that class is the one starting.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.welsalia.common.module.AhzySplashActivity

/**
 * Hot launch: when the app comes back to the foreground after having been in the background, it
 * starts [splashActivityClass] marked with [AhzySplashActivity.EXTRA_HOT_LAUNCH].
 */
abstract class AhzyApplication : Application() {
    var splashActivityClass: Class<out Activity>? = null
    private var started = 0
    private var wasInBackground = false

    open fun isDebug(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                val splash = splashActivityClass
                // started++ comes first so the count rises on every start, even when a later check
                // fails. Example: one page is open and Home is pressed, so the count goes from 1
                // to 0 and wasInBackground is set; on reopening, the count read here is 0, so the
                // splash starts, and the splash's own start then reads 1.
                if (started++ == 0 && wasInBackground && splash != null && activity.javaClass != splash) {
                    // This startActivity is the Application's, and starting an activity from
                    // outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
                    startActivity(
                        Intent(activity, splash).putExtra(AhzySplashActivity.EXTRA_HOT_LAUNCH, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // A rotation stops and restarts the activity without leaving the foreground.
                if (--started == 0 && !activity.isChangingConfigurations) wasInBackground = true
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
