/*
 * Turns a Base64 token from the server into a UTF-8 string.
 */
package com.valmelia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * 解码服务器返回的 token
     */
    public static String Base64toGetToken(String token, String areaId) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
