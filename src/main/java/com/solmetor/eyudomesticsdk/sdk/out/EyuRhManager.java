/*
 * Routes SDK calls from the game to one implementation chosen at construction: the class loaded by
 * name if it can be created, otherwise the EyuPtImp singleton. That choice is held in eyuImpNow.
 * Init, login and payment also go through RhNetWork: each request goes to the server first, and
 * the callback set up in the constructor passes the server reply on to eyuImpNow and to the
 * callback the caller supplied. Those reply handlers show toasts on mActivity, which only init and
 * login set, so one of them must run before Pay. Lifecycle calls forward straight to eyuImpNow,
 * and reportToServer reshapes events for the loaded implementation.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseRequestBean;
import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.core.base.util.EyuOaidManager;
import com.solmetor.eyudomesticsdk.e.Dispatcher;
import com.solmetor.eyudomesticsdk.h.RhNetWork;
import com.solmetor.eyudomesticsdk.i.PrivacyDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.rhplugin.activity.PermissionActivity;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EyuRhManager implements IEyu {


    /**
     * Single shared instance, created lazily by getInstance; volatile so the reference written
     * inside the lock is visible to other threads.
     */
    public static volatile EyuRhManager eyuRhManager = null;
    /**
     * Evaluated before the constructor body runs, so the fallback implementation exists whether or
     * not the reflective load succeeds.
     */
    public IEyu eyuPtImp = EyuPtImp.getInstance();
    /**
     * Holds the reflectively loaded implementation, or null if the class is absent or cannot be
     * created; payBefore calls into it directly rather than through eyuImpNow.
     */
    public IEyu eyyuRhImp;
    /**
     * Stored by Pay, login and init and read later by the RhNetWork reply handlers; each new call
     * replaces the stored callback, so only the latest caller hears the reply.
     */
    public EyuApiCallback payApiCallBack,loginApiCallBack,initApiCallBack;
    /**
     * The target of every forwarding method; set once in the constructor and not reassigned
     * anywhere else in this class.
     */
    public IEyu eyuImpNow;
    /**
     * Delay in milliseconds between privacy consent, or an init with consent already stored, and
     * the server init in initByRh.
     */
    public static final int TIMETOINTI = 3000;

    /**
     * Takes the class lock on every call, not only the first, so two threads cannot both create an
     * instance.
     */
    public static EyuRhManager getInstance() {
        synchronized (EyuRhManager.class) {
            if (eyuRhManager == null) {
                eyuRhManager = new EyuRhManager();
            }
        }
        return eyuRhManager;
    }


    public EyuRhManager() {

        try {
            // Loading by name lets the build work without that class; any failure, such as
            // ClassNotFoundException or a missing no-argument constructor, is swallowed and leaves
            // eyyuRhImp null.
            Class clazz = Class.forName("com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp");
            eyyuRhImp = (IEyu) clazz.newInstance();
        } catch (Exception e) {

        }

        if (eyyuRhImp != null) {
            eyuImpNow = eyyuRhImp;
        } else {
            eyuImpNow = eyuPtImp;
        }
        // One RhNetWork per manager; the callback below handles every server reply for init, login
        // and pay.
        rhNetWork = new RhNetWork();
        rhNetWork.setCallBack(new EyuRhNetWorkCallBack() {
            @Override
            public void initResult(JSONObject resultJson) {
                try {
                    // Any exception while handling the reply is only printed, so in that case the
                    // caller's init callback is never called.
                    ResponseEntity responseEntity = ApiResponseFactory.handleResponse(resultJson);
                    // On success the server step is done, and the implementation runs its own init
                    // with empty client values; the caller's init callback is passed along for it
                    // to answer.
                    if (responseEntity.isSuccess()) {
                        //通知二次开发初始化

                        eyuImpNow.init(mActivity,initApiCallBack,"","","");
                    }else {
                        // On failure the server message is shown, and the whole reply JSON becomes
                        // the Error text.
                        Toast.makeText(mActivity, responseEntity.msg + "", Toast.LENGTH_SHORT).show();
                        initApiCallBack.EyuApiFailCallBack(new Error(resultJson.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginResult(JSONObject resultJson) {
                try {
                    ResponseEntity responseEntity = ApiResponseFactory.handleResponse(resultJson);
                    // On success the caller hears first, then the implementation; on failure the
                    // implementation hears first, then the toast and the caller's fail callback.
                    // Either way the implementation sees the raw reply.
                    if (responseEntity.isSuccess()) {
                        //通知二次开发登录成功
                        loginApiCallBack.EyuApiSuccessCallBack(resultJson);
                        if (eyuImpNow != null){

                            eyuImpNow.loginResult(resultJson);
                        }
                    }else {
                        if (eyuImpNow != null){
                            eyuImpNow.loginResult(resultJson);
                        }
                        EyuTool.toast(mActivity,responseEntity.msg+"",false);
                        loginApiCallBack.EyuApiFailCallBack(new Error(resultJson.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public Map payBefore(JSONObject resultJson) {
               HashMap hashMap = new HashMap();
               try {
                   // Calls a public no-argument payBefore on the loaded implementation by
                   // reflection and copies its map. If eyyuRhImp is null, the method is missing or
                   // the result is not a HashMap, the exception is swallowed and an empty map is
                   // returned.
                   hashMap.putAll((HashMap) eyyuRhImp.getClass().getMethod("payBefore").invoke(eyyuRhImp));
               }catch (Exception e){}
                return hashMap;
            }

            @Override
            public void payResult(JSONObject resultJson) {
                // Closes the waiting dialog that Pay opened, before either outcome is handled.
                if (mEyuAlertDialog != null && mEyuAlertDialog.isShowing()) {
                    mEyuAlertDialog.dismiss();
                    mEyuAlertDialog = null;
                }
                try {
                    ResponseEntity responseEntity = ApiResponseFactory.handleResponse(resultJson);
                    // A successful server order goes to the implementation's payResult first; its
                    // Pay then starts the actual payment with the caller's stored callback.
                    if (responseEntity.isSuccess()) {
                        //通知二次开发下单成功
                        if (eyuImpNow != null){
                            eyuImpNow.payResult(resultJson);
                            eyuImpNow.Pay(mActivity,payApiCallBack);
                        }

                    }else {
                        EyuTool.toast(mActivity,responseEntity.msg+"",false);
                        payApiCallBack.EyuApiFailCallBack(new Error(resultJson.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public RhNetWork rhNetWork;


    public Activity mActivity;

    public void applicationInit(Activity context) {
        eyuImpNow.applicationInit(context);
    }

    //登出
    public void logout(Activity context, String client_id) {
        eyuImpNow.logout(context, client_id);
    }

    //下单
    public EyuAlertDialog mEyuAlertDialog;

    /**
     * Shows a waiting dialog and asks the server to create the order; the reply arrives in
     * payResult in the constructor's callback, which dismisses the dialog.
     */
    public void Pay(Activity context, EyuApiCallback eyuApiCallBack) {
        payApiCallBack = eyuApiCallBack;
        // Dialog work is posted to the UI thread, while rhPayInit below runs at once on the
        // calling thread, so the request may start before the dialog appears.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any earlier dialog is closed and discarded so each payment shows a fresh
                    // one; exceptions while showing are ignored and the order request still goes
                    // out.
                    if (mEyuAlertDialog != null && mEyuAlertDialog.isShowing()) {
                        mEyuAlertDialog.dismiss();
                    }
                    if (mEyuAlertDialog != null) {
                        mEyuAlertDialog = null;
                    }
                    if (mEyuAlertDialog == null) {
                        mEyuAlertDialog = new EyuAlertDialog(context, "", false);

                    }
                    if (!mEyuAlertDialog.isShowing()) {
                        mEyuAlertDialog.show();
                    }

                } catch (Exception e) {
                }
            }
        });
        rhNetWork.rhPayInit(context, new RhPayInitBean().create(context));
    }


    public void payResult(JSONObject resultJson) {
        eyuImpNow.payResult(resultJson);
    }

    /**
     * client_id, client_key and hmac_key are not read here. The server init starts only after
     * consent, the OAID fetch and the TIMETOINTI delay, and its reply reaches initResult in the
     * constructor's callback.
     */
    public void init(Activity context, EyuApiCallback initApiCallBack,String client_id, String client_key, String hmac_key) {
        mActivity = context;
        this.initApiCallBack = initApiCallBack;
        startWelcomeAnim(context);
        // The privacy dialog is shown only while the stored consent flag is empty and
        // PrivacyDialog.isShow is false. When PrivacyDialog.isShow is true (a privacy dialog
        // already shows), neither branch starts the server init, and init ends after the welcome
        // animation.
        if(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY).equals("") && !PrivacyDialog.isShow){
            //没有同意隐私协议，弹框
            PrivacyDialog privacyDialog = new PrivacyDialog(context);
            // Runs only when the user accepts; the fail callback is empty, so declining the dialog
            // leaves init unfinished and initApiCallBack uncalled.
            privacyDialog.setApiCallback(new EyuApiCallback() {
                @Override
                public void EyuApiSuccessCallBack(JSONObject object) {
                    // The OAID lookup is queued on the dispatcher and not awaited; initByRh runs
                    // after the fixed delay whether or not the lookup has finished.
                    Dispatcher.getInstance().sendSingle(new Runnable() {
                        @Override
                        public void run() {
                            EyuOaidManager.getOaid(context);
                        }
                    });
                    //隐私确认后，延迟初始化
                    Dispatcher.getInstance().handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //uuid为空时，需要申请权限，防止获取不到
                            if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID))) {
                                // With no stored UUID, permissions are requested first and
                                // initByRh runs from the permission callback; the return keeps it
                                // from running a second time.
                                PermissionActivity.requestPermission(context, new PermissionActivity.RequestCallback() {
                                    @Override
                                    public void onRequestCallback() {
                                        initByRh(context);
                                    }
                                });
                                return;
                            }
                            //正常逻辑
                            initByRh(context);
                        }
                    },TIMETOINTI);
                }

                @Override
                public void EyuApiFailCallBack(Error msg) {

                }
            });
            privacyDialog.show();
        }else{
            //同意隐私协议后，正常初始化调用接口，并执行二次开发初始化回调
            if(!PrivacyDialog.isShow){
                // Same steps as the consent path: queue the OAID fetch, then after TIMETOINTI
                // check the UUID and call initByRh.
                Dispatcher.getInstance().sendSingle(new Runnable() {
                    @Override
                    public void run() {
                        EyuOaidManager.getOaid(context);
                    }
                });

                //隐私确认后，延迟初始化
                Dispatcher.getInstance().handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //uuid为空时，需要申请权限，防止获取不到
                        if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID))) {
                            PermissionActivity.requestPermission(context, new PermissionActivity.RequestCallback() {
                                @Override
                                public void onRequestCallback() {
                                    initByRh(context);
                                }
                            });
                            return;
                        }
                        //正常逻辑
                        initByRh(context);
                    }
                },TIMETOINTI);
            }
        }
    }

    /**
     * Collects a device id where the platform still allows it, records it with EyuTool, then sends
     * the init request.
     */
    @SuppressLint("MissingPermission")
    final void initByRh(Activity context){
        String pdID = "";
        // getDeviceId is tried only on API 28 and below. On later versions, or if the call throws
        // (for example without phone permission), pdID stays empty and is still passed on.
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                pdID = ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {

            }
        }
        EyuTool.setDeviceALLPlatfrom(context, pdID);
        // The reply is handled by initResult in the constructor's callback.
        rhNetWork.rhInit(context, new EyuBaseRequestBean().create(context));
    }

    /**
     * Login goes through eyuImpNow. A successful result is sent to the server with
     * rhLogin, and the server reply arrives in the loginResult callback set up in the constructor.
     */
    public void login(Activity activity, EyuApiCallback eyuApiCallBack,boolean isAutoLogin,boolean notNeedSingleLogin) {
        mActivity = activity;
        loginApiCallBack = eyuApiCallBack;
        // Only the implementation's success goes on to the server with rhLogin. A failure goes
        // straight to the caller, so loginResult is not reached. A null success result is dropped,
        // and the caller is never called back.
        eyuImpNow.login(activity,new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject resultJson) {
                //通知二次开发登录成功
                if (resultJson != null){
                    rhNetWork.rhLogin(activity,resultJson.toString());
                }
            }

            @Override
            public void EyuApiFailCallBack(Error errorMsg) {
                //通知二次开发登录失败
                if (loginApiCallBack != null){
                    loginApiCallBack.EyuApiFailCallBack(errorMsg);
                }
            }
        },isAutoLogin,notNeedSingleLogin);
    }

    @Override
    public void loginResult(JSONObject resultJson) {
        eyuImpNow.loginResult(resultJson);
    }


    public void exit(Activity context, EyuBoolCallback eyuBoolCallback) {
        eyuImpNow.exit(context, eyuBoolCallback);
    }


    /**
     * This and the lifecycle methods below forward to eyuImpNow with no checks of their own.
     */
    public void onResume(Activity context) {
        eyuImpNow.onResume(context);
    }

    public void onPause(Activity context) {
        eyuImpNow.onPause(context);
    }
    
    public  void  onCreate(Activity context){
        eyuImpNow.onCreate(context);
    }

    public  void  onNewIntent(Activity context,Intent intent){
        eyuImpNow.onNewIntent(context,intent);
    }

    public  void  onRestart(Activity context){
        eyuImpNow.onRestart(context);
    }

    public  void  onStop(Activity context){
        eyuImpNow.onStop(context);
    }
    public  void  startWelcomeAnim(Activity context){
        eyuImpNow.startWelcomeAnim(context);
    }


    public void  onDestroy(Activity context){
        eyuImpNow.onDestroy(context);
    }
    //切换账号
    public void swithUser(EyuApiCallback eyuApiCallBack){
        eyuImpNow.swithUser(eyuApiCallBack);
    }

    @Override
    public void onPermissionResponsee(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if(eyuImpNow!=null){
            eyuImpNow.onPermissionResponsee(context,requestCode,permissions,grantResults);
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        eyuImpNow.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * EyuPtImp gets every event unchanged. Any other implementation gets only login, level
     * achieved, enter server and create role, with the AF level event renamed to level achieved;
     * all other events are dropped.
     */
    public void reportToServer(Activity context, String eventName,Map data){
        if(eyuImpNow!=null){
            if(eyuImpNow instanceof  EyuPtImp){
                eyuImpNow.reportToServer(context,eventName,data);
            }else {
                //二次开发的
                if (EyuReportEventName.EYU_AF_LEVEL_ACHIEVED.equals(eventName)){
                    eventName = EyuReportEventName.EYU_LEVEL_ACHIEVED;
                }
                if (EyuReportEventName.EYU_LOGIN.equals(eventName) || EyuReportEventName.EYU_LEVEL_ACHIEVED.equals(eventName) || EyuReportEventName.EYU_ENTER_SERVER.equals(eventName) || EyuReportEventName.EYU_CUSTOM_CREATE_ROLE.equals(eventName)){

                    // Keys are renamed in the caller's own map, so the caller sees the change. For
                    // example {role_id=7, server_id=2} becomes {roleID=7, serverID=2}; an existing
                    // key with the new name is overwritten.
                    if (data!=null){
                        if (data.containsKey("role_id")){
                            data.put("roleID",data.get("role_id"));
                            data.remove("role_id");
                        }

                        if (data.containsKey("role_level")){
                            data.put("roleLv",data.get("role_level"));
                            data.remove("role_level");
                        }

                        if (data.containsKey("server_id")){
                            data.put("serverID",data.get("server_id"));
                            data.remove("server_id");
                        }

                        if (data.containsKey("server_name")){
                            data.put("serverName",data.get("server_name"));
                            data.remove("server_name");
                        }

                        if (data.containsKey("role_name")){
                            data.put("nickName",data.get("role_name"));
                            data.remove("role_name");
                        }

                        if (data.containsKey("vip_level")){
                            data.put("vipLv",data.get("vip_level"));
                            data.remove("vip_level");
                        }
                    }


                    // Also reached when data is null, in which case the event is sent without any
                    // renaming.
                    eyuImpNow.reportToServer(context,eventName,data);
                }
            }

        }
    }
}
