package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

import java.util.Map;

/**
 * The server's raw replies in channel mode; payBefore adds the channel's fields to an order.
 */
public interface EyuRhNetWorkCallBack {

    void initResult(JSONObject resultJson);

    void loginResult(JSONObject resultJson);

    Map payBefore(JSONObject resultJson);

    void payResult(JSONObject resultJson);
}
