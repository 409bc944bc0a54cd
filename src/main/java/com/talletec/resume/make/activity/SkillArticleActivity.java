/*
 * Displays an article whose title and HTML body arrive as the "Title" and "Content" extras set by
 * the companion's start. A missing or empty body closes the screen at once. Otherwise the top bar,
 * a banner ad and the rendered body are set up.
 */
package com.talletec.resume.make.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.ads.BaseAdActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class SkillArticleActivity extends BaseAdActivity {
    /**
     * Static entry point; its start method does nothing when given a null context.
     */
    public static final SkillArticleCompanion companion = new SkillArticleCompanion(null);
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill_articler;
    }

    @Override
    protected void initView() {
        String stringExtra = getIntent().getStringExtra("Content");
        // Returning right after finish means no view setup runs for an empty article.
        if ((stringExtra == null || stringExtra.length() == 0)) {
            finish();
            return;
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle(getIntent().getStringExtra("Title"));
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SkillArticleActivity.this.finish();
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.bannerContainer));
        TextView textView = (TextView) findCachedView(ViewIds.tvSkillArticle);
        // Html.fromHtml turns the markup into styled text for the TextView.
        textView.setText(Html.fromHtml(stringExtra));
    }

    /**
     * The same id-to-view cache as the other screens; null results are looked up again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public static final class SkillArticleCompanion {
        private SkillArticleCompanion() {
        }

        public SkillArticleCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts the title and content into intent extras; a null context skips the launch.
         */
        public final void start(Context context, String title, String content) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, SkillArticleActivity.class, new Pair[]{TuplesKt.to("Title", title), TuplesKt.to("Content", content)});
            }
        }
    }
}
