package com.ralveza.screencast.model

/**
 * The backend's reply; code 200 means success.
 */
class PublicData(var code: Int = 0)
