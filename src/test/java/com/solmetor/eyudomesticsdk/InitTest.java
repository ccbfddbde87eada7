/*
 * Covers the first start. Accepting the privacy dialog stores consent, reads the OAID and asks for
 * the phone permission before any request goes out. Answering that permission, even with a
 * refusal, lets init reach the server with a header holding the game code, UUID and OAID, and an
 * MD5 sign of the data followed by the game code. Refusing the dialog must send nothing.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.stub.server.EyuServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.Robolectric;

public class InitTest extends GameTest {

    @Test
    public void firstStartAsksConsentAndThePhonePermissionThenInits() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY));
        await(() -> EyuHeader.oaid != null);
        assertEquals(ANDROID_ID, EyuHeader.oaid);
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES, asked.requestCode);
        assertTrue(EyuServer.requests.isEmpty());

        // -1 is PERMISSION_DENIED; init must still go ahead without the phone state.
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        await(() -> game.initReply != null);
        assertTrue(EyuHeader.isInitStatus);
        JsonObject init = EyuServer.lastRequest(NetWorkConst.URL_INIT);
        JsonObject header = init.getAsJsonObject("header");
        assertEquals(GameActivity.GAME_CODE, header.get("gameCode").getAsString());
        assertEquals(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID), header.get("uuid").getAsString());
        assertEquals(ANDROID_ID, header.get("oaid").getAsString());
        // Parsed again with org.json so that key order and escaping follow JSONObject.toString
        // before the sign is recomputed.
        String data = new JSONObject(init.get("data").toString()).toString();
        assertEquals(EncryptUtils.encryptMD5ToString(data + GameActivity.GAME_CODE), init.get("sign").getAsString());
    }

    @Test
    public void refusingThePrivacyDialogSendsNothing() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Gives background work time to start; await with a true condition then idles the main
        // looper once so posted tasks run before the checks.
        Thread.sleep(200);
        await(() -> true);
        // SPUtils returns an empty string for a missing key, so consent was never stored.
        assertEquals("", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY));
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertTrue(EyuServer.requests.isEmpty());
        assertNull(game.initReply);
        assertNull(game.initError);
    }
}
