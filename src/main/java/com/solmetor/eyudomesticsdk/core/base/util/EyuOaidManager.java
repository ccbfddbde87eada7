/*
 * Reads the device's OAID through OaidService and stores it in the static EyuHeader.oaid.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import android.content.Context;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.stub.oaid.OaidService;

public class EyuOaidManager {

    /**
     * Reads the device's OAID into the header; run on Dispatcher's background thread.
     */
    public static void getOaid(Context context) {
        EyuHeader.oaid = OaidService.getOaid(context);
    }
}
