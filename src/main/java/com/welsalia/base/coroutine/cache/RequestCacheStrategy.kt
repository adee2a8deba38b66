/*
 * Contract for strategies that run a keyed request, delivering cached and network results through
 * separate suspend callbacks.
 */
package com.welsalia.base.coroutine.cache

import java.lang.reflect.Type

abstract class RequestCacheStrategy {

    abstract suspend fun <T> execute(
        key: String,
        type: Type,
        request: suspend (() -> T),
        cacheCallback: suspend ((T) -> Unit),
        netCallback: suspend ((T) -> Unit)
    )

}
