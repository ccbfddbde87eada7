/*
 * Account-and-password login screen. It checks that both fields are filled and sends them through
 * Http.networkWithLogin. On success it hands the reply to Dispatcher's login handling and closes;
 * on failure it stays open and toasts the server's message.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.d.Http;
import com.solmetor.eyudomesticsdk.e.Dispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/** The account screen: logs in with an account and its password. */
public class EyuAccountLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the orientation chosen through EyuTool.setSdkScreen, if one was set.
        EyuTool.applySdkScreen(this);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_account_login"));
        EditText account = findViewById(ResourceUtil.getId(this, "eyu_account"));
        EditText password = findViewById(ResourceUtil.getId(this, "eyu_password"));
        findViewById(ResourceUtil.getId(this, "eyu_login")).setOnClickListener(v -> {
            // The account is trimmed but the password is not, so spaces in a password are kept and
            // sent.
            String accountText = account.getText().toString().trim();
            String passwordText = password.getText().toString();
            // A blank account or an empty password never reaches the server.
            if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(passwordText)) {
                EyuTool.toast(this, getString(ResourceUtil.getStringId(this, "eyu_empty_field")), false);
                return;
            }
            Http.networkWithLogin(this, accountText, passwordText, new EyuApiCallback() {
                @Override
                public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                    // Dispatcher stores the token and account from the reply's data, which
                    // EyuReLoginActivity reads later.
                    Dispatcher.getInstance().send(Dispatcher.LOGIN_SUCCESS, jsonObject);
                    finish();
                }

                @Override
                public void EyuApiFailCallBack(Error error) {
                    // The error carries the server's reply: its msg is shown.
                    try {
                        // Http's answer put the whole reply JSON in the message, so parsing it
                        // back yields msg; a reply with no msg shows an empty toast.
                        EyuTool.toast(EyuAccountLoginActivity.this, new JSONObject(error.getMessage()).optString("msg"), false);
                    } catch (JSONException e) {
                        // The message is not JSON, so it is shown as it is.
                        EyuTool.toast(EyuAccountLoginActivity.this, error.getMessage(), false);
                    }
                }
            });
        });
    }
}
