/*
 * Declares what a game calls on the SDK: init with its IDs, login, pay, event reports, logout,
 * user switch, exit confirmation and a welcome view, along with forwarders for each Activity
 * lifecycle step, permission answer, new intent and activity result. GameActivity shows the
 * expected order: init and then onCreate in its own onCreate, with every other callback forwarded
 * after super.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;
import android.content.Intent;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

import java.util.Map;

import org.json.JSONObject;

public interface IEyu {

    void init(Activity activity, EyuApiCallback callback, String gameId, String gameCode, String platformCode);

    /**
     * In LoginTest, needUI true opens the account screen and screenOritentnFlag true asks for
     * sensor landscape; with needUI false and a token stored, the welcome-back screen opens
     * instead.
     */
    void login(Activity activity, EyuApiCallback callback, boolean needUI, boolean screenOritentnFlag);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    /**
     * Takes its product from EyuHeader.eyuPurchaseInfo rather than its arguments; a null productId
     * fails with code 2001.
     */
    void Pay(Activity activity, EyuApiCallback callback);

    void payResult(JSONObject jsonObject);

    void loginResult(JSONObject jsonObject);

    void reportToServer(Activity activity, String eventName, Map extras);

    void startWelcomeAnim(Activity activity);

    void logout(Activity activity, String remark);

    void swithUser(EyuApiCallback callback);

    void exit(Activity activity, EyuBoolCallback callback);

    void onNewIntent(Activity activity, Intent intent);

    void onPermissionResponsee(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void applicationInit(Activity activity);
}
