/*
 * Holds the game's activity and its login callback as static state, read by Dispatcher and
 * ActivityMonitor.
 */
package com.solmetor.eyudomesticsdk;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

public class SolmeTorApi {

    public static Activity gameActivity;
    public static EyuApiCallback loginApiCallback;
}
