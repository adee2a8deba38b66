/*
 * Checks the RecyclerView setup DSL: each row goes to the first item kind whose isForViewType
 * accepts it, and submitting the same list instance again after adding to it shows the new row.
 */
package com.lzx.library

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ralveza.screencast.AppTest
import com.ralveza.screencast.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class EfficientAdapterTest : AppTest() {
    @Test
    fun rowsTakeTheFirstKindAcceptingThemAndTheSameListResubmittedShowsItsChange() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity).also { activity.setContentView(it) }
        val list = mutableListOf("a", "b")
        rv.setup<String> {
            dataSource(list)
            adapter {
                addItem(R.layout.item_list_search) {
                    // "a" passes here; "b" is refused and falls to the next kind, which accepts
                    // everything and prefixes "2:".
                    isForViewType { data, _ -> data != "b" }
                    bindViewHolder { data, _, _ -> setText(R.id.tv_name_list, data) }
                }
                addItem(R.layout.item_list_search) {
                    isForViewType { _, _ -> true }
                    bindViewHolder { data, _, _ -> setText(R.id.tv_name_list, "2:$data") }
                }
            }
        }
        idle()
        // The layout's "连接" label appears in every row, so it is dropped before comparing.
        assertEquals(listOf("a", "2:b"), texts(rv).filter { it != "连接" })
        list.add("c")
        rv.submitList(list)
        idle()
        assertEquals(listOf("a", "2:b", "c"), texts(rv).filter { it != "连接" })
    }
}
