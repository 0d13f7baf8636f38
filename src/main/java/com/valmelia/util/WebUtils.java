/*
 * Reports whether the device has an active network that is connected.
 */
package com.valmelia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WebUtils {

    /**
     * 是否有可用的网络连接
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline; the method is not static, so callers
        // need an instance.
        return info != null && info.isConnected();
    }
}
