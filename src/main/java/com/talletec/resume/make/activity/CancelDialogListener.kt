package com.talletec.resume.make.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Stateless, so a single instance is shared by every dialog; it only dismisses.
 */
object CancelDialogListener : c.b {
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
