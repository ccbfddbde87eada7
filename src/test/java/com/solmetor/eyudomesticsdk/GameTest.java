/*
 * Base for the SDK's Robolectric tests. Before each test it restarts and resets EyuServer, empties
 * the AdReport call list, wipes SPUtils storage, fixes ANDROID_ID and resets the static EyuHeader
 * and PrivacyDialog state, so no test inherits another's init, consent or OAID. The helpers set up
 * later starts, run the main looper until a condition holds, press dialog buttons, detect the
 * float ball and capture callback answers.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.i.PrivacyDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.stub.adreport.AdReport;
import com.stub.server.EyuServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts as a new install, with the server stand-in empty. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /**
     * Written to Settings.Secure, so InitTest can expect the SDK's oaid to equal it.
     */
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";
    /**
     * Fixed so that a guest account comes out as guest_ followed by this value.
     */
    public static final String UUID = "11111111-2222-3333-4444-555555555555";

    @Before
    public void newInstall() throws Exception {
        // start comes first because some tests stop the server and leave it stopped.
        EyuServer.start();
        EyuServer.reset();
        AdReport.calls.clear();
        // Utils gets the application before SPUtils is used on the next line.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // These statics outlive a test in the same JVM, so each one is reset here.
        EyuHeader.isInitStatus = false;
        EyuHeader.oaid = null;
        PrivacyDialog.isShow = false;
    }

    /** Consent and the device UUID stored, as after a first start. */
    public static void laterStart() {
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, UUID);
    }

    /**
     * Returns only after init has succeeded; a failed init keeps await waiting until its 10-second
     * deadline fails the test.
     */
    public static GameActivity startedGame() {
        laterStart();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        await(() -> game.initReply != null);
        return game;
    }

    /**
     * Checks the condition repeatedly, running the main looper's queued tasks between checks so
     * posted callbacks arrive and yielding to background threads; fails after 10000 ms.
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Idles the looper so the work posted by the click finishes before the caller checks its
     * effects.
     */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The float ball: an image that the SDK lays last on the window. */
    public static boolean showsBall(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the last child is checked, so a ball that is present but covered by a later view
        // counts as absent.
        return decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView;
    }

    /**
     * Records whichever callback fires; answered lets await wait for either outcome.
     */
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
