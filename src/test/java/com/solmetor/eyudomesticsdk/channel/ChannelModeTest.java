/*
 * Checks channel mode, where EyuRhManager drives a sample EyuRhImp that logs each call it
 * receives. Init waits TIMETOINTI, asks for the phone permission through PermissionActivity, calls
 * the server's rh/init and only then the channel; an unreachable server gives a toast and never
 * reaches the channel. Login and pay go through both the channel and the rh/ paths, and a listed
 * event reaches the channel with renamed keys while a custom one does not.
 */
package com.solmetor.eyudomesticsdk.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.GameTest;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuRhManager;
import com.solmetor.eyudomesticsdk.sdk.rhplugin.activity.PermissionActivity;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuAlertDialog;
import com.stub.server.EyuServer;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.Robolectric;

/** Runs with the channel's sample EyuRhImp on the class path (the second test run). */
public class ChannelModeTest extends GameTest {

    /**
     * Each message logged under the EyuRhImp tag is one call the channel received.
     */
    private static List<String> channelCalls() {
        return ShadowLog.getLogsForTag("EyuRhImp").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static GameActivity channelGame() {
        laterStart();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void initAsksThePermissionThenTheServerThenTheChannel() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The permission activity starts only after TIMETOINTI ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EyuRhManager.TIMETOINTI));
        Intent asked = shadowOf(game).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        assertEquals(NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES, shadowOf(permission).getLastRequestedPermission().requestCode);
        // 0 is PERMISSION_GRANTED; the activity must finish on any answer.
        permission.onRequestPermissionsResult(NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES, new String[]{"x"}, new int[]{0});
        assertTrue(permission.isFinishing());

        await(() -> game.initReply != null);
        assertNotNull(EyuServer.lastRequest(NetWorkConst.URL_RH_INIT));
        // The channel is called once, after the rh/init reply.
        assertEquals(List.of("init"), channelCalls());
    }

    @Test
    public void anUnreachableServerToastsAndFailsTheInit() {
        EyuServer.stop();
        GameActivity game = channelGame();
        // The same delay comes before the init request that fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EyuRhManager.TIMETOINTI));
        await(() -> game.initError != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(channelCalls().isEmpty());
    }

    @Test
    public void loginGoesThroughTheChannelAndTheServer() throws Exception {
        GameActivity game = channelGame();
        Answer login = new Answer();
        game.eyu.login(game, login, false, false);
        await(login::answered);
        assertEquals("channel_42", login.reply.getJSONObject("data").getString("account"));
        // The channel's login result is sent to rh/login as a JSON string under channelLogin.
        assertEquals("{\"uid\":\"channel_42\"}", EyuServer.lastRequest(NetWorkConst.URL_RH_LOGIN).getAsJsonObject("data").get("channelLogin").getAsString());
        assertEquals(List.of("loginResult 0"), channelCalls());
    }

    @Test
    public void payShowsLoadingAndHandsTheServersOrderToTheChannel() {
        GameActivity game = channelGame();
        EyuHeader.eyuPurchaseInfo = new EyuPurchaseInfo();
        EyuHeader.eyuPurchaseInfo.productId = "gems_60";
        game.eyu.Pay(game, new Answer());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog appears at once, before the server answers.
        assertTrue(loading instanceof EyuAlertDialog && loading.isShowing());

        await(() -> channelCalls().contains("Pay"));
        // It is dismissed once the order comes back and the channel's Pay runs.
        assertFalse(loading.isShowing());
        JsonObject data = EyuServer.lastRequest(NetWorkConst.URL_RH_PAY).getAsJsonObject("data");
        assertEquals("gems_60", data.get("productId").getAsString());
        assertEquals("sample", data.get("channelId").getAsString());
        // payResult comes first, with a 36-character id of hex digits and dashes.
        assertTrue(channelCalls().get(0).matches("payResult [0-9a-f-]{36}"));
    }

    @Test
    public void onlyFourEventsReachTheChannelWithTheirKeysRenamed() {
        GameActivity game = channelGame();
        game.eyu.reportToServer(game, EyuReportEventName.EYU_AF_LEVEL_ACHIEVED, new HashMap<>(Map.of("role_id", "7", "role_level", "3",
                "server_id", "s1", "server_name", "一区", "role_name", "hero", "vip_level", "2")));
        game.eyu.reportToServer(game, "custom_event", new HashMap<>(Map.of("role_id", "7")));
        // custom_event never reaches the channel, so the list has one entry, with nickName,
        // roleID, roleLv, serverID, serverName and vipLv in place of the game's keys.
        assertEquals(List.of("report EYU_LEVEL_ACHIEVED {nickName=hero, roleID=7, roleLv=3, serverID=s1, serverName=一区, vipLv=2}"), channelCalls());
    }
}
