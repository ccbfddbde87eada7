/*
 * Host activity for every test: it creates one EyuImp per activity, starts init in onCreate with
 * fixed IDs and the android platform code, and stores the outcome in public fields that the tests
 * poll. Every lifecycle, permission, new-intent and activity-result callback goes to the SDK after
 * super, except onDestroy, which reaches the SDK first.
 */
package com.solmetor.eyudomesticsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.sdk.out.EyuImp;

import org.json.JSONObject;

/** The example game's activity: creates the SDK, inits it and forwards its callbacks. */
public class GameActivity extends Activity {

    public static final String TAG = "GameActivity";
    public static final String GAME_ID = "1001";
    /**
     * Also serves as the default sign key, as InitTest checks.
     */
    public static final String GAME_CODE = "demo_game";

    /**
     * Public so that tests can call the SDK directly and replace its eyuImpNow.
     */
    public final EyuImp eyu = new EyuImp();
    /** What init answered: the server's reply, or the error. */
    public JSONObject initReply;
    public Error initError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called before eyu.onCreate; its answer can come later, so tests wait on
        // initReply or initError.
        eyu.init(this, new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                Log.i(TAG, "init: " + jsonObject);
                initReply = jsonObject;
            }

            @Override
            public void EyuApiFailCallBack(Error error) {
                Log.e(TAG, "init failed: " + error.getMessage());
                initError = error;
            }
        }, GAME_ID, GAME_CODE, "android");
        eyu.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eyu.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eyu.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        eyu.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eyu.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy; JobsTest expects this call to remove the ball and send
        // exit to AdReport.
        eyu.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        eyu.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        eyu.onPermissionResponsee(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        eyu.onActivityResult(this, requestCode, resultCode, data);
    }
}
