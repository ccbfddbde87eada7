/*
 * Answers for RhNetWork's calls; payBefore runs first and returns extra fields merged into the
 * order.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

import java.util.Map;

public interface EyuRhNetWorkCallBack {

    void initResult(JSONObject resultJson);

    void loginResult(JSONObject resultJson);

    Map payBefore(JSONObject resultJson);

    void payResult(JSONObject resultJson);
}
