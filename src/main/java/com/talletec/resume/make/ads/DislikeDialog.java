/*
 * Dislike dialog for a banner ad: it lists the ad's filter words and reports the one tapped. The
 * constructor flattens nested filter words into one list of leaf options. onCreate binds that list
 * through FilterWordAdapter to the list view named by getTTDislikeListViewIds. A tap dismisses the
 * dialog before passing the chosen word to the callback, which AdManager uses to clear the banner
 * frame.
 */
package com.talletec.resume.make.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.talletec.resume.make.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 不喜欢
 *
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    final List<FilterWord> filterWords;

    private OnFilterWordSelectedListener callback;

    final PersonalizationPrompt personalizationPrompt;

    final DislikeInfo dislikeInfo;

    /**
     * dislikeInfo must be non-null; its filter words and personalization prompt are read here
     * once.
     */
    public DislikeDialog(final Context context, final DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = this.flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Flattens depth-first: a word with second options is replaced by its own flattened options,
     * and other words are kept. For example, [A, B with options B1 and B2, C] becomes [A, B1, B2,
     * C], and a null list yields an empty list.
     */
    private List<FilterWord> flattenFilterWords(final List<FilterWord> words) {
        final List<FilterWord> res = new ArrayList<>();

        if (words != null) {
            for (final FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    res.addAll(this.flattenFilterWords(word.getOptions()));
                } else {
                    res.add(word);
                }
            }
        }

        return res;
    }

    /**
     * Dismisses first, then calls the callback even if the item lookup threw, in which case option
     * is null. With no callback set, a tap only closes the dialog.
     */
    private void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        this.dismiss();

        if (this.callback != null) {

            FilterWord option = null;
            try {
                option = (FilterWord) parent.getAdapter().getItem(position);
            } catch (final Throwable ignored) {

            }
            this.callback.onSelected(option);
        }
    }

    public void setCallback(final OnFilterWordSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * The single id matches the list view that onCreate looks up and fills.
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    /**
     * Receives the tapped leaf filter word, or null when it could not be read from the adapter.
     */
    public interface OnFilterWordSelectedListener {

        void onSelected(FilterWord option);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TTDislikeListView lv = (TTDislikeListView) this.findViewById(R.id.lv_dislike_custom);

        lv.setAdapter(new FilterWordAdapter());
        lv.setOnItemClickListener((parent, view, position, id) -> DislikeDialog.this.onItemSelected(parent, view, position, id));
    }

    /**
     * Positions map directly to indexes in the flattened filterWords list.
     */
    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when filterWords is null.
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(final int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Builds a new centered TextView with black text and 40 px padding on each call, showing
         * the word's name.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final FilterWord option = (FilterWord) this.getItem(position);
            final TextView tv = new TextView(getContext());

            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(option.getName());

            return tv;
        }
    }

}
