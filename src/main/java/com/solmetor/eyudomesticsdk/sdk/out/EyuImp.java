/*
 * A facade over IEyu that picks one delegate when it is built and forwards most calls to it.
 * Around some of them it adds SDK-wide work. init fills the shared EyuHeader and SolmeTorApi
 * fields before delegating. login records the UI flag and callback and may set the SDK screen
 * orientation. onDestroy tears down the float, ads and activity monitor. Resume and pause also
 * notify ads after the delegate. payResult, loginResult and applicationInit do nothing here and
 * are not forwarded.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.d.Config;
import com.solmetor.eyudomesticsdk.e.ActivityMonitor;
import com.solmetor.eyudomesticsdk.e.Loading;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;

import java.util.Map;

import org.json.JSONObject;

public class EyuImp implements IEyu {

    /**
     * init, login and Pay call this without a null check, while every other forwarding method
     * checks for null first.
     */
    public IEyu eyuImpNow;


    public EyuImp() {
        // The delegate is the EyuRhManager singleton when the EyuRhImp class is present at
        // runtime, and the EyuPtImp singleton otherwise. The choice is fixed for the life of this
        // object.
        if (ObjFactory.isHaveClass("com.solmetor.eyudomesticsdk.sdk.out.EyuRhImp")) {
            eyuImpNow = EyuRhManager.getInstance();
        } else {
            eyuImpNow = EyuPtImp.getInstance();
        }
    }

    @Override
    public void init(Activity activity, EyuApiCallback callback, String gameId, String
            gameCode, String platformCode) {
        // The default config for gameCode is applied only when the sign key is null or empty, so a
        // key that is already set is kept.
        if (TextUtils.isEmpty(NetWorkConst.KSignKey) == true) {
            Config.setDefaulyConfig(gameCode);
        }
        // The blankj Utils must be initialized with the Application before SPUtils.getInstance is
        // used, and EyuPtImp.init reads SPUtils. So this has to precede the delegate call.
        Utils.init(activity.getApplication());
        EyuTool.testSolmeTor(activity);
        // These globals are filled before delegating so the delegate's init and its requests see
        // this game's ids.
        EyuHeader.gameCode = gameCode;
        EyuHeader.gameId = gameId;
        EyuHeader.platform = platformCode;
        SolmeTorApi.gameActivity = activity;
        eyuImpNow.init(activity, callback, gameId, gameCode, platformCode);
    }

    @Override
    public void login(Activity activity, EyuApiCallback callback, boolean needUI, boolean screenOritentnFlag) {
        // The flag and callback are stored globally before the delegate runs, and any showing
        // loading view is dismissed first.
        EyuHeader.isneedui=needUI;
        SolmeTorApi.loginApiCallback = callback;
        Loading.getInstance().dismiss();
        if (needUI) {
            // Orientation is only touched when UI is needed: true gives sensor landscape and false
            // gives sensor portrait. With needUI false the current SDK screen setting is left as
            // it was.
            if (screenOritentnFlag) {
                EyuTool.setSdkScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                EyuTool.setSdkScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        eyuImpNow.login(activity, callback, needUI, screenOritentnFlag);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Shared managers are shut down before the delegate's onDestroy runs.
        FloatManager.getInstance().onDestory();
        AdsManager.onExitApp();
        ActivityMonitor.getInstance().stopMonitor();
        if (eyuImpNow!=null){
            eyuImpNow.onDestroy(activity);
        }

    }

    @Override
    public void onResume(Activity activity) {
        // The delegate is notified first, then ads. onPause uses the same order.
        if (eyuImpNow!=null){
            eyuImpNow.onResume(activity);
        }
        AdsManager.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (eyuImpNow!=null){
            eyuImpNow.onPause(activity);
        }
        AdsManager.onPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        if (eyuImpNow!=null){
            eyuImpNow.onCreate(activity);
        }
    }

    @Override
    public void Pay(Activity activity, EyuApiCallback callback) {
        eyuImpNow.Pay(activity, callback);
    }

    @Override
    public void payResult(JSONObject jsonObject) {

    }

    @Override
    public void loginResult(JSONObject jsonObject) {

    }

    @Override
    public void reportToServer(Activity activity, String eventName, Map extras) {
        // Events with a null or empty name are dropped here. EyuPtImp.reportToServer calls equals
        // on the name, so it expects a non-null name.
        if (eyuImpNow!=null&&TextUtils.isEmpty(eventName)==false){
            eyuImpNow.reportToServer(activity,eventName,extras);
        }
    }

    @Override
    public void startWelcomeAnim(Activity activity) {
        if (eyuImpNow!=null){
            eyuImpNow.startWelcomeAnim(activity);
        }
    }

    @Override
    public void logout(Activity activity, String remark) {
        if (eyuImpNow!=null){
            eyuImpNow.logout(activity,remark);
        }

    }

    @Override
    public void swithUser(EyuApiCallback callback) {
        if (eyuImpNow!=null){
            eyuImpNow.swithUser(callback);
        }
    }

    @Override
    public void exit(Activity activity, EyuBoolCallback callback) {

        if (eyuImpNow!=null){
            eyuImpNow.exit(activity,callback);
        }
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (eyuImpNow!=null){
            eyuImpNow.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPermissionResponsee(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (eyuImpNow!=null){
            eyuImpNow.onPermissionResponsee(activity,requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (eyuImpNow!=null){
            eyuImpNow.onRestart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (eyuImpNow!=null){
            eyuImpNow.onStop(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (eyuImpNow!=null){
            eyuImpNow.onActivityResult(activity, requestCode,resultCode,data);
        }
    }

    /**
     * Not forwarded, so the delegate's applicationInit never runs through this facade.
     */
    @Override
    public void applicationInit(Activity activity) {

    }


}
