package com.talletec.resume.make.activity;

import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless listener that only closes the dialog, so the user stays on the editor.
 */
final class ProfessionalSkillDismissListener implements com.qmuiteam.qmui.widget.dialog.c.b {
    public static final ProfessionalSkillDismissListener instance = new ProfessionalSkillDismissListener();

    ProfessionalSkillDismissListener() {
    }

    @Override // com.qmuiteam.qmui.widget.dialog.c.b
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
