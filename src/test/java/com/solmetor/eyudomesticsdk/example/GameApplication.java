/*
 * Passes the Application's attach, create and configuration-change callbacks on to the EyuAppImp
 * singleton, each only after super has run, so the framework's own setup is done before the SDK
 * sees the call.
 */
package com.solmetor.eyudomesticsdk.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.solmetor.eyudomesticsdk.sdk.out.EyuAppImp;

/** The example game's Application, proxied by the SDK. */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context is attached by this point, so the SDK can use it.
        EyuAppImp.getInstance().onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EyuAppImp.getInstance().onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EyuAppImp.getInstance().onProxyConfigurationChanged(newConfig);
    }
}
