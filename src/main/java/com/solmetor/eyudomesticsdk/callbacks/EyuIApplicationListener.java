/*
 * Callbacks matching an Application's attachBaseContext, onConfigurationChanged and onCreate, for
 * code that forwards those moments.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface EyuIApplicationListener {

    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration configuration);

    void onProxyCreate(Application application);
}
