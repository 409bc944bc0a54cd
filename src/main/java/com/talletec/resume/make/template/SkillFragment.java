/*
 * Shows two lists built on first load: a three-column grid of videos, where a tap opens a video
 * preview, and a vertical list of articles, where a tap opens SkillArticleActivity. Both adapters
 * are wired up at once, and a background thread then reads skill_video.json and
 * skill_article.json, parses them with Gson and hands both lists to the adapters on the UI thread.
 * Views come from getCachedView, a lazy id-to-view map that onDestroyView clears.
 */
package com.talletec.resume.make.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.activity.PreviewVideoActivity;
import com.doris.media.picker.model.MediaPickerPreviewParameter;
import com.google.gson.Gson;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.activity.SkillArticleActivity;
import com.talletec.resume.make.base.BaseFragment;
import com.talletec.resume.make.entity.SkillArticleModel;
import com.talletec.resume.make.entity.SkillVideoModel;
import com.talletec.resume.make.util.FileUtils;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkillFragment extends BaseFragment {

    /**
     * Static accessor for the inherited context field, used from inner listeners and the loader
     * thread.
     */
    public static final Context getAppContext(SkillFragment fragment) {
        return fragment.context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void lazyLoad() {
        final class SkillVideoAdapter extends BaseQuickAdapter<SkillVideoModel, BaseViewHolder> {
            public SkillVideoAdapter() {
                super(R.layout.item_skill_video);
            }

            @Override
            protected void convert(BaseViewHolder holder, SkillVideoModel item) {
                // Glide is bound to the fragment's context, and the cover is loaded into the
                // item's image view.
                Glide.with(getContext()).load(item.getCover()).into((ImageView) holder.getView(R.id.qiv2_item));
                holder.setText(R.id.tv_item, item.getTitle());

            }
        }
        SkillVideoAdapter videoAdapter = new SkillVideoAdapter();
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is taken from the adapter at the clicked position, and its URL becomes
                // the preview path.
                SkillVideoModel skillVideoModel = videoAdapter.getItem(position);
                PreviewVideoActivity.Companion.show(getAppContext(SkillFragment.this), new MediaPickerPreviewParameter().path(skillVideoModel.getUrl()));
            }
        });
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerSkillVideo);
        // Videos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(videoAdapter);
        final class SkillArticleAdapter extends BaseQuickAdapter<SkillArticleModel, BaseViewHolder> {


            public SkillArticleAdapter() {
                super(R.layout.item_skill_article);
            }

            @Override
            protected void convert(BaseViewHolder holder, SkillArticleModel item) {
                holder.setText(R.id.tv_item1, item.getTitle());
                holder.setText(R.id.tv_item2, item.getDes());
                // tv_item3 is visible only at positions 0, 1 and 2; from position 3 on it is
                // hidden.
                holder.setGone(R.id.tv_item3, getItemPosition(item) > 2);
                holder.setText(R.id.tv_item4, item.getBrowse());
            }
        }
        SkillArticleAdapter articleAdapter = new SkillArticleAdapter();
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SkillArticleModel skillArticleModel = articleAdapter.getItem(position);
                // The article's title and content are passed straight to the detail screen.
                SkillArticleActivity.companion.start(getAppContext(SkillFragment.this), skillArticleModel.getTitle(), skillArticleModel.getContent());
            }
        });
        RecyclerView articleRecyclerView = (RecyclerView) getCachedView(ViewIds.recyclerSkillArticle);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        articleRecyclerView.setAdapter(articleAdapter);
        // Kotlin thread() with start=true and isDaemon=false, no class loader, no name and default
        // priority; the read and parse happen off the main thread.
        ThreadsKt.thread(true, false, null, null, -1, () -> {//子线程读取数据,再回到主线程刷新列表
            String videoJson = FileUtils.readFile(getAppContext(SkillFragment.this), "skill_video.json");
            ArrayList<SkillVideoModel> videoList = new Gson().fromJson(videoJson, new VideoListType().getType());
            String articleJson = FileUtils.readFile(getAppContext(SkillFragment.this), "skill_article.json");
            ArrayList<SkillArticleModel> articleList = new Gson().fromJson(articleJson, new ArticleListType().getType());
            // Adapter lists must be changed on the main thread; requireActivity throws if the
            // fragment has been detached by the time parsing finishes.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    videoAdapter.setList(videoList);
                    articleAdapter.setList(articleList);
                }
            });
            return Unit.INSTANCE;
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy, so they are dropped to stop them
        // being returned for a new one.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById on the root view; a null
     * lookup result is stored too, but because get then returns null, the next call tries again.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Before onCreateView or after onDestroyView there is no root, so callers get
                // null.
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Created lazily on first lookup, keyed by view id.
     */
    private HashMap viewCache;

}
