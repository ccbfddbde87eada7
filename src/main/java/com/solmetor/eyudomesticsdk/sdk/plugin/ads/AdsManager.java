/*
 * Forwards SDK events to AdReport through static methods: applicationInit passes the application
 * and EyuHeader.ReportPlatform, the lifecycle calls pass the activity, and exit and custom events
 * go straight through.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads;

import android.app.Activity;
import android.app.Application;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.stub.adreport.AdReport;

import org.json.JSONObject;

public class AdsManager {

    public static void applicationInit(Application application) {
        AdReport.init(application, EyuHeader.ReportPlatform);
    }

    public static void onResume(Activity activity) {
        AdReport.onResume(activity);
    }

    public static void onPause(Activity activity) {
        AdReport.onPause(activity);
    }

    public static void onExitApp() {
        AdReport.exit();
    }

    /**
     * The activity is not passed on; AdReport receives only the name and the params.
     */
    public static void customEvent(Activity activity, String eventName, JSONObject params) {
        AdReport.onEvent(eventName, params);
    }
}
