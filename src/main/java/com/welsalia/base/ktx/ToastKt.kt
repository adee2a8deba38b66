/*
 * Toast helpers: short and long toasts from any Context; the Fragment version goes through its
 * activity and does nothing while detached.
 */
package com.welsalia.base.ktx

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.longToast(message: CharSequence) = activity?.longToast(message)

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.longToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
