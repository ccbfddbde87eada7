/*
 * Second half of the READ_PHONE_STATE flow begun in EyuTool.setUUID: once the player answers, it
 * stores the UUID and starts init with the callback parked there.
 */
package com.solmetor.eyudomesticsdk.a;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.d.Http;

public class PhonePermission {

    /** Kept by EyuTool.setUUID while READ_PHONE_STATE is asked. */
    public static EyuApiCallback initApiCallback;

    /**
     * The request code, permissions and results are not read.
     */
    public void readPhoneStatesOnResponse(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Granted or not, the UUID is stored (from the device id only where granted) and init goes on.
        EyuTool.setDeviceUUID(activity);
        Http.networkWithInit(activity, initApiCallback, true);
    }
}
