/*
 * Exercises the SDK once init has succeeded: pay outcomes by server state and product, event
 * reports renamed for AdReport and the server, the three-second welcome view, logout answering a
 * pending user switch, the exit dialog, permission results by request code, and how the lifecycle
 * affects AdReport and the float ball.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.stub.adreport.AdReport;
import com.stub.server.EyuServer;

import java.time.Duration;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class JobsTest extends GameTest {

    /**
     * Fills the global purchase info that Pay reads, with a fixed price of 6.00, then waits for
     * either callback.
     */
    private static Answer pay(GameActivity game, String productId) {
        EyuHeader.eyuPurchaseInfo = new EyuPurchaseInfo();
        EyuHeader.eyuPurchaseInfo.productId = productId;
        EyuHeader.eyuPurchaseInfo.price = "6.00";
        Answer answer = new Answer();
        game.eyu.Pay(game, answer);
        await(answer::answered);
        return answer;
    }

    @Test
    public void payIsUnpaidUnlessBillingSaysPaidAndRefusedWithoutAProduct() throws Exception {
        GameActivity game = startedGame();
        // With EyuServer.paid unset the order is still created, but it fails with code 2002,
        // carried as JSON in the error message.
        assertEquals(2002, new JSONObject(pay(game, "gems_60").error.getMessage()).getInt("code"));
        JsonObject order = EyuServer.lastRequest(NetWorkConst.URL_PAY);
        assertEquals("gems_60", order.getAsJsonObject("data").get("productId").getAsString());

        EyuServer.paid = true;
        assertEquals(0, pay(game, "gems_60").reply.getInt("code"));
        // Checked after paid is set, so the 2001 comes from the missing product and not from the
        // payment state.
        assertEquals(2001, new JSONObject(pay(game, null).error.getMessage()).getInt("code"));
    }

    @Test
    public void reportRenamesTheEventForTheAdsAndTheServer() {
        GameActivity game = startedGame();
        // An empty event name reaches neither AdReport nor the server, as the counts below show.
        game.eyu.reportToServer(game, "", new HashMap());
        game.eyu.reportToServer(game, EyuReportEventName.EYU_AF_LEVEL_ACHIEVED, new HashMap<>(Map.of("role_id", "7")));
        await(() -> EyuServer.lastRequest(NetWorkConst.URL_EVENT) != null);
        // The first AdReport entry is the activity's onResume, so only the later calls are
        // compared; EYU_AF_LEVEL_ACHIEVED goes out as role_level_up.
        assertEquals(List.of("onEvent role_level_up {\"role_id\":\"7\"}"), AdReport.calls.subList(1, AdReport.calls.size()));
        JsonObject data = EyuServer.lastRequest(NetWorkConst.URL_EVENT).getAsJsonObject("data");
        assertEquals("role_level_up", data.get("event").getAsString());
        assertEquals("7", data.getAsJsonObject("params").get("role_id").getAsString());
        // Two requests in total: init and the one event.
        assertEquals(2, EyuServer.requests.size());
    }

    @Test
    public void theWelcomeViewCoversTheGameForThreeSeconds() {
        GameActivity game = startedGame();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int shown = decor.getChildCount();
        game.eyu.startWelcomeAnim(game);
        assertEquals(shown + 1, decor.getChildCount());
        // Moving the looper clock forward three seconds runs the posted removal of the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, decor.getChildCount());
    }

    @Test
    public void logoutAfterSwitchUserAnswersTheSwitchCallback() {
        GameActivity game = startedGame();
        Answer switched = new Answer();
        game.eyu.swithUser(switched);
        game.eyu.logout(game, "");
        // Once logout runs, the pending switch callback receives an empty JSON object.
        assertEquals(0, switched.reply.length());
    }

    @Test
    public void exitAsksThePlayer() {
        GameActivity game = startedGame();
        List<Boolean> answers = new ArrayList<>();
        // Each exit shows a new dialog; positive answers true and negative answers false, in call
        // order.
        game.eyu.exit(game, answers::add);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        game.eyu.exit(game, answers::add);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void aRefusedStorageToastsAndAnUnknownCodeOnlyLogs() {
        GameActivity game = startedGame();
        // 4711 is not a request code the SDK knows, so it shows no toast and only logs.
        game.onRequestPermissionsResult(4711, new String[]{"x"}, new int[]{-1});
        assertNull(ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(NetWorkConst.EYUTAG);
        assertEquals("权限code未定义", logs.get(logs.size() - 1).msg);
        // Only the storage code shows the refusal toast.
        game.onRequestPermissionsResult(NetWorkConst.PERMISSION_CODE_OF_STORAGE, new String[]{"x"}, new int[]{-1});
        assertEquals(game.getString(ResourceUtil.getStringId(game, "eyu_storage_refused")), ShadowToast.getTextOfLatestToast());
        // Only init reached the server; permission answers send nothing.
        assertEquals(1, EyuServer.requests.size());
    }

    @Test
    public void lifecycleReachesTheAdsAndDestroyTakesTheBallAndTheMonitorAway() {
        laterStart();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // A stored token counts as logged in, so resume shows the ball and pause removes it.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "logged-in");
        controller.pause();
        assertFalse(showsBall(game));
        controller.resume();
        assertTrue(showsBall(game));
        // AdReport gets each resume and pause, with the activity's simple name.
        assertEquals(List.of("onResume GameActivity", "onPause GameActivity", "onResume GameActivity"), AdReport.calls);

        controller.pause().stop().destroy();
        assertFalse(showsBall(game));
        assertTrue(AdReport.calls.contains("exit"));
        // A new activity, with the token still stored, shows no ball after the destroy.
        assertFalse(showsBall(Robolectric.buildActivity(GameActivity.class).setup().get()));
    }
}
