package com.lzx.library

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the row DSL: findViewById looks in the item view that is being bound at the moment.
 */
abstract class ViewHolderCreator<T> {
    internal var itemView: View? = null

    fun <V : View> findViewById(@IdRes id: Int): V = itemView!!.findViewById(id)
}

/**
 * One row kind: its layout, which items it takes, and how it binds them.
 */
class ViewHolderDsl<T>(@LayoutRes internal val resourceId: Int) : ViewHolderCreator<T>() {
    private var viewType: (T?, Int) -> Boolean = { _, _ -> false }
    private var binder: (T?, Int, ViewHolderCreator<T>) -> Unit = { _, _, _ -> }

    fun isForViewType(block: (data: T?, position: Int) -> Boolean) {
        viewType = block
    }

    fun bindViewHolder(block: (data: T?, position: Int, holder: ViewHolderCreator<T>) -> Unit) {
        binder = block
    }

    internal fun accepts(data: T?, position: Int) = viewType(data, position)

    internal fun bind(view: View, data: T?, position: Int) {
        itemView = view
        binder(data, position, this)
    }
}

/**
 * The item type is the index of the first registered row kind that takes the item; an item no
 * kind takes gets an empty view.
 */
class EfficientAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val holders = mutableListOf<ViewHolderDsl<T>>()
    private val items = mutableListOf<T>()

    fun register(holder: ViewHolderDsl<T>) {
        holders += holder
    }

    /** Keeps a copy, so the same list instance handed again after a change still refreshes. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
        holders.indexOfFirst { it.accepts(items[position], position) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = holders.getOrNull(viewType)?.let {
            LayoutInflater.from(parent.context).inflate(it.resourceId, parent, false)
        } ?: View(parent.context)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holders.getOrNull(holder.itemViewType)?.bind(holder.itemView, items[position], position)
    }
}
