// Stand-in for the ad SDK's TTNativeExpressAd (not served): a plain "AD" banner; tapping it opens the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Empty in this stub; the SDK uses it to rotate carousel banners.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(new FilterWord("不感兴趣"),
                new FilterWord("屏蔽", new FilterWord("屏蔽此广告"), new FilterWord("屏蔽此类广告"))));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * Builds a fixed view and reports success before returning; the SDK renders asynchronously.
     */
    public void render() {
        TextView view = new TextView(context);
        view.setText("AD  ✕");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#FF8A00"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
            if (dislikeDialog != null) dislikeDialog.show();
        });
        if (listener != null) {
            listener.onRenderSuccess(view, -1, -2);
            listener.onAdShow(view, 0);
        }
    }
}
