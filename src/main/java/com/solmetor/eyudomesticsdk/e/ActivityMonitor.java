/*
 * Keeps a single lifecycle listener on the Application: register adds it and stopMonitor takes it
 * off. Between those two calls only the resume moment does anything.
 */
package com.solmetor.eyudomesticsdk.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;

/**
 * Watches the activities: the float ball shows again whenever the game's activity resumes while a
 * user is logged in.
 */
public class ActivityMonitor {

    /**
     * One shared monitor, so register and stopMonitor act on the same listener object.
     */
    private static final ActivityMonitor instance = new ActivityMonitor();
    /**
     * Kept so stopMonitor unregisters from the same Application; null means the listener is not
     * registered.
     */
    private Application application;

    private final Application.ActivityLifecycleCallbacks monitor = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Compared by identity, so only the exact activity held in SolmeTorApi.gameActivity
            // counts; a stored token stands for a logged-in user, and switching accounts clears
            // it.
            if (activity == SolmeTorApi.gameActivity && !TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN))) {
                FloatManager.getInstance().show(activity);
            }
        }

        // The other moments are not watched.
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    public static ActivityMonitor getInstance() {
        return instance;
    }

    public void register(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(monitor);
    }

    public void stopMonitor() {
        // Does nothing if register was never called or has already been undone.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(monitor);
            application = null;
        }
    }
}
