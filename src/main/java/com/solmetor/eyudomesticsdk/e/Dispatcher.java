/*
 * Hub shared by the SDK. It holds a main-thread Handler for posting results back and a single
 * background thread that runs network work one task at a time, in order. It also holds the
 * login-success routine, which stores the session and tells the game, and the exit confirmation
 * dialog.
 */
package com.solmetor.eyudomesticsdk.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Dispatcher {

    /**
     * The only code that send acts on.
     */
    public static final int LOGIN_SUCCESS = 17002;

    private static final Dispatcher instance = new Dispatcher();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so queued requests run strictly in order and never overlap.
     */
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public static Dispatcher getInstance() {
        return instance;
    }

    /** Runs the work on the one background thread, after the work queued before it. */
    public void sendSingle(Runnable runnable) {
        single.execute(runnable);
    }

    /** A login success: token and account stored, the float ball shown, the game's callback told. */
    public void send(int code, JSONObject reply) {
        // Any other code is logged and ignored.
        if (code != LOGIN_SUCCESS) {
            Log.e(NetWorkConst.EYUTAG, "unknown result code " + code);
            return;
        }
        JSONObject data = reply.optJSONObject("data");
        // Without a data object, the previously stored token and account stay.
        if (data != null) {
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, data.optString("token"));
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ACCOUNT, data.optString("account"));
        }
        // Shown on the game's activity, not on the SDK screen that called send, since that screen
        // finishes right after.
        FloatManager.getInstance().show(SolmeTorApi.gameActivity);
        // With no game callback set, the session is still stored and the ball shown.
        if (SolmeTorApi.loginApiCallback != null) {
            SolmeTorApi.loginApiCallback.EyuApiSuccessCallBack(reply);
        }
    }

    /** Asks the player to confirm leaving the game: true on confirm, false on cancel. */
    public void exit(Activity activity, EyuBoolCallback callback) {
        // Not cancelable, so back or an outside tap cannot close it; only one of the two buttons
        // answers.
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtil.getStringId(activity, "eyu_exit_message"))
                .setCancelable(false)
                .setPositiveButton(ResourceUtil.getStringId(activity, "eyu_confirm"), (dialog, which) -> callback.EyuBoolCallBack(true))
                .setNegativeButton(ResourceUtil.getStringId(activity, "eyu_cancel"), (dialog, which) -> callback.EyuBoolCallBack(false))
                .show();
    }
}
