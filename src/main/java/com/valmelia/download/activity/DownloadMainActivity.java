/*
 * Screen that hands one file download to the system DownloadManager and then shows a single line
 * naming the file; it keeps no handle on the download afterwards.
 */
package com.valmelia.download.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

/**
 * 下载界面：把 loadUrl 下载为 fileName
 */
public class DownloadMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PluginTest's download offers pass a plugin's apk address as loadUrl and a name ending in
        // .apk as fileName.
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String fileName = getIntent().getStringExtra("fileName");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(loadUrl));
        request.setTitle(fileName);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved under the app's external files Downloads directory, so the final path ends with
        // /fileName, which PluginTest checks.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);

        TextView textView = new TextView(this);
        textView.setText("正在下载：" + fileName);
        setContentView(textView);
    }
}
