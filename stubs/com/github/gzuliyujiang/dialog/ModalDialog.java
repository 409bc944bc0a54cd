// Stand-in for AndroidPicker's com.github.gzuliyujiang.dialog.ModalDialog: a dialog with a body, 取消 and 确定.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A plain centred dialog with no title, whereas AndroidPicker's ModalDialog is a bottom dialog
 * whose top bar also holds a title.
 */
public abstract class ModalDialog extends Dialog {

    protected final Activity activity;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button("取消", v -> dismiss()), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button("确定", v -> {
            onOk();
            dismiss();
        }), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        root.addView(createBodyView());
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    protected abstract View createBodyView();

    protected abstract void onOk();
}
