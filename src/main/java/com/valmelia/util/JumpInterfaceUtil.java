/*
 * Opens WebActivity with the given url.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.Intent;

import com.valmelia.activity.WebActivity;

public class JumpInterfaceUtil {

    /**
     * 在网页界面打开地址（标题、内容可为空，网页界面不用）
     */
    public static void setData(Context context, String url, String title, String content) {
        Intent intent = new Intent(context, WebActivity.class);
        // Always put, so WebActivity never falls back to the home page, even for an empty url.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
