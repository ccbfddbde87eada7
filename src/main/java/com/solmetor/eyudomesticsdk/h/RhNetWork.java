/*
 * Sends the channel init, login and pay requests through Http.post and reports each reply to the
 * one EyuRhNetWorkCallBack. Set it before any call, since every reply goes to it.
 */
package com.solmetor.eyudomesticsdk.h;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.d.Http;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RhNetWork {

    private EyuRhNetWorkCallBack callBack;

    public void setCallBack(EyuRhNetWorkCallBack callBack) {
        this.callBack = callBack;
    }

    public void rhInit(Activity activity, EyuBaseRequestBean request) {
        // The given bean supplies the header; the data is empty.
        Http.post(activity, NetWorkConst.URL_RH_INIT, request, new HashMap(), reply -> callBack.initResult(reply));
    }

    /** Sends the channel's own login result for the server to check. */
    public void rhLogin(Activity activity, String channelLogin) {
        Http.post(activity, NetWorkConst.URL_RH_LOGIN, null, Map.of("channelLogin", channelLogin), reply -> callBack.loginResult(reply));
    }

    /** Sends the order with the fields that the channel adds. */
    public void rhPayInit(Activity activity, RhPayInitBean order) {
        Map data = Http.orderData(order);
        // payBefore sees the order as JSON, and the entries it returns overwrite order fields of
        // the same name.
        data.putAll(callBack.payBefore(new JSONObject(data)));
        // The data now holds the channel's fields too, so the sign covers them.
        Http.post(activity, NetWorkConst.URL_RH_PAY, order, data, reply -> callBack.payResult(reply));
    }
}
