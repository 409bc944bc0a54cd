// Stand-in for the app's sign-in and VIP module: records a local account, then goes on to VIP when asked.
package com.talletec.resume.make.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.talletec.resume.make.R;
import com.talletec.resume.make.base.BaseActivity;
import com.talletec.resume.make.manager.AccountManager;

/**
 * Takes an account name, stores it through AccountManager, and then continues to VipActivity only
 * when the toVip extra is true.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * toVip is carried as an intent extra and read back when the name is submitted.
     */
    public static void start(Context context, boolean toVip) {
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra("toVip", toVip));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    protected void initView() {
        EditText account = findViewById(R.id.et_account);
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            // The name is trimmed, so a name made only of spaces is refused just like an empty
            // one.
            String name = account.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            AccountManager.getInstance().register(name);
            // VipActivity is started before finish, so it takes this screen's place when toVip was
            // set; otherwise the screen just closes.
            if (getIntent().getBooleanExtra("toVip", false)) startActivity(new Intent(this, VipActivity.class));
            finish();
        });
    }
}
