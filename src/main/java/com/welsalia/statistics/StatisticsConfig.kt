/*
 * Holds the settings for statistics collection: the minimum gap between operations, upload batch
 * size, retained-record limit, crash and device-info flags, and the helper that performs
 * operations. Only statisticsHelper has no default. The IntRange bounds are lint hints and are not
 * checked at run time.
 */
package com.welsalia.statistics

import androidx.annotation.IntRange

data class StatisticsConfig(

    /**
     * 两个统计操作的最短间隔时间(单位：毫秒)。
     */
    @IntRange(from = 1) val gapMillSeconds: Long = 60 * 1000,

    /**
     * 单次上传的最大记录数。
     */
    @IntRange(from = 1, to = 200) val maxCountOfUpload: Int = 100,

    /**
     * 最大存活记录数(超过之后, 则开始删除最老的纪录)。
     */
    @IntRange(from = 1) val maxCountOfLive: Int = 1000,

    /**
     * 是否需要在 Activity 崩溃的时候关闭所有的 Activity。
     */
    val isNeedCloseActivityWhenCrash: Boolean = true,

    /**
     * 是否上传设备信息。
     */
    val isNeedDeviceInfo: Boolean = false,

    /**
     * 统计操作处理实例。
     */
    val statisticsHelper: IStatisticsHelper
)
