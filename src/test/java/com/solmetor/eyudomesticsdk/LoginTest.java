/*
 * Drives login through the SDK's own screens: a guest login that first reruns a failed init, the
 * account screen's field check and the server's verdict, and the welcome-back screen shown when a
 * token is stored, with its enter and switch buttons and its handling of a token the server
 * refuses. Each screen is found through the intent the previous activity started and is then built
 * from that intent.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.example.GameActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuRhManager;
import com.stub.server.EyuServer;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTest {

    /**
     * Login replies carry the account and token under data.
     */
    private static String field(JSONObject reply, String name) throws Exception {
        return reply.getJSONObject("data").getString(name);
    }

    /**
     * Clicks a view found by resource name, then idles the looper once so the posted work runs.
     */
    private static void tap(Activity screen, String id) {
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
        await(() -> true);
    }

    private static void logIn(EyuAccountLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "eyu_account"))).setText(account);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "eyu_password"))).setText(password);
        tap(screen, "eyu_login");
    }

    /**
     * Takes the next intent started by from, checks its target and builds that screen from it, so
     * any extras reach the new activity.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void loginBeforeInitRunsInitThenLogsTheGuestIn() throws Exception {
        // Set before the activity starts so that a login without UI succeeds as a guest.
        EyuServer.directLogin = true;
        laterStart();
        // Stopped so the activity's own init fails and login has to run init again.
        EyuServer.stop();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        await(() -> game.initError != null);
        EyuServer.start();
        // The channel manager, left without its EyuRhImp, hands the login to the default.
        game.eyu.eyuImpNow = EyuRhManager.getInstance();

        Answer login = new Answer();
        game.eyu.login(game, login, false, false);
        await(login::answered);
        List<String> paths = EyuServer.requests.stream().map(r -> r.get("path").getAsString()).collect(Collectors.toList());
        // The failed init left no record, so the list shows the retried init followed by the guest
        // login on the customer path.
        assertEquals(List.of("init", "customer"), paths);
        // The guest account is guest_ followed by the stored UUID, and its token is saved.
        assertEquals("guest_" + UUID, field(login.reply, "account"));
        assertEquals(field(login.reply, "token"), SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
        assertTrue(showsBall(game));
    }

    @Test
    public void theAccountScreenChecksItsFieldsAndTheServersAnswer() throws Exception {
        GameActivity game = startedGame();
        Answer login = new Answer();
        // needUI true opens the account screen; the last flag asks for sensor landscape.
        game.eyu.login(game, login, true, true);
        EyuAccountLoginActivity screen = opened(game, EyuAccountLoginActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());

        // An empty password gets a toast and sends nothing.
        logIn(screen, "player1", "");
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "eyu_empty_field")), ShadowToast.getTextOfLatestToast());
        assertNull(EyuServer.lastRequest(NetWorkConst.URL_LOGIN));

        logIn(screen, "player1", "secret");
        await(login::answered);
        assertEquals("player1", field(login.reply, "account"));
        assertTrue(screen.isFinishing());

        // A screen that login did not start still checks with the server; a wrong password keeps
        // it open.
        EyuAccountLoginActivity again = Robolectric.buildActivity(EyuAccountLoginActivity.class).setup().get();
        logIn(again, "player1", "wrong");
        // Waits for the refusal toast because the server's answer arrives asynchronously.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void withATokenStoredTheWelcomeBackScreenEntersOrSwitches() throws Exception {
        EyuServer.directLogin = true;
        GameActivity game = startedGame();
        // The first login stores the token, so the second one finds it and opens the welcome-back
        // screen.
        Answer guest = new Answer();
        game.eyu.login(game, guest, false, false);
        await(guest::answered);

        Answer back = new Answer();
        game.eyu.login(game, back, false, false);
        EyuReLoginActivity screen = opened(game, EyuReLoginActivity.class);
        TextView name = screen.findViewById(ResourceUtil.getId(screen, "eyu_account_name"));
        assertEquals(field(guest.reply, "account"), name.getText().toString());
        tap(screen, "eyu_enter");
        await(back::answered);
        // Entering reuses the stored token instead of issuing a new one.
        assertEquals(field(guest.reply, "token"), field(back.reply, "token"));
        assertTrue(screen.isFinishing());

        EyuReLoginActivity switching = Robolectric.buildActivity(EyuReLoginActivity.class).setup().get();
        // Switching clears the token and opens the account screen.
        tap(switching, "eyu_switch_account");
        assertEquals("", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
        opened(switching, EyuAccountLoginActivity.class);

        // A token the server does not know: enter clears it, finishes and opens the account
        // screen.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "expired");
        EyuReLoginActivity refused = Robolectric.buildActivity(EyuReLoginActivity.class).setup().get();
        tap(refused, "eyu_enter");
        await(refused::isFinishing);
        assertEquals("", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
        opened(refused, EyuAccountLoginActivity.class);
    }
}
