/*
 * Robolectric tests for choosing a template on TemplateActivity, whose grid lists ten entries in
 * two columns. Tapping an entry either shows its large image in photo_view with a 使用 button in the
 * top bar, or first passes a gate. With ads enabled, a dialog offers 继续 or 看广告; with ads blocked,
 * the page sends the user to RegisterActivity and then VipActivity. 使用 finishes the page with Type
 * 9 and the chosen index in Info. tap, assertPreview, clickInDialog and find are local helpers;
 * open and idle come from AdPagesTest.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.AdPagesTest;
import com.talletec.resume.make.entity.InfoConfig;
import com.talletec.resume.make.loginAndVip.ui.RegisterActivity;
import com.talletec.resume.make.loginAndVip.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Choosing a template: the first opens at once, the others pass the ad / VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest extends AdPagesTest {
    @Test
    public void homeOpensTheTemplatesAndTheFirstPreviewsAndIsUsed() {
        LauncherActivity main = open(LauncherActivity.class, null);
        main.findViewById(R.id.btn_template).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TemplateActivity page = open(TemplateActivity.class, next);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Index 0 previews with no gate; back hides the image and the 使用 button but keeps the page
        // open.
        tap(page, 0);
        assertPreview(page, 0);
        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.photo_view).getVisibility());
        assertNull(find(page.findViewById(R.id.top_bar), "使用"));
        assertFalse(page.isFinishing());

        tap(page, 0);
        // A real tap at the image's centre, sent as down then up in window coordinates, must open
        // no dialog, leaving 使用 usable.
        View photo = page.findViewById(R.id.photo_view);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + photo.getWidth() / 2f, at[1] + photo.getHeight() / 2f, 0));
        }
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // 使用 returns RESULT_OK with Type 9 and Info set to the chosen index, then finishes the
        // page.
        find(page.findViewById(R.id.top_bar), "使用").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(9, shadowOf(page).getResultIntent().getIntExtra("Type", 0));
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("Info", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withAdsOnThePromptGoesOnOrShowsAnAdFirstAndWithAdsOffItGoesOn() {
        TemplateActivity page = open(TemplateActivity.class, null);
        // Index 3 shows the ad prompt instead of the image, and 继续 goes straight to the preview.
        tap(page, 3);
        assertEquals(View.GONE, page.findViewById(R.id.photo_view).getVisibility());
        clickInDialog("继续");
        assertPreview(page, 3);

        page.onBackPressed();
        tap(page, 5);
        // 看广告 shows an ad dialog containing AD while the image stays hidden; closing it reveals
        // the preview.
        clickInDialog("看广告");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotNull(find(ad.getWindow().getDecorView(), "AD"));
        assertEquals(View.GONE, page.findViewById(R.id.photo_view).getVisibility());
        clickInDialog("关闭");
        assertFalse(ad.isShowing());
        assertPreview(page, 5);

        page.onBackPressed();
        // With ads disabled, index 7 previews with no prompt, and 使用 returns 7.
        AdConfig.adsEnabled = false;
        tap(page, 7);
        assertPreview(page, 7);
        find(page.findViewById(R.id.top_bar), "使用").performClick();
        assertEquals(7, shadowOf(page).getResultIntent().getIntExtra("Info", -1));
    }

    @Test
    public void withAdsBlockedTheGateAsksForAnAccountThenForVip() {
        // With ads blocked, the tap starts RegisterActivity and leaves the image hidden.
        AdConfig.adsBlocked = true;
        TemplateActivity page = open(TemplateActivity.class, null);
        tap(page, 1);
        Intent register = shadowOf(page).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(View.GONE, page.findViewById(R.id.photo_view).getVisibility());

        RegisterActivity reg = open(RegisterActivity.class, register);
        // An empty account is refused with a toast; once an account is filled in, registering
        // starts VipActivity and finishes.
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((TextView) reg.findViewById(R.id.et_account)).setText("user1");
        reg.findViewById(R.id.btn_register).performClick();
        Intent vip = shadowOf(reg).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(reg.isFinishing());

        VipActivity buy = open(VipActivity.class, vip);
        // Buying here ends with the payment-not-complete toast, and the notes link starts a page
        // with type 2, the purchase-notes page that PrivacyJobTest checks.
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals("支付未完成，未开通会员", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.tv_notes).performClick();
        assertEquals(2, shadowOf(buy).getNextStartedActivity().getIntExtra("type", -1));
        // Tapping index 1 again now goes straight to VipActivity, with no registration and still
        // no preview.
        tap(page, 1);
        assertEquals(VipActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, page.findViewById(R.id.photo_view).getVisibility());
    }

    /**
     * Scrolls first so the holder at that position is laid out, since
     * findViewHolderForAdapterPosition returns null for positions that are not laid out.
     */
    private static void tap(TemplateActivity page, int position) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The shown drawable must be created from the getIconB resource of InfoConfig's template at
     * that index.
     */
    private static void assertPreview(TemplateActivity page, int index) {
        View photo = page.findViewById(R.id.photo_view);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(InfoConfig.INSTANCE.getTemplateList().get(index).getIconB(),
                shadowOf(((android.widget.ImageView) photo).getDrawable()).getCreatedFromResId());
        assertNotNull(find(page.findViewById(R.id.top_bar), "使用"));
    }

    private static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    /**
     * Unlike ProfessionalSkillJobTest.find, this matches the whole text exactly rather than a
     * prefix; contentEquals compares against the CharSequence without converting it first.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
