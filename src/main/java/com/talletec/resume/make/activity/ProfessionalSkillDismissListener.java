/*
 * Confirmation-dialog action that only closes the dialog; ProfessionalSkillActivity uses it as
 * "cancel" so the user stays on the edit screen.
 */
package com.talletec.resume.make.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ProfessionalSkillDismissListener implements QMUIDialogAction.ActionListener {
    /**
     * One shared stateless instance is enough, since onClick uses only its dialog argument.
     */
    public static final ProfessionalSkillDismissListener instance = new ProfessionalSkillDismissListener();

    ProfessionalSkillDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
