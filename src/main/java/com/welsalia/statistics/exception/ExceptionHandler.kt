/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it first runs the
 * supplied callback, then passes the error to the handler that was installed before init.
 */
package com.welsalia.statistics.exception

/**
 * 未捕获异常处理。
 */
internal class ExceptionHandler : Thread.UncaughtExceptionHandler {

    /**
     * 异常处理器。
     */
    private var mHandler: ((Throwable) -> Unit)? = null

    /**
     * 系统默认的 UncaughtException 处理类。
     */
    private var mDefaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    internal fun init(handler: (Throwable) -> Unit) {
        mHandler = handler
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler is captured before replacing it, so that crashes still reach it
        // after the callback.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // If the callback throws an Exception, the previous handler is skipped and nothing is
        // rethrown.
        try {
            mHandler?.invoke(e)
            mDefaultUncaughtExceptionHandler?.uncaughtException(t, e)
        } catch (ex: Exception) {
        }
    }
}
