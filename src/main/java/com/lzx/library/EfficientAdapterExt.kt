/*
 * Extensions for building a RecyclerView list. setup runs a RecycleSetup block on the view,
 * addItem builds a ViewHolderDsl from a layout and registers it with the adapter, and submitList
 * passes items on to an attached EfficientAdapter.
 */
package com.lzx.library

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

inline fun <T> EfficientAdapter<T>.addItem(
    @LayoutRes resourceId: Int,
    init: ViewHolderDsl<T>.() -> Unit
) {
    ViewHolderDsl<T>(resourceId).apply(init).also {
        register(it)
    }
}


inline fun <T> RecyclerView.setup(block: RecycleSetup<T>.() -> Unit): RecycleSetup<T> {
    val rv = RecycleSetup<T>(this)
    rv.block()
    // The linear manager is set only after the block has run, so a manager chosen inside the block
    // is kept.
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
    }
    return rv
}


/**
 * Does nothing when the view has no adapter or its adapter is not an EfficientAdapter.
 */
fun <T> RecyclerView.submitList(items: List<T>) {
    (adapter as? EfficientAdapter<T>)?.submitList(items)
}
