package com.talletec.resume.make.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Dismisses the prompt only, so the screen stays open with its unsaved edits.
 */
object  ExitCancelListener : c.b {
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
