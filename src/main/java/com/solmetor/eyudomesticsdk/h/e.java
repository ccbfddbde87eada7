package com.solmetor.eyudomesticsdk.h;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.d.x;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Channel mode's requests; each raw reply goes to the callback.
 */
public class e {

    private EyuRhNetWorkCallBack callBack;

    public void setCallBack(EyuRhNetWorkCallBack callBack) {
        this.callBack = callBack;
    }

    public void rhInit(Activity activity, EyuBaseRequestBean request) {
        x.post(activity, NetWorkConst.URL_RH_INIT, request, new HashMap(), new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject reply) {
                callBack.initResult(reply);
            }
        });
    }

    /**
     * Sends the channel's own login result for the server to check.
     */
    public void rhLogin(Activity activity, String channelLogin) {
        Map data = new HashMap();
        data.put("channelLogin", channelLogin);
        x.post(activity, NetWorkConst.URL_RH_LOGIN, null, data, new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject reply) {
                callBack.loginResult(reply);
            }
        });
    }

    /**
     * Sends the order, with the fields that the channel adds in payBefore.
     */
    public void rhPayInit(Activity activity, RhPayInitBean order) {
        Map data = x.orderData(order);
        data.putAll(callBack.payBefore(new JSONObject(data)));
        x.post(activity, NetWorkConst.URL_RH_PAY, order, data, new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject reply) {
                callBack.payResult(reply);
            }
        });
    }
}
