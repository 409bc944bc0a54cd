/*
 * Holds shared steps for the editor tests: open a screen, tap list rows, type into the input
 * panel, turn picker wheels, press the top-bar save and delete buttons, and check toasts, results
 * and dialogs. Every step that clicks something then idles the main looper, so the work the click
 * posts has run before the next assertion. Dialog text is found by walking the latest dialog's
 * view tree for a TextView with the exact text.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.BaseAdActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives the row editors (education, work, project) the way a user does: rows, input panel, pickers, top-bar buttons. */
abstract class EditorTestBase {

    Activity activity;

    /**
     * These static fields outlive a single test, so each test starts with ads off, no last show
     * time and no pending activity name.
     */
    @Before
    public void resetAds() {
        AdConfig.adsEnabled = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
    }

    void open(Class<? extends Activity> cls, Intent intent) {
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapRow(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a row off
        // screen fails here with a NullPointerException.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Types into the input panel opened by a text row and confirms. */
    void type(int position, String text) {
        tapRow(position);
        // Fails fast if the row opens a picker or dialog instead of the text panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_info_input).getVisibility());
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.tv_commit).performClick();
        idle();
    }

    /** Turns the latest picker's wheels (as a user's scroll does) to the values and taps 确定. */
    static void pick(int... values) {
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            // NumberPicker.setValue does not call the value-change listener, so the listener is
            // called by hand with the old and new values; wheels are set in order, so a listener
            // on the first wheel can reset the second's range before it is set.
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
            if (l != null) l.onValueChange(wheel, old, values[i]);
        }
        click(ShadowDialog.getLatestDialog(), "确定");
    }

    /** The latest picker's wheels, in order. */
    static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        // Depth-first, so wheels come out in layout order: in a horizontal row, left before right.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        return wheels;
    }

    void pickDate(int position, int year, int month) {
        tapRow(position);
        pick(year, month);
    }

    void save() {
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idle();
    }

    /** The latest dialog shows the tip. */
    static void assertTip(String tip) {
        assertNotNull(tip, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip));
    }

    String shown(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_context)).getText().toString();
    }

    /** Saved or deleted: toast, RESULT_OK with the type, screen closed. */
    void assertDone(String toast, int type) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The type is the Type extra of the result intent; a missing extra reads as 0.
        assertEquals(type, shadowOf(activity).getResultIntent().getIntExtra("Type", 0));
        assertTrue(activity.isFinishing());
    }

    /** Back after an edit asks first; the prompt's button is tapped. */
    void back(String button) {
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "编辑的资料未保存，是否退出？"));
        click(dialog, button);
    }

    /** Delete button, 确定删除？, 确认. */
    void delete() {
        activity.findViewById(R.id.top_bar_right_image1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "确定删除？"));
        click(dialog, "确认");
    }

    static void click(Dialog dialog, String text) {
        // find returns null when no TextView has the text, so a missing button fails here with a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    static TextView find(View view, String text) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        for (TextView v : views) if (text.equals(v.getText().toString().replace("\u200b", ""))) return v; // QMUI titles end in a zero-width space
        return null;
    }

    static <T> void collect(View view, Class<T> cls, List<T> out) {
        // Pre-order walk: a matching ViewGroup is added before its children, and its children are
        // still searched.
        if (cls.isInstance(view)) out.add(cls.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), cls, out);
        }
    }
}
