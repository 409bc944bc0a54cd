/*
 * Checks banners in each page's adContainer and the launcher's mine tab. Banners depend on
 * BaseAdActivity's static lastAdShowTime, which is shared across pages, so one banner blocks the
 * next page until adIntervalMillis has passed. The first test fakes that wait by moving the time
 * back. The second test reads the personal-ad setting back from the data string TTAdSdk keeps.
 */
package com.talletec.resume.make.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.activity.JobIntentionActivity;
import com.talletec.resume.make.activity.PrivacyActivity;
import com.talletec.resume.make.activity.TemplateActivity;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Banners in the pages' ad boxes, and the "mine" page with the recommendation switch. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndMineJobTest extends AdPagesTest {
    @Test
    public void aBannerShowsOncePerIntervalAndADislikeChoiceRemovesIt() {
        ViewGroup box = adBox(TemplateActivity.class);
        assertEquals(1, box.getChildCount());
        assertEquals(0, adBox(JobIntentionActivity.class).getChildCount());

        // Moving the last show time back one interval makes the interval look elapsed without
        // waiting.
        BaseAdActivity.lastAdShowTime -= BaseAdActivity.adIntervalMillis;
        ViewGroup later = adBox(JobIntentionActivity.class);
        assertEquals(1, later.getChildCount());

        // A banner tap opens DislikeDialog, which lists 不感兴趣 and, in place of 屏蔽, its two second
        // options.
        later.getChildAt(0).performClick();
        DislikeDialog dislike = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dislike.isShowing());
        ListView words = dislike.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            names.add(((FilterWord) words.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("不感兴趣", "屏蔽此广告", "屏蔽此类广告"), names);
        // Choosing item 2 closes the dialog and removes only this page's banner; the first page's
        // box still holds its own.
        words.performItemClick(null, 2, 2);
        assertFalse(dislike.isShowing());
        assertEquals(0, later.getChildCount());
        assertEquals(1, box.getChildCount());

        // With the time reset, only the disabled flag can keep this fresh page empty.
        BaseAdActivity.lastAdShowTime = 0;
        AdConfig.adsEnabled = false;
        assertEquals(0, adBox(TemplateActivity.class).getChildCount());
    }

    @Test
    public void theMinePageOpensThePoliciesAndSwitchesPersonalAds() {
        LauncherActivity main = open(LauncherActivity.class, null);
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        RecyclerView menu = main.findViewById(R.id.recycler_mine);
        assertTrue(menu.isShown());
        assertEquals(3, menu.getAdapter().getItemCount());
        assertEquals(R.mipmap.ic_mine_ad_on, rowImage(menu, 2));

        // Rows 0 and 1 each start PrivacyActivity with their position as the type extra.
        for (int type = 0; type < 2; type++) {
            row(menu, type).performClick();
            Intent privacy = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
            assertEquals(type, privacy.getIntExtra("type", -1));
        }

        // Row 2 toggles personal ads: off writes value 0 into the SDK's config data and shows the
        // off icon; a second tap writes 1 and restores the on icon.
        row(menu, 2).performClick();
        idle();
        assertFalse(AdSdkHelper.isAdNoticeOpen());
        assertTrue(TTAdSdk.getAdConfig().getData().contains("\"value\":\"0\""));
        assertEquals(R.mipmap.ic_mine_ad_off, rowImage(menu, 2));
        row(menu, 2).performClick();
        idle();
        assertTrue(AdSdkHelper.isAdNoticeOpen());
        assertTrue(TTAdSdk.getAdConfig().getData().contains("\"value\":\"1\""));
        assertEquals(R.mipmap.ic_mine_ad_on, rowImage(menu, 2));
    }

    private ViewGroup adBox(Class<? extends Activity> page) {
        return open(page, null).findViewById(R.id.adContainer);
    }

    private static View row(RecyclerView menu, int position) {
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the drawable's source resource id through its Robolectric shadow, so icons compare as
     * R.mipmap ids.
     */
    private static int rowImage(RecyclerView menu, int position) {
        ImageView image = row(menu, position).findViewById(R.id.iv_item);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
