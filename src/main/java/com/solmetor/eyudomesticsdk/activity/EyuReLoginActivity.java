/*
 * Welcome-back screen that shows the stored account name. Entering posts the stored token through
 * Http.networkWithToken and, on success, finishes through Dispatcher. A failed check, or the
 * switch button, clears the token and replaces this screen with EyuAccountLoginActivity.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.d.Http;
import com.solmetor.eyudomesticsdk.e.Dispatcher;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONObject;

/** The welcome-back screen: enters with the stored token, or switches to the account screen. */
public class EyuReLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EyuTool.applySdkScreen(this);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_relogin"));
        TextView accountName = findViewById(ResourceUtil.getId(this, "eyu_account_name"));
        // Written by Dispatcher on the last successful login.
        accountName.setText(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ACCOUNT));
        findViewById(ResourceUtil.getId(this, "eyu_enter")).setOnClickListener(v ->
                Http.networkWithToken(this, SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN), new EyuApiCallback() {
                    @Override
                    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                        Dispatcher.getInstance().send(Dispatcher.LOGIN_SUCCESS, jsonObject);
                        finish();
                    }

                    @Override
                    public void EyuApiFailCallBack(Error error) {
                        // Any failure, including a network error that Http turns into code -1, is
                        // treated like a rejected token.
                        switchAccount();
                    }
                }));
        findViewById(ResourceUtil.getId(this, "eyu_switch_account")).setOnClickListener(v -> switchAccount());
    }

    /** Forgets the stored token and opens the account screen in this one's place. */
    private void switchAccount() {
        // With the token gone, ActivityMonitor no longer shows the float ball when the game's
        // activity resumes.
        SPUtils.getInstance().remove(NetWorkConst.kEYU_USER_TOKEN);
        startActivity(new Intent(this, EyuAccountLoginActivity.class));
        // Finishing keeps this screen out of the back stack, so pressing back on the account
        // screen does not return here.
        finish();
    }
}
