// Stand-in for the app's sign-in and VIP module: purchase always answers unpaid.
package com.talletec.resume.make.loginAndVip.ui;

import android.widget.Toast;

import com.talletec.resume.make.R;
import com.talletec.resume.make.activity.PrivacyActivity;
import com.talletec.resume.make.base.BaseActivity;

/**
 * The purchase screen: the buy button only shows a toast saying payment did not complete, and the
 * notes link opens PrivacyActivity.
 */
public class VipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vip;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_buy).setOnClickListener(v ->
                Toast.makeText(this, "支付未完成，未开通会员", Toast.LENGTH_SHORT).show());
        // Index 2 follows the 0 and 1 that MineFragment's menu passes to PrivacyActivity.
        findViewById(R.id.tv_notes).setOnClickListener(v -> PrivacyActivity.start(this, 2));
    }
}
