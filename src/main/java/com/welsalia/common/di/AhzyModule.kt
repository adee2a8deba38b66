package com.welsalia.common.di

import okhttp3.OkHttpClient
import org.koin.dsl.module

object AhzyModule {
    /** The app declares no view models. */
    val viewModelModule = module { }

    /** The HTTP client AhzyLib and AdOptionUtil fetch with. */
    val netModule = module { single { OkHttpClient() } }
}
