package com.talletec.resume.make.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import com.talletec.resume.make.R;
import com.talletec.resume.make.activity.PrivacyActivity;

/**
 * First-start dialog asking the user to accept the privacy policy and user agreement. Agreeing is
 * remembered, so later starts skip it.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Returns false when the user agreed before (nothing shown); otherwise shows the dialog and
     * returns true.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        new PrivacyDialog(activity, sp, listener).show();
        return true;
    }

    private PrivacyDialog(final Activity activity, final SharedPreferences sp, final OnClickBottomListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            sp.edit().putBoolean("agreed", true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }
}
