/*
 * One shared loading dialog: show replaces any open one, so at most one is up, and dismiss closes
 * it and drops the reference.
 */
package com.solmetor.eyudomesticsdk.e;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuAlertDialog;

public class Loading {

    private static final Loading instance = new Loading();
    private EyuAlertDialog dialog;

    public static Loading getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        // Closes the earlier dialog first, so two shows in a row never leave a dialog open without
        // a reference.
        dismiss();
        dialog = new EyuAlertDialog(activity, activity.getString(ResourceUtil.getStringId(activity, "eyu_loading")), false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
