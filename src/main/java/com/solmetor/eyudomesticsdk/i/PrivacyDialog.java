/*
 * Shows a consent dialog and reports the player's choice to the callback set beforehand. Agreeing
 * records "1" under kEYU_USER_READPRIVACY, so the consent persists.
 */
package com.solmetor.eyudomesticsdk.i;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONObject;

/**
 * The privacy consent dialog. Agreeing stores the consent and calls success; refusing calls fail.
 */
public class PrivacyDialog {

    /** True while a privacy dialog shows. */
    public static boolean isShow;

    private final Activity activity;
    /**
     * Must be set before show, since both buttons call it.
     */
    private EyuApiCallback apiCallback;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
    }

    public void setApiCallback(EyuApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    public void show() {
        // Static, so it reports a dialog from any instance; each button clears it.
        isShow = true;
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getStringId(activity, "eyu_privacy_title"))
                .setMessage(ResourceUtil.getStringId(activity, "eyu_privacy_text"))
                .setCancelable(false)
                .setPositiveButton(ResourceUtil.getStringId(activity, "eyu_privacy_agree"), (dialog, which) -> {
                    isShow = false;
                    // Stored before the callback runs, so code in the callback already sees the
                    // consent.
                    SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
                    apiCallback.EyuApiSuccessCallBack(new JSONObject());
                })
                .setNegativeButton(ResourceUtil.getStringId(activity, "eyu_privacy_refuse"), (dialog, which) -> {
                    isShow = false;
                    // Refusing stores nothing, so consent can be asked again.
                    apiCallback.EyuApiFailCallBack(new Error(activity.getString(ResourceUtil.getStringId(activity, "eyu_privacy_refused"))));
                })
                .show();
    }
}
