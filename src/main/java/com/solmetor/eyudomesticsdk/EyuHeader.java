/*
 * Builds the map of app, device and channel fields sent as a common request header, mixing static
 * fields that callers set beforehand with values read from the Context, shared preferences, device
 * utilities and HumeSDK. The static fields are process-wide shared state. gameCode and gameId must
 * be set before getPublickHeader runs, or the process exits. platform is read once and then kept,
 * while pid and cid are reloaded from string resources on every call.
 */
package com.solmetor.eyudomesticsdk;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.hume.readapk.HumeSDK;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class EyuHeader {

    public static String gameCode;
    public static String gameId;
    public static String cid;
    public static String pid;
    public static String scid;
    public static String liaPayCode;
    public static String wechatPayCode;
    /**
     * Volatile, so a value written by one thread is seen by threads that later build a header.
     */
    public static volatile String oaid;//唯一标识
    public static String subId;
    public static String platform;

    public static EyuPurchaseInfo eyuPurchaseInfo;//保存支付信息的
    public static boolean isneedui;
    public static String ReportPlatform = "";
    public static String ext1;
    public static String ext2;
    public static String ext3;
    public static boolean indulgeStatus;
    public static boolean LoginBindStatus;
    public static volatile boolean isDirectLogin;
    public static volatile boolean isInitStatus;
    public static String regTime = "";
    public static boolean isForceRealName;

    /**
     * Returns a new HashMap on each call, so callers may change it without touching later headers.
     */
    public static HashMap<String, String> getPublickHeader(Context context) {
        HashMap<String, String> header = new HashMap();
        // Only the first call reads the resource, and later calls reuse the cached field.
        if (platform == null) {
            platform = context.getString(ResourceUtil.getStringId(context, "platform"));
        }
        // System.exit ends the whole process, so a null or empty gameCode or gameId is fatal
        // rather than sent as blank.
        if (EyuHeader.gameCode == null || EyuHeader.gameCode.equals("")) {
            Logger.e("gameCode不可为空,已经手动断掉进程");
            System.exit(0);
        }
        if (EyuHeader.gameId == null || EyuHeader.gameId.equals("")) {
            Logger.e("gameId不可为空,已经手动断掉进程");
            System.exit(0);
        }
        header.put("platform", platform);
        header.put("gameCode", EyuHeader.gameCode);
        header.put("gameId", EyuHeader.gameId);
        header.put("idfa","");

        String realImei = SPUtils.getInstance().getString(NetWorkConst.kEYU_REALIMEI);
        header.put("imei", realImei == null ? "" : realImei);
        header.put("oaid", EyuHeader.oaid == null ? "" : EyuHeader.oaid);
        String androidId = EyuTool.getEyuRealAndroidId();
        header.put("androidId", androidId == null ? "" : androidId);
        header.put("uuid", EyuTool.getUUID(context));
        header.put("country", EyuTool.getCountry(context));
        header.put("langugae", EyuTool.getSystemLanguage());
        // Calls getUUID a second time, so this field holds whatever that second call returns.
        header.put("appsFlyDevId", EyuTool.getUUID(context));
        header.put("mac", EyuTool.eyuMacAddress(context));
        header.put("gpId", SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_REAL_GPID));

        header.put("netType", NetworkUtils.getNetworkType().toString());
        header.put("osVersion", DeviceUtils.getSDKVersionName());
        header.put("sdkVersion", context.getString(ResourceUtil.getStringId(context, "sdk_version")));
        header.put("packageVersion", AppUtils.getAppVersionName());
        header.put("phoneModel", DeviceUtils.getModel());
        header.put("timeStamp", EyuTool.getTimeStame());
        header.put("device", "2");
        // Normalizing writes the empty string back into the static field, so later readers of ext1
        // to ext3 also see an empty string instead of null.
        EyuHeader.ext1 = EyuHeader.ext1 == null ? "" : EyuHeader.ext1;
        header.put("ext1", EyuHeader.ext1);
        EyuHeader.ext2 = EyuHeader.ext2 == null ? "" : EyuHeader.ext2;
        header.put("ext2", EyuHeader.ext2);
        EyuHeader.ext3 = EyuHeader.ext3 == null ? "" : EyuHeader.ext3;
        header.put("ext3", EyuHeader.ext3);
        // This cid entry is only provisional, because the put a few lines below replaces it. For
        // example, if the field held "a" and the EYU_CID resource is "b", the header and
        // EyuHeader.cid both end up as "b".
        header.put("cid", EyuHeader.cid == null ? "" : EyuHeader.cid);
        header.put("scid", EyuHeader.scid == null ? "" : EyuHeader.scid);
        header.put("subId", EyuHeader.subId == null ? "" : EyuHeader.subId);
        // Any pid set earlier is discarded and replaced by the EYU_PID resource on each call.
        EyuHeader.pid = context.getString(ResourceUtil.getStringId(context, "EYU_PID"));
        header.put("pid", EyuHeader.pid == null ? "" : EyuHeader.pid);
        EyuHeader.cid = context.getString(ResourceUtil.getStringId(context, "EYU_CID"));
        header.put("cid", EyuHeader.cid == null ? "" : EyuHeader.cid);


        // toutiaoAppId
        String toutiaoAppId = context.getString(ResourceUtil.getStringId(context, "EYU_TOUTIAO_APPID"));
        header.put("toutiaoAppId", toutiaoAppId == null ? "" : toutiaoAppId);
        // build.serial
        String build_serial = Build.SERIAL;
        header.put("build_serial", build_serial == null ? "" : build_serial);
        // openudid
        String openudid = EyuTool.getEyuRealAndroidId();
        // Uses the same source as androidId, so both entries carry one value.
        header.put("openudid", openudid == null ? "" : openudid);
        // toutiaoUA
        String UA = EyuTool.getUserAgent(context);
        header.put("toutiaoUA", UA == null ? "" : UA);
        // toutiaoChannel
        String toutiao_channel = "";
        String toutiao_channel_version = "";
        // Both values start empty. If getChannel throws, both stay empty. If only getVersion
        // throws, the channel already read is kept.
        try {
            toutiao_channel = HumeSDK.getChannel(context);
            toutiao_channel_version = HumeSDK.getVersion();
        } catch (Exception e) {
            // HumeSDK failed; keep the values read so far
        } catch (NoClassDefFoundError el) {
            // HumeSDK not bundled; keep the values read so far
        }
        // The null checks also cover HumeSDK returning null without throwing.
        header.put("toutiao_channel", toutiao_channel == null ? "" : toutiao_channel);
        header.put("toutiao_channel_version", toutiao_channel_version == null ? "" : toutiao_channel_version);
        return header;
    }
}
