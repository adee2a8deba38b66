/*
 * A chainable helper that sets the text of the TextView with the given id and returns the same
 * creator.
 */
package com.lzx.library

import android.widget.TextView

inline fun <T> ViewHolderCreator<T>.setText(viewId: Int, text: String?): ViewHolderCreator<T> {
    findViewById<TextView>(viewId).text = text
    return this
}
