/*
 * Shows the resume templates in a two-column grid and opens a full-size preview with a "使用" button
 * that returns the chosen position to the caller. Every template except the first must first pass
 * an ad or membership check. A click stores the position in selectedIndex. Position 0 calls
 * onAdComplete at once; other positions go through showInterstitialOrVip and reach onAdComplete
 * when the matching ad-closed event arrives. onAdComplete posts ShowPreviewTask, and pressing back
 * while the preview is visible hides it instead of leaving.
 */
package com.talletec.resume.make.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.InfoConfig;

import java.util.HashMap;

public final class TemplateActivity extends BaseAdActivity {
    /**
     * Position of the last clicked template, and -1 until the first grid click. Both the preview
     * image and the returned "Info" extra read it.
     */
    private int selectedIndex = -1;
    private HashMap viewCache;

    /**
     * Posted from initView, so the grid is built on a later turn of the main thread's message loop
     * rather than inside initView.
     */
    final class SetupListTask implements Runnable {
        SetupListTask() {
        }

        public final void run() {
            TemplateActivity.setupList(TemplateActivity.this);
        }
    }

    /**
     * Runs after the first template is clicked or a gate completes. It reveals the PhotoView,
     * loads the large image (getIconB) of the selected template and adds the right-hand button to
     * the top bar, which doOnBackPressed removes again when the preview closes.
     */
    final class ShowPreviewTask implements Runnable {
        ShowPreviewTask() {
        }

        public final void run() {
            View view = TemplateActivity.this.findCachedView(ViewIds.photo_view);
            view.setVisibility(View.VISIBLE);
            ((PhotoView) TemplateActivity.this.findCachedView(ViewIds.photo_view)).setImageResource(InfoConfig.INSTANCE.getTemplateList().get(TemplateActivity.getSelectedIndex(TemplateActivity.this)).getIconB());
            ((QMUITopBarLayout) TemplateActivity.this.findCachedView(ViewIds.qtl_1)).addRightTextButton("使用", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent();
                    // The caller gets RESULT_OK, "Type" 9, and the chosen template position in
                    // "Info".
                    intent.putExtra("Type", 9);
                    intent.putExtra("Info", TemplateActivity.getSelectedIndex(TemplateActivity.this));
                    TemplateActivity.this.setResult(RESULT_OK, intent);
                    TemplateActivity.this.finish();
                }
            });
        }
    }

    /**
     * Static accessors take the activity as a parameter; the nested tasks and listeners reach the
     * instance's state and methods through them.
     */
    public static final int getSelectedIndex(TemplateActivity $this) {
        return $this.selectedIndex;
    }

    public static final void setupList(TemplateActivity $this) {
        $this.setupRecyclerView();
    }

    public static final void setSelectedIndex(TemplateActivity $this, int n) {
        $this.selectedIndex = n;
    }

    public static final void gateAndProceed(TemplateActivity $this) {
        $this.showInterstitialOrVip();
    }

    private final void setupRecyclerView() {
        // Each cell shows a template's small image. The list is the same InfoConfig list the
        // preview indexes into, so a grid position is also an index there.
        TemplateAdapter templateAdapter = new TemplateAdapter(R.layout.item_template, InfoConfig.INSTANCE.getTemplateList());
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored before branching, so onAdComplete, which may run only after an ad closes,
                // previews this position.
                TemplateActivity.this.selectedIndex = position;
                // 第一个模板直接预览，其余先经过广告或会员校验
                if (position == 0) {
                    TemplateActivity.this.onAdComplete();
                } else {
                    TemplateActivity.gateAndProceed(TemplateActivity.this);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        recyclerView.setAdapter(templateAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout)this.findCachedView(ViewIds.qtl_1)).setTitle("简历模板");
        ((QMUITopBarLayout)this.findCachedView(ViewIds.qtl_1)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TemplateActivity.this.onBackPressed();
            }
        });
        // The banner goes through BaseAdActivity's shared interval check, so nothing loads if any
        // page requested a banner within the last two minutes.
        showBannerAd((FrameLayout)this.findCachedView(ViewIds.fl_ad));
        ((QMUITopBarLayout)this.findCachedView(ViewIds.qtl_1)).post(new SetupListTask());
    }

    /**
     * Direct previews and gated ones both end here. The preview is posted to the top bar, so it
     * runs on the main thread after the current callback returns.
     */
    @Override
    protected void onAdComplete() {
        super.onAdComplete();
        ((QMUITopBarLayout)this.findCachedView(ViewIds.qtl_1)).post(new ShowPreviewTask());
    }

    /**
     * Looks an id up once and then serves it from viewCache. A lookup that returns null is stored
     * as null, which reads the same as absent, so it is retried on the next call.
     */
    public View findCachedView(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }

    @Override
    protected void doOnBackPressed() {
        View view = this.findCachedView(ViewIds.photo_view);
        // While the preview is visible, back closes it instead of leaving the page.
        // 预览打开时先关闭预览
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            ((QMUITopBarLayout)this.findCachedView(ViewIds.qtl_1)).removeAllRightViews();
        } else {
            super.doOnBackPressed();
        }
    }
}
