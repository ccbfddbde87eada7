/*
 * Request header holder: create fills the header from EyuHeader's public header for the activity,
 * and Http.post sends it as the body's header.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.EyuHeader;

import java.util.HashMap;

public class EyuBaseRequestBean {

    /** Transient: an order serialised as request data carries only its own fields. */
    public transient HashMap<String, String> header;

    public EyuBaseRequestBean create(Activity activity) {
        header = EyuHeader.getPublickHeader(activity);
        return this;
    }
}
