/*
 * Holds a data list and an adapter for one RecyclerView. adapter builds an EfficientAdapter,
 * attaches it and submits the list it holds at that moment, so dataSource has to be called before
 * adapter for its items to appear.
 */
package com.lzx.library

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class RecycleSetup<T>(private val recyclerView: RecyclerView) {
    val context: Context = recyclerView.context
    private var adapter: EfficientAdapter<T>? = null
    private var items: MutableList<T> = mutableListOf()

    fun dataSource(items: MutableList<T>) {
        // This empties the list object held so far, which also empties it for anyone else who
        // holds it, and only then is the reference swapped.
        this.items.clear()
        this.items = items
    }

    fun withLayoutManager(init: RecycleSetup<T>.() -> RecyclerView.LayoutManager): RecycleSetup<T> {
        recyclerView.layoutManager = init()
        return this
    }

    fun adapter(init: EfficientAdapter<T>.() -> Unit) {
        adapter = EfficientAdapter<T>().apply(init)
        recyclerView.adapter = adapter
        adapter?.submitList(items)
    }
}
