/*
 * Sends every SDK request through one post method. Its body joins a header, the data and an MD5
 * sign of the data followed by the sign key, and it goes to the EYU_HOST string resource plus a
 * path. The work runs in order on Dispatcher's single background thread, and each reply comes back
 * on the main thread. There, answer sends it to the callback's success or fail side by its code.
 * networkWithInit also records the init state and the direct-login flag in EyuHeader, and wraps
 * the call in Loading's dialog.
 */
package com.solmetor.eyudomesticsdk.d;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.e.Dispatcher;
import com.solmetor.eyudomesticsdk.e.Loading;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {

    public static void networkWithInit(Activity activity, EyuApiCallback callback, boolean showLoading) {
        if (showLoading) {
            // Shown before the request is queued and dismissed in the reply handler, so it stays
            // up for the whole round trip, failures included.
            Loading.getInstance().show(activity);
        }
        post(activity, NetWorkConst.URL_INIT, null, new HashMap(), reply -> {
            if (showLoading) {
                Loading.getInstance().dismiss();
            }
            if (isSuccess(reply)) {
                // Set only on success; a failed init leaves the earlier values as they were.
                EyuHeader.isInitStatus = true;
                JSONObject data = reply.optJSONObject("data");
                // A missing data object or directLogin field counts as false.
                EyuHeader.isDirectLogin = data != null && data.optBoolean("directLogin");
            }
            answer(reply, callback);
        });
    }

    public static void networkWithCustomer(Activity activity, EyuApiCallback callback) {
        post(activity, NetWorkConst.URL_CUSTOMER, null, new HashMap(), reply -> answer(reply, callback));
    }

    public static void networkWithLogin(Activity activity, String account, String password, EyuApiCallback callback) {
        // Map.of rejects nulls, so a null account or password throws here, on the caller's thread,
        // before anything is queued.
        post(activity, NetWorkConst.URL_LOGIN, null, Map.of("account", account, "password", password), reply -> answer(reply, callback));
    }

    public static void networkWithToken(Activity activity, String token, EyuApiCallback callback) {
        // The same null rule as login applies to the token.
        post(activity, NetWorkConst.URL_TOKEN, null, Map.of("token", token), reply -> answer(reply, callback));
    }

    public static void payInit(Activity activity, RhPayInitBean order, EyuApiCallback callback) {
        // The order serves twice: as the header bean, with its own header, and as the source of
        // the data.
        post(activity, NetWorkConst.URL_PAY, order, orderData(order), reply -> answer(reply, callback));
    }

    public static void networkWithUploadToServer(Activity activity, String event, Map params) {
        Map data = new HashMap();
        data.put("event", event);
        // A null params becomes an empty map, so the body always carries params.
        data.put("params", params == null ? new HashMap() : params);
        // The reply, even a failure, is only logged; no callback is told.
        post(activity, NetWorkConst.URL_EVENT, null, data, reply -> Log.i(NetWorkConst.EYUTAG, event + ": " + reply));
    }

    /** The order's own fields, without its header. */
    public static Map orderData(RhPayInitBean order) {
        // Round trip through JSON: header is transient, so Gson skips it, and null fields are
        // dropped.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(order), HashMap.class);
    }

    /**
     * Posts {header, data, sign} to EYU_HOST + path on Dispatcher's thread (with no header bean,
     * the public header is read there); the reply, or code -1 on a failure, goes to onReply on the
     * main thread.
     */
    public static void post(Activity activity, String path, EyuBaseRequestBean header, Map data, Consumer<JSONObject> onReply) {
        Dispatcher.getInstance().sendSingle(() -> {
            JSONObject reply;
            try {
                // Built here on the background thread, so the public header is read off the main
                // thread.
                EyuBaseRequestBean request = header != null ? header : new EyuBaseRequestBean().create(activity);
                JSONObject dataJson = new JSONObject(data);
                JSONObject body = new JSONObject();
                body.put("header", new JSONObject(request.header));
                body.put("data", dataJson);
                // The MD5 covers the data's JSON text followed by the key: data {"token":"t"} with
                // key k hashes the text {"token":"t"}k; the header is not signed.
                body.put("sign", EncryptUtils.encryptMD5ToString(dataJson.toString() + NetWorkConst.KSignKey));
                // A missing EYU_HOST resource makes getString throw, and that ends up as a code -1
                // reply.
                URL url = new URL(activity.getString(ResourceUtil.getStringId(activity, "EYU_HOST")) + path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Ten seconds each to connect and to read; a timeout becomes a code -1 reply.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the stream completes the request body before the reply is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws on an HTTP error status, so such a reply becomes code -1
                // rather than the server's body.
                try (InputStream in = connection.getInputStream()) {
                    reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // Any failure, network or JSON, becomes a reply with code -1 and the exception
                // text as msg, so onReply is always reached.
                reply = new JSONObject(Map.of("code", -1, "msg", String.valueOf(e)));
            }
            // Copied to an effectively final local so the lambda can capture it.
            JSONObject answer = reply;
            // Handed to the main thread, so callbacks can touch views.
            Dispatcher.getInstance().handler.post(() -> onReply.accept(answer));
        });
    }

    private static void answer(JSONObject reply, EyuApiCallback callback) {
        if (isSuccess(reply)) {
            callback.EyuApiSuccessCallBack(reply);
        } else {
            // The whole reply becomes the error message, which the login screen parses back to
            // read msg.
            callback.EyuApiFailCallBack(new Error(reply.toString()));
        }
    }

    private static boolean isSuccess(JSONObject reply) {
        try {
            return ApiResponseFactory.handleResponse(reply).isSuccess();
        } catch (JSONException e) {
            return false;
        }
    }
}
