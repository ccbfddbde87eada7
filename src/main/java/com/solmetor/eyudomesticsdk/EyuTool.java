/*
 * Static helpers for device and locale details, the SDK screens' orientation, toasts and the
 * stored device UUID. The orientation lives in one static field that setSdkScreen writes and every
 * SDK screen reads through applySdkScreen. setUUID drives the READ_PHONE_STATE flow. When the
 * permission is already granted, it stores the ids and starts init at once. Otherwise it parks the
 * callback in PhonePermission and asks, and the permission answer later runs setDeviceUUID and
 * init. setDeviceALLPlatfrom writes the UUID only when none is stored, so the first value stays.
 */
package com.solmetor.eyudomesticsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.solmetor.eyudomesticsdk.a.PhonePermission;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.d.Http;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class EyuTool {

    /**
     * Shared by every SDK screen; UNSPECIFIED means each screen keeps its own orientation, which
     * is what applySdkScreen checks for.
     */
    private static int sdkScreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @SuppressLint("HardwareIds")
    public static String getEyuRealAndroidId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUUID(Context context) {
        // Returns what setDeviceALLPlatfrom stored, and the context is not read; before that
        // store, this is whatever SPUtils gives for a missing key.
        return SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
    }

    public static String getCountry(Context context) {
        // Takes the first configured locale, the user's top preference; getLocales needs API 24.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The time now, in seconds. */
    public static String getTimeStame() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getUserAgent(Context context) {
        // The runtime's http.agent system property; the context is not read.
        return System.getProperty("http.agent");
    }

    public static String eyuMacAddress(Context context) {
        return DeviceUtils.getMacAddress();
    }

    /** Logs the settings that an integrator fills in the string resources. */
    public static void testSolmeTor(Activity activity) {
        // Each name is looked up as a string resource in the app's package; a name that is missing
        // gives id 0, and getString then throws.
        for (String name : new String[]{"EYU_PID", "EYU_CID", "EYU_AD_CHANNEL", "EYU_HOST"}) {
            Logger.d(name + ": " + activity.getString(ResourceUtil.getStringId(activity, name)));
        }
    }

    /** The orientation that the SDK's own screens ask for from now on. */
    public static void setSdkScreen(int orientation) {
        sdkScreen = orientation;
    }

    /** Asks that orientation for an SDK screen, when one is set. */
    public static void applySdkScreen(Activity activity) {
        // Only a value set through setSdkScreen overrides the screen's own orientation; the SDK
        // screens call this right after super.onCreate.
        if (sdkScreen != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(sdkScreen);
        }
    }

    /** Stores the UUID and inits when READ_PHONE_STATE is granted; else asks it, and PhonePermission goes on. */
    public static void setUUID(Activity activity, EyuApiCallback callback) {
        // When the permission is already granted, the whole flow runs here and no permission
        // dialog appears.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            setDeviceUUID(activity);
            Http.networkWithInit(activity, callback, true);
        } else {
            // Parked in a static so the permission-result path can continue init with the same
            // callback; a second setUUID before the answer replaces it.
            PhonePermission.initApiCallback = callback;
            // The answer comes back to the activity under this request code.
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
        }
    }

    /** Reads the device id where granted and still given (API 28 and below), then stores the ids. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void setDeviceUUID(Activity activity) {
        // Empty means no device id; setDeviceALLPlatfrom then keeps any stored device id and falls
        // back to a random UUID.
        String deviceId = "";
        // Above API 28 getDeviceId is not given to ordinary apps, so it is tried only at 28 and
        // below.
        if (Build.VERSION.SDK_INT <= 28 && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Any exception, such as a SecurityException, leaves the id empty and the flow
                // goes on.
                deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
            }
        }
        setDeviceALLPlatfrom(activity, deviceId);
    }

    /** Stores a device id, and a UUID when none is stored: from the device id if any, else random. */
    public static void setDeviceALLPlatfrom(Activity activity, String deviceId) {
        // An empty id leaves the device id stored earlier in place.
        if (!TextUtils.isEmpty(deviceId)) {
            SPUtils.getInstance().put(NetWorkConst.kEYU_REALIMEI, deviceId);
        }
        // Once a UUID is stored it never changes here; a later call keeps the first value, even
        // when it has a device id.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID))) {
            // nameUUIDFromBytes gives a name-based UUID, so the same device id always yields the
            // same UUID if the stored one is ever cleared; with no id, a random one is made.
            UUID uuid = TextUtils.isEmpty(deviceId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8));
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, uuid.toString());
        }
    }

    public static void toast(Activity activity, String message, boolean isLong) {
        // Posted to the UI thread, so callers on Dispatcher's background thread can show a toast
        // too.
        activity.runOnUiThread(() -> Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the refusal toast once if any result is a denial; an empty results array, as on a
     * cancelled request, shows nothing, and the request code and permissions are not read.
     */
    public static void onPermissionStorage(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                toast(activity, activity.getString(ResourceUtil.getStringId(activity, "eyu_storage_refused")), false);
                return;
            }
        }
    }
}
