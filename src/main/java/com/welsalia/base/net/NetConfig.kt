/*
 * Holds global network settings: globally intercepted error codes and headers.
 */
package com.welsalia.base.net

object NetConfig {

    // 全局错误码拦截List
    val GLOBAL_ERROR_CODE_LIST: MutableList<Int> = ArrayList<Int>()

    private val HEADERS = mutableMapOf<String, Any>()

}
