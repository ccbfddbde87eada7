/*
 * Turns a parsed server reply into a ResponseEntity.
 */
package com.solmetor.eyudomesticsdk.core.base.http;

import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseFactory {

    /**
     * The reply's code, msg and data; a reply without a code throws.
     */
    public static ResponseEntity handleResponse(JSONObject reply) throws JSONException {
        ResponseEntity entity = new ResponseEntity();
        // getInt throws when code is missing or not numeric, so Http.isSuccess treats that reply
        // as a failure; a numeric string such as "0" is still accepted.
        entity.code = reply.getInt("code");
        entity.msg = reply.optString("msg");
        entity.data = reply.optJSONObject("data");
        return entity;
    }
}
