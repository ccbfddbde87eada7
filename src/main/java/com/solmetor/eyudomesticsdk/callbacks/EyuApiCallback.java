package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

/**
 * The answer of an SDK call: the server's reply on success, an Error with the reply's text on
 * failure.
 */
public interface EyuApiCallback {

    void EyuApiSuccessCallBack(JSONObject jsonObject);

    void EyuApiFailCallBack(Error error);
}
