/*
 * Runs the first-start flow end to end: declining the privacy dialog closes the start screen,
 * agreeing opens the launcher with the home fragment, and a later start skips the dialog. All four
 * screens are built in one test method, so the agreement saved by the agree button carries over to
 * the last start.
 */
package com.talletec.resume.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.talletec.resume.make.activity.StartActivity;
import com.talletec.resume.make.template.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start job: the privacy dialog on the first start, then the main screen with the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstStartAsksThenAgreeingOpensTheMainScreenAndLaterStartsSkipTheDialog() {
        // Declining stores nothing, so the next start below shows the dialog again.
        StartActivity declined = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());

        StartActivity agreed = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(agreed).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(agreed.isFinishing());

        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        // Fragment 0 must be the home page, and its basic-info button must be visible.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.btn_basic_info).isShown());

        // Clears the recorded dialogs; otherwise getLatestDialog would still return the earlier
        // privacy dialog and the null check could not prove that none was shown.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
