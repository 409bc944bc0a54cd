// Stand-in for the app's sign-in and VIP module: the choice made in AdPromptDialog.
package com.talletec.resume.make.loginAndVip.ui;

public interface AdPromptListener {
    void onProceed();

    void onShowAd();
}
