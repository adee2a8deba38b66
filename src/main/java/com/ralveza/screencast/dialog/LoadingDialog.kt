/*
 * Builds a centered, lightly dimmed loading dialog; the private constructor makes buildDialog the
 * only way to create one.
 */
package com.ralveza.screencast.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.ralveza.screencast.R

class LoadingDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    companion object {
        fun buildDialog(context: Context): LoadingDialog {
            val mDialog = LoadingDialog(context, R.style.Token_Dialog)
            mDialog.setContentView(R.layout.dialog_loading)
            mDialog.setCancelable(true)
            // The back key can close the dialog, but taps outside it cannot.
            mDialog.setCanceledOnTouchOutside(false)
//        设置时居中
            mDialog.window!!.attributes.gravity = Gravity.CENTER
            val params = mDialog.window!!.attributes
//          透明度
            params.dimAmount = 0.2f
            mDialog.window!!.attributes = params
            return mDialog
        }
    }
}
