/*
 * Reads the UMENG_CHANNEL meta-data string from the app's own manifest and maps it to the matching
 * privacy policy or user agreement link in Url. Both getters call getApplicationPlaceholders each
 * time, so the package manager is queried on every call. Missing application info, missing
 * meta-data or a failed lookup all produce an empty channel, and so an empty url.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welsalia.comm.net.Url;

public class ChannelUtil {
    /**
     * 获取manifest中Application标签下的占位符数据
     *
     * @param context 上下文
     * @return 返回占位符数据（获取的是String类型）
     */
    public static String getApplicationPlaceholders(Context context) {
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is required: without this flag the returned metaData bundle is not
            // filled in, and the method would always fall through to "".
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return "";
            }
            // Reads the UMENG_CHANNEL meta-data entry from the Application tag in the manifest;
            // "" when there is no such string entry.
            channel = metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the trace is printed and channel keeps its initial "", so callers never
            // see the exception.
            e.printStackTrace();
        }
        return channel;
    }


    //获得隐私政策url
    public static String getPrivacyUrl(Context context) {
        // Never null: every path above returns a literal or a getString call with a "" default.
        // This matters because switching on a null String throws.
        String packName = getApplicationPlaceholders(context);
        String url = "";
        // Matching is exact and case-sensitive. Unknown channels leave the url as "".
        switch (packName) {
            case "test":
                url = Url.testPrivacyUrl;
                break;
            case "vivo":
                url = Url.vivoPrivacyUrl;
                break;
            case "qq":
                url = Url.qqPrivacyUrl;
                break;
            case "oppo":
                url = Url.oppoPrivacyUrl;
                break;
            case "huawei":
                url = Url.huaweiPrivacyUrl;
                break;
            case "xiaomi":
                url = Url.xiaomiPrivacyUrl;
                break;
        }
        return url;
    }


    //获得用户协议url
    public static String getUserUrl(Context context) {
        String packName = getApplicationPlaceholders(context);
        String url = "";
        // Same channel names as getPrivacyUrl. For example, "huawei" returns Url.huaweiUserUlr,
        // while "test" and any unlisted value return "".
        switch (packName) {
            case "test":
                url = Url.testUserUlr;
                break;
            case "vivo":
                url = Url.vivoUserUlr;
                break;
            case "qq":
                url = Url.qqUserUlr;
                break;
            case "oppo":
                url = Url.oppoUserUlr;
                break;
            case "huawei":
                url = Url.huaweiUserUlr;
                break;
            case "xiaomi":
                url = Url.xiaomiUserUlr;
                break;
        }
        return url;
    }

}
