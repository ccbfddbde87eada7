/*
 * Stand-in for the ad report SDK that AdsManager hands the app's start, lifecycle and events to.
 * It logs each call and keeps what it got, so a run can see what the SDK reported.
 */
package com.stub.adreport;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdReport {

    private static final String TAG = "AdReport";

    /** Each call: "init <platform>", "onResume <activity>", "onEvent <name> <params>", "exit"... */
    public static final List<String> calls = new ArrayList<>();

    public static void init(Application application, String platform) {
        keep("init " + platform);
    }

    public static void onResume(Activity activity) {
        keep("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        keep("onPause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(String eventName, JSONObject params) {
        keep("onEvent " + eventName + " " + params);
    }

    public static void exit() {
        keep("exit");
    }

    private static synchronized void keep(String call) {
        Log.i(TAG, call);
        calls.add(call);
    }
}
