package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.a.c;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.i.m;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.stub.adreport.AdReport;
import com.stub.server.EyuServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test starts as a new install of the example game: the server stand-in running and empty,
 * nothing stored, the SDK's static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    @BeforeClass
    public static void startServer() throws Exception {
        EyuServer.start();
    }

    @Before
    public void newInstall() {
        EyuServer.reset();
        AdReport.calls.clear();
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        EyuHeader.isInitStatus = false;
        EyuHeader.isDirectLogin = false;
        EyuHeader.oaid = null;
        EyuHeader.eyuPurchaseInfo = null;
        NetWorkConst.KSignKey = "";
        m.isShow = false;
        c.initApiCallback = null;
        SolmeTorApi.loginApiCallback = null;
        EyuTool.setSdkScreen(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        FloatManager.getInstance().onDestory();
    }

    /** Consent given and the device UUID stored, as after a first start. */
    protected static void laterStart() {
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, "11111111-2222-3333-4444-555555555555");
    }

    /** The game's activity, created and resumed, with its init answered. */
    protected static GameActivity startedGame() {
        laterStart();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        await(() -> game.initReply != null);
        return game;
    }

    /** The float ball on the activity's window, or null: the only image the SDK lays there but the welcome. */
    protected static ImageView floatBall(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) {
                return (ImageView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** Presses a dialog's button as the player does. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the SDK's thread talks to the server. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps the last answer of an SDK call. */
    public static class Answer implements EyuApiCallback {
        public JSONObject reply;
        public Error error;

        @Override
        public void EyuApiSuccessCallBack(JSONObject jsonObject) {
            reply = jsonObject;
        }

        @Override
        public void EyuApiFailCallBack(Error error) {
            this.error = error;
        }

        public boolean answered() {
            return reply != null || error != null;
        }
    }
}
