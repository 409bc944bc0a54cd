// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry serves: only the members the app calls.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** What back does; a screen overrides it to ask first. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
