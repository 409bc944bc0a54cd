/*
 * Opens the launcher's skill tab and waits for the video and article lists to fill from the
 * assets. It lays both lists out by hand and checks a few rows, then follows a tap on each list to
 * its screen.
 */
package com.talletec.resume.make.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.activity.PreviewVideoActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.activity.SkillArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skill page: videos and articles from the assets, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SkillJobTest {

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each time, so it waits
     * about 5 seconds; a list still empty after that is laid out anyway and the checks below fail.
     */
    private static RecyclerView laidOut(LauncherActivity a, int id) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Measuring 1000 pixels wide with free height and laying out at that size makes the list
        // create its rows, so getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    /**
     * Row is a child index of the laid-out list; the started intent is taken off Robolectric's
     * queue.
     */
    private static Intent tap(LauncherActivity a, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void videosAndArticlesLoadFromAssetsAndOpenTheirScreens() throws InterruptedException {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        a.findViewById(R.id.tab_skill).performClick();
        RecyclerView videos = laidOut(a, R.id.recycler_skill_video);
        RecyclerView articles = laidOut(a, R.id.recycler_skill_article);
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals("一分钟自我介绍", ((TextView) videos.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());
        assertEquals(View.VISIBLE, articles.getChildAt(2).findViewById(R.id.tv_item3).getVisibility());
        assertEquals(View.GONE, articles.getChildAt(3).findViewById(R.id.tv_item3).getVisibility());
        assertEquals("2105人看过", ((TextView) articles.getChildAt(1).findViewById(R.id.tv_item4)).getText().toString());

        Intent video = tap(a, videos, 0);
        assertEquals(PreviewVideoActivity.class.getName(), video.getComponent().getClassName());
        // Video paths are raw resource URIs in the app's package.
        assertEquals("android.resource://com.talletec.resume.make/raw/skill_video", video.getStringExtra("path"));

        Intent article = tap(a, articles, 0);
        // The article's intent is replayed into a real SkillArticleActivity to check its title and
        // text.
        SkillArticleActivity screen = Robolectric.buildActivity(SkillArticleActivity.class, article).setup().get();
        assertEquals("一页简历怎么写",
                ((QMUITopBarLayout) screen.findViewById(R.id.top_bar)).getTopBar().getTitleView().getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_skill_article)).getText().toString().startsWith("控制篇幅"));

        // An empty Content extra makes the screen finish itself right away.
        article.putExtra("Content", "");
        assertTrue(Robolectric.buildActivity(SkillArticleActivity.class, article).setup().get().isFinishing());
    }
}
