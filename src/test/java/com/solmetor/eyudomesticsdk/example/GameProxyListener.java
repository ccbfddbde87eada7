/*
 * Answers each proxied Application callback with one info log line under its tag and nothing more;
 * it keeps no state, so the calls may come in any order or repeat.
 */
package com.solmetor.eyudomesticsdk.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.solmetor.eyudomesticsdk.callbacks.EyuIApplicationListener;

/** The game's own listener, named in the manifest's EyuApplicatinProxyNameSDK. */
public class GameProxyListener implements EyuIApplicationListener {

    public static final String TAG = "GameProxyListener";

    @Override
    public void onProxyAttachBaseContext(Context context) {
        Log.i(TAG, "attachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        Log.i(TAG, "configurationChanged");
    }

    @Override
    public void onProxyCreate(Application application) {
        // The Application passed in is neither kept nor used.
        Log.i(TAG, "create");
    }
}
