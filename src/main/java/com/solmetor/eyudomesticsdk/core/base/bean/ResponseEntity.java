/*
 * A reply's code, msg and data; only code 0 counts as success.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import org.json.JSONObject;

public class ResponseEntity {

    public int code;
    public String msg;
    public JSONObject data;

    public boolean isSuccess() {
        return code == 0;
    }
}
