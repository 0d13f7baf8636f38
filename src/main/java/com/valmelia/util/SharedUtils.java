/*
 * Reads the signed-in user's fields from the private user preferences, one getter per stored key.
 */
package com.valmelia.util;

import android.content.Context;

/**
 * 登录用户的信息，保存在 "user" 中
 */
public class SharedUtils {

    /**
     * Opens the file on every call; a missing key gives the empty string, never null, so callers
     * test isEmpty.
     */
    private static String get(Context context, String key) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getUserId(Context context) {
        return get(context, "id");
    }

    public static String getUserPhone(Context context) {
        return get(context, "phone");
    }

    public static String getUserName(Context context) {
        return get(context, "name");
    }

    /**
     * Holds a path only; PluginTest expects it passed to plugins prefixed with Myurl.ip.
     */
    public static String getUserHeadImg(Context context) {
        return get(context, "imghead");
    }

    /** 短视频插件的下载地址 */
    public static String getDomain_shortVideoDownUrl(Context context) {
        // PluginTest expects startShortVideo to open this address in WebActivity.
        return get(context, "shortVideoDownUrl");
    }
}
