/*
 * Dialog action that only dismisses its dialog; it is the cancel button of the unsaved-changes
 * exit prompt.
 */
package com.talletec.resume.make.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object  ExitCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
