package com.solmetor.eyudomesticsdk;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

/**
 * What the SDK keeps of the game: its activity (set by init) and its login callback (set by
 * login).
 */
public class SolmeTorApi {

    public static Activity gameActivity;
    public static EyuApiCallback loginApiCallback;
}
