/*
 * Stand-in for QMUI's arch module (com.qmuiteam.qmui:arch, not served): the activity base the app's
 * BaseActivity extends. Only the hooks the app uses: back presses go through doOnBackPressed().
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
