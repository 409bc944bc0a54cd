// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.OptionPicker: one NumberPicker column over the data.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends ModalDialog {

    protected List<?> data = new ArrayList<>();
    private int defaultPosition;
    private NumberPicker wheelView;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    /** Selects the first item equal to the given one or showing the same text. */
    public void setDefaultValue(Object item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(item) || data.get(i).toString().equals(String.valueOf(item))) {
                setDefaultPosition(i);
                return;
            }
        }
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    @Override
    protected View createBodyView() {
        wheelView = new NumberPicker(activity);
        wheelView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (!data.isEmpty()) {
            String[] texts = new String[data.size()];
            for (int i = 0; i < texts.length; i++) texts[i] = data.get(i).toString();
            wheelView.setMinValue(0);
            wheelView.setMaxValue(texts.length - 1);
            wheelView.setDisplayedValues(texts);
            if (defaultPosition >= 0 && defaultPosition < texts.length) wheelView.setValue(defaultPosition);
        }
        return wheelView;
    }

    @Override
    protected void onOk() {
        if (onOptionPickedListener != null && !data.isEmpty()) {
            int position = wheelView.getValue();
            onOptionPickedListener.onOptionPicked(position, data.get(position));
        }
    }
}
