/*
 * Wraps one progress dialog: showDialog builds and shows a new one for the given activity, and
 * dismiss closes it only if it is still on screen.
 */
package com.quatero.briantracy.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.quatero.briantracy.R;

/**
 * A progress dialog that can't be cancelled, shown while an ad is about to show.
 */
public class Loading {

    private ProgressDialog dialog;

    public void showDialog(Activity activity) {
        // Each call replaces the reference, so dismiss only reaches the latest dialog; calling
        // dismiss before any show does nothing.
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
