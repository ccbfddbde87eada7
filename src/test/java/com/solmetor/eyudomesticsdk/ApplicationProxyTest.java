/*
 * Checks the application proxy in EyuAppImp. GameApplication must set ReportPlatform, start the
 * SDK and forward attachBaseContext, create and configuration changes to GameProxyListener, whose
 * calls are read back from its log tag. When the manifest meta-data names a class that is no
 * listener, the proxy must forward nothing but still start ads reporting.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;

import com.solmetor.eyudomesticsdk.example.GameApplication;
import com.solmetor.eyudomesticsdk.example.GameProxyListener;
import com.solmetor.eyudomesticsdk.sdk.out.EyuAppImp;
import com.stub.adreport.AdReport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ApplicationProxyTest extends GameTest {

    /**
     * Each message logged under the listener's tag stands for one forwarded call, in order.
     */
    private static List<String> listenerCalls() {
        return ShadowLog.getLogsForTag(GameProxyListener.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theGameApplicationStartsTheSdkAndItsOwnListener() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GameApplication);
        assertEquals("toutiao", EyuHeader.ReportPlatform);
        application.onConfigurationChanged(new Configuration());
        assertEquals(List.of("attachBaseContext", "create", "configurationChanged"), listenerCalls());
    }

    @Test
    public void aNameThatIsNoListenerForwardsNothingAndTheSdkStillStarts() {
        Application application = RuntimeEnvironment.getApplication();
        // Overwrites the meta-data entry for the listener class; java.lang.String exists but is
        // not a listener.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString("EyuApplicatinProxyNameSDK", "java.lang.String");
        EyuAppImp proxy = new EyuAppImp();
        // Cleared so that the check below proves onProxyCreate sets it again.
        EyuHeader.ReportPlatform = "";
        // Drops the log lines left over from the application's own start.
        ShadowLog.clear();

        proxy.onProxyAttachBaseContext(application);
        proxy.onProxyCreate(application);
        proxy.onProxyConfigurationChanged(new Configuration());
        assertNull(proxy.listener);
        assertTrue(listenerCalls().isEmpty());
        assertEquals("toutiao", EyuHeader.ReportPlatform);
        // Exactly one AdReport init, using the platform the proxy has just set.
        assertEquals(List.of("init toutiao"), AdReport.calls);
    }
}
