package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.d.x;
import com.solmetor.eyudomesticsdk.e.s;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account screen: logs in with an account and its password.
 */
public class EyuAccountLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EyuTool.getSdkScreen() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(EyuTool.getSdkScreen());
        }
        setContentView(ResourceUtil.getLayoutId(this, "eyu_account_login"));
        EditText account = findViewById(ResourceUtil.getId(this, "eyu_account"));
        EditText password = findViewById(ResourceUtil.getId(this, "eyu_password"));
        findViewById(ResourceUtil.getId(this, "eyu_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountText = account.getText().toString().trim();
                String passwordText = password.getText().toString();
                if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(passwordText)) {
                    EyuTool.toast(EyuAccountLoginActivity.this, getString(ResourceUtil.getStringId(EyuAccountLoginActivity.this, "eyu_empty_field")), false);
                    return;
                }
                x.networkWithLogin(EyuAccountLoginActivity.this, accountText, passwordText, new EyuApiCallback() {
                    @Override
                    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
                        s.getInstance().send(s.LOGIN_SUCCESS, jsonObject);
                        finish();
                    }

                    @Override
                    public void EyuApiFailCallBack(Error error) {
                        EyuTool.toast(EyuAccountLoginActivity.this, serverMessage(error), false);
                    }
                });
            }
        });
    }

    /**
     * The msg of the server's reply that the error carries.
     */
    private static String serverMessage(Error error) {
        try {
            return new JSONObject(error.getMessage()).optString("msg");
        } catch (JSONException e) {
            return error.getMessage();
        }
    }
}
