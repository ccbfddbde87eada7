/*
 * Acts as a channel behind the IEyu interface: init and login report success to their callback at
 * once, payBefore supplies extra payment fields, and the result and report hooks only log what
 * they receive. The lifecycle and account methods at the end do nothing, so any of them may be
 * called in any order.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/** A channel's sample implementation: its player is "channel_42"; it logs each call it gets. */
public class EyuRhImp implements IEyu {

    public static final String TAG = "EyuRhImp";

    private static void log(String call) {
        Log.i(TAG, call);
    }

    @Override
    public void init(Activity activity, EyuApiCallback callback, String gameId, String gameCode, String platformCode) {
        log("init");
        // Succeeds with an empty JSON object on the calling thread; the activity, ids and codes
        // are ignored.
        callback.EyuApiSuccessCallBack(new JSONObject());
    }

    @Override
    public void login(Activity activity, EyuApiCallback callback, boolean needUI, boolean screenOritentnFlag) {
        // Always gives {"uid":"channel_42"}, whatever the flags, and writes no log line.
        callback.EyuApiSuccessCallBack(new JSONObject(Map.of("uid", "channel_42")));
    }

    /**
     * Returns a new map on each call, holding the single entry channelId=sample.
     */
    public HashMap payBefore() {
        HashMap fields = new HashMap();
        fields.put("channelId", "sample");
        return fields;
    }

    @Override
    public void payResult(JSONObject jsonObject) {
        // Reads orderId inside the data object; optString gives an empty string when orderId is
        // absent.
        log("payResult " + jsonObject.optJSONObject("data").optString("orderId"));
    }

    @Override
    public void Pay(Activity activity, EyuApiCallback callback) {
        log("Pay");
    }

    @Override
    public void loginResult(JSONObject jsonObject) {
        // optInt gives 0 when code is missing or not a number.
        log("loginResult " + jsonObject.optInt("code"));
    }

    @Override
    public void reportToServer(Activity activity, String eventName, Map extras) {
        // The TreeMap orders extras by key, so {b=2, a=1} is logged as {a=1, b=2}.
        log("report " + eventName + " " + new TreeMap(extras));
    }

    // The rest the sample channel leaves alone.
    @Override public void onDestroy(Activity activity) { }
    @Override public void onResume(Activity activity) { }
    @Override public void onPause(Activity activity) { }
    @Override public void onCreate(Activity activity) { }
    @Override public void startWelcomeAnim(Activity activity) { }
    @Override public void logout(Activity activity, String remark) { }
    @Override public void swithUser(EyuApiCallback callback) { }
    @Override public void exit(Activity activity, EyuBoolCallback callback) { }
    @Override public void onNewIntent(Activity activity, Intent intent) { }
    @Override public void onPermissionResponsee(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }
    @Override public void onRestart(Activity activity) { }
    @Override public void onStop(Activity activity) { }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    @Override public void applicationInit(Activity activity) { }
}
