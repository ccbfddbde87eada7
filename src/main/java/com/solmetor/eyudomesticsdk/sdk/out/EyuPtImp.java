/*
 * The default IEyu delegate, kept as a lazy singleton. init waits for privacy consent, queues an
 * OAID fetch and then either sets a UUID or starts network init. login makes sure init has
 * succeeded and re-runs itself after init. It then opens the re-login screen when a token is
 * stored, or the login flow when none is. Events are renamed to role_* names and sent both to ads
 * and to the server. State is shared through SPUtils keys for privacy, UUID and token, through
 * EyuHeader flags, and through the switch-user callback that logout fires.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.a.PhonePermission;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.util.EyuOaidManager;
import com.solmetor.eyudomesticsdk.core.base.util.WelcomeUtil;
import com.solmetor.eyudomesticsdk.d.Http;
import com.solmetor.eyudomesticsdk.e.Dispatcher;
import com.solmetor.eyudomesticsdk.i.PrivacyDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

public class EyuPtImp implements IEyu {

    public EyuPtImp() {
    }

    public static volatile IEyu ptImp = null;

    public static IEyu getInstance() {
        synchronized (EyuPtImp.class) {
            if (ptImp == null) {
                ptImp = new EyuPtImp();
            }
        }

        return ptImp;
    }

    /**
     * Null until swithUser sets it, and a later swithUser call replaces it.
     */
    public EyuApiCallback swithApiCallBack;

    @Override
    public void init(Activity activity, EyuApiCallback callback, String gameId, String
            gameCode, String platformCode) {
        Log.i(NetWorkConst.EYUTAG, "pt初始化开始 " + SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY) + " isShow:" + PrivacyDialog.isShow);
        // SPUtils returns "" for a missing key, so this equals check does not throw. With no stored
        // value and PrivacyDialog.isShow false, init continues only from PrivacyDialog's success
        // callback. With a stored value, it continues at once. When PrivacyDialog.isShow is true,
        // nothing runs and the callback is never called.
        if (SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY).equals("") && PrivacyDialog.isShow == false) {
            PrivacyDialog readPrivacy = new PrivacyDialog(activity);
            readPrivacy.setApiCallback(new EyuApiCallback() {
                @Override
                public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                    // The OAID lookup is handed to the Dispatcher rather than run inline, so the
                    // UUID or network step below does not wait for it.
                    Dispatcher.getInstance().sendSingle(new Runnable() {
                        @Override
                        public void run() {
                            EyuOaidManager.getOaid(activity);
                        }
                    });
                    // With no stored UUID the caller's callback goes to EyuTool.setUUID; otherwise
                    // it goes straight to Http.networkWithInit.
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID)) == true) {
                        EyuTool.setUUID(activity, callback);
                    } else {
                        Http.networkWithInit(activity, callback, true);
                    }
                }

                // Failure from the privacy dialog is ignored, so the caller's callback is not
                // called on this path.
                @Override
                public void EyuApiFailCallBack(Error error) {
                }
            });
            readPrivacy.show();
        } else if (PrivacyDialog.isShow == false) {
            Dispatcher.getInstance().sendSingle(new Runnable() {
                @Override
                public void run() {
                    EyuOaidManager.getOaid(activity);
                }
            });
            if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID)) == true) {
                //初始化的时候，设置
                EyuTool.setUUID(activity, callback);
            } else {
                Http.networkWithInit(activity, callback, true);
            }
        }

    }

    @Override
    public void login(Activity activity, EyuApiCallback callback, boolean needUI, boolean screenOritentnFlag) {
        //检测是否执行了init方法  init没执行  先执行init   ，如果执行了就执行下个接口
        if (EyuHeader.isInitStatus) {
            // A stored token (not "") opens the re-login screen; an empty one starts the fresh
            // login flow.
            String tokenStr = SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN);
            if (tokenStr.equals("")) {
                Log.e(NetWorkConst.EYUTAG, "当前没有用户登录信息");
                ptLoginAction(activity);
            } else {
                Log.e(NetWorkConst.EYUTAG, "当前有用户登录信息");
                Intent intent = new Intent(activity, EyuReLoginActivity.class);
                // The new-task flag is added because the context is only typed as Activity here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            //init
            EyuApiCallback initCallBack = new EyuApiCallback() {
                @Override
                public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                    //初始化完成以后，再次执行登录方法
                    login(activity, callback, needUI, screenOritentnFlag);
                }

                @Override
                public void EyuApiFailCallBack(Error error) {
                    // A failure is treated as success when the init flag is already set, so login
                    // is retried instead of reporting the error.
                    if (EyuHeader.isInitStatus) {
                        login(activity, callback, needUI, screenOritentnFlag);
                    } else {
                        callback.EyuApiFailCallBack(error);
                    }
                }
            };
            // Unlike init, this path shows no privacy dialog. It also stores a device UUID without
            // a callback, so network init starts right after.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID)) == true) {
                //初始化的时候，设置
                EyuTool.setDeviceUUID(activity);
            }
            Http.networkWithInit(activity, initCallBack, false);
        }

    }

    @Override
    public void Pay(Activity activity, EyuApiCallback callback) {
        Http.payInit(activity, new RhPayInitBean().create(activity), callback);
    }

    @Override
    public void payResult(JSONObject jsonObject) {

    }

    @Override
    public void loginResult(JSONObject jsonObject) {

    }


    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {
    }


    @Override
    public void reportToServer(Activity activity, String eventName, Map realTimeEventBean) {
        // Known SDK names are mapped to role_* names and all others pass through unchanged. For
        // example, EYU_LEVEL_ACHIEVED and EYU_AF_LEVEL_ACHIEVED both become role_level_up.
        if (eventName.equals(EyuReportEventName.EYU_CUSTOM_CREATE_ROLE)) {
            eventName = "role_create";
        } else if (eventName.equals(EyuReportEventName.EYU_LOGIN)) {
            eventName = "role_login";
        } else if (eventName.equals(EyuReportEventName.EYU_LEVEL_ACHIEVED) || eventName.equals(EyuReportEventName.EYU_AF_LEVEL_ACHIEVED)) {
            eventName = "role_level_up";
        }
        // The map is converted to a JSONObject through Gson text. A null map serializes to "null",
        // which JSONObject rejects. That exception is caught, so the ads event is skipped but the
        // server upload below still runs.
        String jsonString = new GsonBuilder().create().toJson(realTimeEventBean);
        try {
            AdsManager.customEvent(activity, eventName, new JSONObject(jsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(eventName) == false) {
            Http.networkWithUploadToServer(activity, eventName, realTimeEventBean);
        }
    }

    @Override
    public void startWelcomeAnim(Activity activity) {
        // Delegates the welcome view to WelcomeUtil with the given activity.
        WelcomeUtil.addViewToDocorView(activity, 3);
    }

    @Override
    public void logout(Activity activity, String remark) {
        // Logout only notifies the switch-user callback with an empty JSONObject, and the remark
        // is not used. If swithUser was never called, nothing happens.
        if (swithApiCallBack != null) {
            //执行登出方法
            swithApiCallBack.EyuApiSuccessCallBack(new JSONObject());
        }
    }

    @Override
    public void swithUser(EyuApiCallback callback) {
        swithApiCallBack = callback;
    }

    @Override
    public void applicationInit(Activity activity) {

    }

    @Override
    public void exit(Activity activity, EyuBoolCallback callback) {
        // Exit handling, including the callback, is left entirely to the Dispatcher.
        Dispatcher.getInstance().exit(activity, callback);
    }

    private void ptLoginAction(Activity activity) {

        // With direct login, a successful customer request is broadcast as LOGIN_SUCCESS with the
        // response. A failed one falls back to the account login screen, which is what the
        // non-direct branch opens at once.
        if (EyuHeader.isDirectLogin) {//直接登录
            Http.networkWithCustomer(activity, new EyuApiCallback() {
                @Override
                public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                    Dispatcher.getInstance().send(Dispatcher.LOGIN_SUCCESS, jsonObject);
                }

                @Override
                public void EyuApiFailCallBack(Error error) {
                    Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);//弹出SDK登录界面
                }
            });
        } else {
            //弹窗选择
            Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(NetWorkConst.EYUTAG, "pt onNewIntent");
    }


    @Override
    public void onPermissionResponsee(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Request codes other than the two known ones are only logged.
        if (requestCode == NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES) {
            new PhonePermission().readPhoneStatesOnResponse(activity, requestCode, permissions, grantResults);
        } else if (requestCode == NetWorkConst.PERMISSION_CODE_OF_STORAGE) {
            EyuTool.onPermissionStorage(activity, requestCode, permissions, grantResults);
        } else {
            Log.e(NetWorkConst.EYUTAG, "权限code未定义");
        }
    }

    /**
     * Like onDestroy, onResume, onPause and onCreate above, this is a no-op here even though
     * EyuImp forwards to it.
     */
    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


}
