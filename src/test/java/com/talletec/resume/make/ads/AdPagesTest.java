/*
 * Base class for the ad page tests. Before each test it turns ads on, clears the shared last-show
 * time and pending page name, and drops AdManager's single instance, so no state leaks between
 * tests. Pages built through open() are torn down after each test.
 */
package com.talletec.resume.make.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Pages behind the ads: the ad settings start on and fresh, and every opened page is closed after the test. */
public abstract class AdPagesTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void resetAds() throws Exception {
        AdConfig.adsEnabled = true;
        AdConfig.adsBlocked = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
        // The field is private, hence reflection; passing null as the target works because the
        // field is static.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
