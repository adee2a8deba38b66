package com.welsalia.topon.module.common

/** Whether the page showing ads is in the foreground. */
enum class PageState { FOREGROUND, BACKGROUND }
