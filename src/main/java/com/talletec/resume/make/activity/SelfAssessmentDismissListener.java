package com.talletec.resume.make.activity;

import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless listener that only closes the dialog, so the user stays on the editor.
 */
final class SelfAssessmentDismissListener implements com.qmuiteam.qmui.widget.dialog.c.b {
    public static final SelfAssessmentDismissListener instance = new SelfAssessmentDismissListener();

    SelfAssessmentDismissListener() {
    }

    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
