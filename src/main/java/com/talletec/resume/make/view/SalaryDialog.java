/*
 * Builds an alert dialog with two side-by-side number pickers that share one list of labels.
 * setData must come before setDefaultValue and show, because it sets the pickers' range and the
 * list that both the default lookup and the confirm handler index into. On confirm the listener,
 * if one is set, gets each picker's index and the label at that index. Cancelling calls nothing.
 */
package com.talletec.resume.make.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a salary range in two columns over the same list; the listener gets both positions and values.
 */
public class SalaryDialog {

    public interface OnOptionPickedListener {
        void onOptionPicked(int firstPosition, String first, int secondPosition, String second);
    }

    private final AlertDialog.Builder builder;
    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private List<String> data = new ArrayList<>();
    private OnOptionPickedListener listener;

    public SalaryDialog(Activity activity) {
        firstPicker = new NumberPicker(activity);
        secondPicker = new NumberPicker(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(firstPicker);
        layout.addView(secondPicker);
        builder = new AlertDialog.Builder(activity).setTitle("期望薪资").setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Values are read only when 确定 is tapped; turning the wheels alone reports
                    // nothing.
                    if (listener != null) {
                        int first = firstPicker.getValue();
                        int second = secondPicker.getValue();
                        listener.onOptionPicked(first, data.get(first), second, data.get(second));
                    }
                });
    }

    public void setData(List<String> data) {
        this.data = data;
        String[] values = data.toArray(new String[0]);
        // Both wheels show the same labels, indexed 0 to size-1, and stop at the ends instead of
        // wrapping.
        for (NumberPicker picker : new NumberPicker[]{firstPicker, secondPicker}) {
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setWrapSelectorWheel(false);
        }
    }

    /**
     * "5k-10k" selects 5k and 10k; a part not in the data selects the first entry.
     */
    public void setDefaultValue(String value) {
        // Example: "5k-10k" splits into "5k" and "10k"; indexOf gives -1 for an unknown label,
        // which is clamped to 0. A value without a dash sets only the first wheel.
        String[] parts = value.split("-");
        firstPicker.setValue(Math.max(0, data.indexOf(parts[0])));
        if (parts.length > 1) secondPicker.setValue(Math.max(0, data.indexOf(parts[1])));
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }
}
