/*
 * Stand-in for the device's OAID service (the vendors' advertising id). A device without one is
 * told apart by its ANDROID_ID, so that is what it answers.
 */
package com.stub.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class OaidService {

    @SuppressLint("HardwareIds")
    public static String getOaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
