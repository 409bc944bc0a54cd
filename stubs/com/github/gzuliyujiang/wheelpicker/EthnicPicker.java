// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.EthnicPicker: the ethnic groups of assets/wheelpicker_ethnic.txt.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.entity.EthnicEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EthnicPicker extends OptionPicker {

    public EthnicPicker(Activity activity) {
        super(activity);
        List<EthnicEntity> ethnics = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("wheelpicker_ethnic.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) ethnics.add(new EthnicEntity(line.trim()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        setData(ethnics);
    }
}
