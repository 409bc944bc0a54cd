/*
 * Entry screen that waits on the privacy dialog. When PrivacyDialog.showPrivacy shows a dialog,
 * the user's choice decides whether LauncherActivity opens; otherwise LauncherActivity opens right
 * away. Every path finishes this activity.
 */
package com.talletec.resume.make.activity;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.base.BaseActivity;
import com.talletec.resume.make.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        // showPrivacy returns false when no dialog is needed, so go straight on
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                // Declining closes the start screen without opening LauncherActivity.
                StartActivity.this.finish();

            }

            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                // Finishing after the launch removes this screen from the back stack.
                StartActivity.this.finish();
            }
        })) {
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
