package com.ralveza.screencast.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import com.ralveza.screencast.R

/**
 * Asks the user to unlock connecting a device; confirm dismisses the dialog and runs [onConfirm],
 * cancel only dismisses it.
 */
class UnlockUseDialog(context: Context, onConfirm: () -> Unit) :
    Dialog(context, R.style.Token_Dialog) {
    init {
        setContentView(R.layout.dialog_unlock_use)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            onConfirm()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
