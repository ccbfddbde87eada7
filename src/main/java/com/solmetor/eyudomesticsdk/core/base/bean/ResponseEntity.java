package com.solmetor.eyudomesticsdk.core.base.bean;

import org.json.JSONObject;

/**
 * A server reply: code 0 is a success.
 */
public class ResponseEntity {

    public int code;
    public String msg;
    public JSONObject data;

    public boolean isSuccess() {
        return code == 0;
    }
}
