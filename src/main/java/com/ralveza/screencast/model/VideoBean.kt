package com.ralveza.screencast.model

import org.litepal.crud.LitePalSupport

/**
 * A video, song or photo as listed and as kept in the cast history (type "Video", "Audio" or
 * "Photo").
 */
class VideoBean(
    var id: Int = 0,
    var title: String? = null,
    var artist: String? = null,
    var displayName: String? = null,
    var path: String? = null,
    var album: String? = null,
    var date: String? = null,
    var type: String? = null,
    var size: Long = 0,
    var duration: Long? = null,
    var url: String? = null
) : LitePalSupport()
