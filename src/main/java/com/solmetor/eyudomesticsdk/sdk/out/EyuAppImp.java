/*
 * Bridges the host Application's lifecycle to a second listener whose class is named in the
 * manifest, running SDK setup around it. onProxyAttachBaseContext reads the class name from
 * meta-data, builds the listener by reflection and forwards attach to it. Later configuration and
 * create events go to the same listener, but only if attach managed to set it. onProxyCreate sets
 * the report platform, initializes ads and registers the activity monitor before the listener's
 * own create runs.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuIApplicationListener;
import com.solmetor.eyudomesticsdk.e.ActivityMonitor;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

public class EyuAppImp implements EyuIApplicationListener {

    public EyuAppImp() {
    }

    public static volatile EyuAppImp applicationImp = null;

    /**
     * Lazy singleton that locks on the class on every call, so the first caller creates the
     * instance and later callers reuse it.
     */
    public static EyuAppImp getInstance() {
        synchronized (EyuAppImp.class) {
            if (applicationImp == null) {
                applicationImp = new EyuAppImp();
            }
        }
        return applicationImp;
    }

    /**
     * Stays null when the meta-data is empty or reflection fails. That happens for a missing
     * class, no accessible no-arg constructor, or a class that is not an EyuIApplicationListener.
     * Every exception is swallowed, and the forwarding methods then skip the call.
     */
    public EyuIApplicationListener listener;
    public final String PROXY_APPLICATIONNAME = "EyuApplicatinProxyNameSDK";

    @Override
    public void onProxyAttachBaseContext(Context context) {

        try {
            // The proxied application class name is read from the manifest meta-data
            String cls = ResourceUtil.getMetaData(context, PROXY_APPLICATIONNAME);
            if (TextUtils.isEmpty(cls) == false) {
                listener = (EyuIApplicationListener) Class.forName(cls).newInstance();
            }
        } catch (Exception exception) {
        }
        if (listener != null) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        if (listener != null) {
            listener.onProxyConfigurationChanged(configuration);
        }
    }

    @Override
    public void onProxyCreate(Application application) {

        Log.e(NetWorkConst.EYUTAG, "准备进入application============>>>>>>>>");
        EyuHeader.ReportPlatform = application.getString(ResourceUtil.getStringId(application, "EYU_AD_CHANNEL"));
        AdsManager.applicationInit(application);
        ActivityMonitor.getInstance().register(application);

        // The SDK setup above has already run by the time the proxied listener's onProxyCreate is
        // called.
        if (listener != null) {
            listener.onProxyCreate(application);
        }
    }

}
