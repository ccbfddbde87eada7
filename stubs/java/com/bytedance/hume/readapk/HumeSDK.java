/*
 * Stand-in for the ad platform's channel reader (HumeSDK), which reads the ad channel that the
 * platform writes into a packaged APK. No APK built here carries one, so it finds no channel.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "stub-1.0";
    }
}
