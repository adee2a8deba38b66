package com.ralveza.screencast.model

/**
 * The feedback posted to the backend as JSON.
 */
class FeedbackRo {
    var appId: String? = null
    var channel: String? = null
    var content: String? = null
    var mjVersion: Int = 0
    var phone: String? = null
    var deviceNumber: String? = null
}
