/*
 * Asks for the phone-state permission from a separate activity. requestPermission keeps the
 * callback in a static field and starts the activity, onCreate makes the request, and the result
 * handler runs the callback once, whatever was granted or refused.
 */
package com.solmetor.eyudomesticsdk.sdk.rhplugin.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

/**
 * A translucent activity that asks READ_PHONE_STATE and, on the answer, finishes and calls back.
 */
public class PermissionActivity extends Activity {

    public interface RequestCallback {
        void onRequestCallback();
    }

    /**
     * Static so that it reaches the new activity instance; a second requestPermission before the
     * answer replaces the first callback, which then never runs.
     */
    private static RequestCallback callback;

    public static void requestPermission(Activity activity, RequestCallback requestCallback) {
        callback = requestCallback;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        // The field is read and cleared before the call, so a repeated result cannot run the
        // callback twice and no reference to it remains.
        RequestCallback requestCallback = callback;
        callback = null;
        if (requestCallback != null) {
            requestCallback.onRequestCallback();
        }
    }
}
