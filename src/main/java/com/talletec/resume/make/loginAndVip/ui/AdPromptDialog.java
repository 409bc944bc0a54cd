// Stand-in for the app's sign-in and VIP module: asks whether to go on or to watch an ad.
package com.talletec.resume.make.loginAndVip.ui;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class AdPromptDialog {
    public static void show(Activity activity, AdPromptListener listener, boolean closeable) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("观看一段广告支持我们，或直接继续")
                .setCancelable(closeable)
                .setCanceledOnTouchOutside(closeable)
                .addAction("继续", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onProceed();
                })
                .addAction("看广告", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onShowAd();
                })
                .show();
    }
}
