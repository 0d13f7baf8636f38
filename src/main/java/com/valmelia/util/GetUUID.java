/*
 * Returns a random UUID that is created on the first call and saved in the private device
 * preferences, so later calls and restarts get the same value until app data is cleared.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本次安装的唯一标识：首次生成后保存
 */
public class GetUUID {

    public static String getMyUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "");
        // Empty means never saved, because the lookup's default is the empty string.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk later, but the in-memory preferences already hold the value for
            // the next call.
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
