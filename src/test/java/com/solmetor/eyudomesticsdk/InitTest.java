package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.i.m;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.stub.server.EyuServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitTest extends GameTest {

    @Test
    public void firstStartAsksConsentAndThePhonePermissionThenInits() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        assertTrue(m.isShow);

        press(privacy, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY));
        await(() -> EyuHeader.oaid != null);
        assertEquals(ANDROID_ID, EyuHeader.oaid);
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES, asked.requestCode);
        assertTrue(EyuServer.requests.isEmpty());

        game.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> game.initReply != null);
        assertEquals(0, game.initReply.getInt("code"));
        assertTrue(EyuHeader.isInitStatus);
        String uuid = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
        assertFalse(uuid.isEmpty());

        JsonObject init = EyuServer.lastRequest(NetWorkConst.URL_INIT);
        JsonObject header = init.getAsJsonObject("header");
        assertEquals(GameActivity.GAME_CODE, header.get("gameCode").getAsString());
        assertEquals(uuid, header.get("uuid").getAsString());
        assertEquals(ANDROID_ID, header.get("oaid").getAsString());
        String data = new JSONObject(init.getAsJsonObject("data").toString()).toString();
        assertEquals(EncryptUtils.encryptMD5ToString(data + GameActivity.GAME_CODE), init.get("sign").getAsString());
    }

    @Test
    public void laterStartInitsWithNoDialog() {
        GameActivity game = startedGame();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("11111111-2222-3333-4444-555555555555",
                EyuServer.lastRequest(NetWorkConst.URL_INIT).getAsJsonObject("header").get("uuid").getAsString());
        assertTrue(EyuHeader.isInitStatus);
        assertNull(game.initError);
    }

    @Test
    public void refusingThePrivacyDialogSendsNothing() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(m.isShow);
        assertEquals("", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY));
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertTrue(EyuServer.requests.isEmpty());
        assertNull(game.initReply);
        assertNull(game.initError);
    }

    @Test
    public void aServerThatIsDownReachesTheFail() throws Exception {
        EyuServer.stop();
        try {
            laterStart();
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            await(() -> game.initError != null);
            assertEquals(-1, new JSONObject(game.initError.getMessage()).getInt("code"));
            assertFalse(EyuHeader.isInitStatus);
        } finally {
            EyuServer.start();
        }
    }
}
