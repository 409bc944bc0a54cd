// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.AddressPicker: linked province and city NumberPickers
// over assets/wheelpicker_china_city.txt ("province:city,city,..." per line); the data has no counties.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ModalDialog {

    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private int provinceIndex;
    private int cityIndex;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("wheelpicker_china_city.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split(":");
                if (parts.length < 2) continue;
                ProvinceEntity province = new ProvinceEntity(parts[0]);
                for (String city : parts[1].split(",")) province.getCityList().add(new CityEntity(city));
                provinces.add(province);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 0: province-city-county, 1: province-city, 2: city-county; the data holds provinces and cities only, so every mode picks those. */
    public void setAddressMode(int addressMode) {
    }

    /** Selects the province and city with these names; an unknown name selects the first. */
    public void setDefaultValue(String province, String city, String county) {
        provinceIndex = Math.max(0, indexOf(provinces, province));
        cityIndex = Math.max(0, indexOf(provinces.get(provinceIndex).getCityList(), city));
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    private static int indexOf(List<?> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals(name)) return i;
        }
        return -1;
    }

    @Override
    protected View createBodyView() {
        LinearLayout layout = new LinearLayout(activity);
        provinceWheel = wheel(layout, provinces, provinceIndex);
        cityWheel = wheel(layout, provinces.get(provinceIndex).getCityList(), cityIndex);
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) ->
                fill(cityWheel, provinces.get(newValue).getCityList(), 0));
        return layout;
    }

    private NumberPicker wheel(LinearLayout layout, List<?> items, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(wheel, items, value);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<?> items, int value) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = items.get(i).toString();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(value);
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            ProvinceEntity province = provinces.get(provinceWheel.getValue());
            // The county is always null here because the data has no counties, whereas
            // AndroidPicker's AddressPicker passes the chosen county when its mode includes
            // counties.
            onAddressPickedListener.onAddressPicked(province, province.getCityList().get(cityWheel.getValue()), null);
        }
    }
}
