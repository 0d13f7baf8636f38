/*
 * Robolectric tests for the bridge's plugin calls. Each test starts the launcher screen, fakes
 * installed plugins through the shadow package manager, calls a bridge method and idles the main
 * looper so the posted work runs, then checks dialog texts, toasts or started intents.
 * assertUpdateDownloads follows an offer's positive button into DownloadMainActivity and the
 * shadow DownloadManager.
 */
package com.valmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.valmelia.activity.WebActivity;
import com.valmelia.damingfu.R;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.request.Myurl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /**
     * Semicolon-separated module fields: the tests show the first naming the plugin in dialogs and
     * in the apk file name, and a download address appended as a last field where one is needed.
     */
    private static final String MODULE = "交通;1;%E4%BA%A4%E9%80%9A;1.0;com.example.traffic;com.example.traffic.MainActivity;";

    private Portal portal;

    @Before
    public void launch() {
        portal = new Portal(null);
    }

    private static void idle() {
        // Bridge methods only post to the main looper, so nothing they show or start exists until
        // this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogTexts() {
        // Uses the newest dialog shown anywhere, so it must be read right after the call that
        // opened it.
        return Portal.texts(ShadowDialog.getLatestDialog().getWindow());
    }

    private void install(String packageName, String versionName, String activity) {
        // One fake package with one activity; the package manager then reports it installed at
        // versionName, which the tests expect the bridge to compare with the Myurl version names.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.activities = new ActivityInfo[]{new ActivityInfo()};
        info.activities[0].packageName = packageName;
        info.activities[0].name = activity;
        shadowOf(portal.activity.getPackageManager()).installPackage(info);
    }

    /** Presses 确定 on the update dialog and checks the download that the download screen starts. */
    private void assertUpdateDownloads(String loadUrl, String fileName) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains any work the click posted before the started intent is read.
        idle();
        Intent intent = portal.nextStarted();
        assertEquals(DownloadMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs onCreate, which enqueues the request with the shadow DownloadManager.
        DownloadMainActivity screen = Robolectric.buildActivity(DownloadMainActivity.class, intent).setup().get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Takes the newest request, since earlier offers in the same test have already enqueued
        // theirs.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        assertEquals(loadUrl, request.getUri().toString());
        // Only the end of the path is compared, as the directory part comes from the app's
        // external files location.
        assertTrue(request.getDestination().getPath().endsWith("/" + fileName));
    }

    @Test
    public void pluginsNotInstalledAreDownloaded() {
        // Nothing is installed here; the saved short-video address is read when the call runs.
        Portal.signIn("id", "7", "shortVideoDownUrl", "http://127.0.0.1/shortvideo.html");

        // Call center and parking each offer a download from their Myurl address under a fixed apk
        // name.
        portal.bridge().startCallCenter();
        idle();
        assertTrue(latestDialogTexts().contains("发现浏阳智慧环保视频通话插件，是否需要下载?"));
        assertUpdateDownloads(Myurl.callcenterUrl, "浏阳智慧环保呼叫中心.apk");

        portal.bridge().startParking();
        idle();
        assertUpdateDownloads(Myurl.parkinglotUrl, "浏阳智慧停车.apk");

        // Module data ending in an address gets the same offer, downloading that address as the
        // first field plus .apk.
        portal.bridge().startOpenAPP(MODULE + "http://127.0.0.1/traffic.apk");
        idle();
        assertTrue(latestDialogTexts().contains("发现交通插件，是否需要下载?"));
        assertUpdateDownloads("http://127.0.0.1/traffic.apk", "交通.apk");

        // Short video opens its saved address in WebActivity instead of offering a download.
        portal.bridge().startShortVideo();
        idle();
        Intent web = portal.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/shortvideo.html", web.getStringExtra("url"));
    }

    @Test
    public void pluginAtExpectedVersionOpensWithTheUser() {
        Portal.signIn("id", "7", "name", "张三", "password", "pw", "phone", "13800000000", "imghead", "/img/7.png");
        // Installed at exactly callcenterVersionName, so the call launches the plugin's activity
        // directly.
        install("com.valmelia.hbcallcenter", Myurl.callcenterVersionName, "com.bairuitech.callcenter.WelcomeActivity");

        portal.bridge().startCallCenter();
        idle();
        Intent plugin = portal.nextStarted();
        assertEquals("com.bairuitech.callcenter.WelcomeActivity", plugin.getComponent().getClassName());
        // The stored user fields reach the plugin under its own extra names.
        assertEquals("7", plugin.getStringExtra("uid"));
        assertEquals("张三", plugin.getStringExtra("userName"));
        assertEquals("pw", plugin.getStringExtra("passWord"));
        assertEquals(Myurl.ip + "/img/7.png", plugin.getStringExtra("userImg"));
        assertEquals("13800000000", plugin.getStringExtra("userPhone"));
    }

    @Test
    public void pluginAtAnotherVersionOffersTheUpdate() {
        // Version 0.9 differs from parkinglotVersionName, so the call shows the update notice
        // instead of opening.
        install("com.liuyangtest", "0.9", "com.liuyangtest.MainActivity");

        portal.bridge().startParking();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(latestDialogTexts().contains("发现新版本 | 插件有更新，去更新？"));
        // Cancelling the update still opens the installed plugin as it is.
        notice.findViewById(R.id.notice_cancel).performClick();
        assertEquals("com.liuyangtest.MainActivity", portal.nextStarted().getComponent().getClassName());

        portal.bridge().startParking();
        idle();
        // Yes leads to a second dialog confirming the download, then the usual download screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_yes).performClick();
        assertTrue(latestDialogTexts().contains("浏阳智慧停车插件更新，是否需要下载?"));
        assertUpdateDownloads(Myurl.parkinglotUrl, "浏阳智慧停车.apk");
    }

    @Test
    public void moduleDataRules() {
        // Too few fields give a toast saying the fields are wrong.
        portal.bridge().startOpenAPP("交通;0;x");
        idle();
        assertEquals("提示：监听字段不正确", ShadowToast.getTextOfLatestToast());

        // With the second field 0 and nobody signed in, the call asks for sign-in.
        portal.bridge().startOpenAPP(MODULE.replace("交通;1;", "交通;0;") + "http://127.0.0.1/traffic.apk");
        idle();
        assertTrue(latestDialogTexts().contains("您还未登录,请先登录!"));

        // Without an address there is nothing to download, so a toast reports the plugin missing
        // instead of an offer.
        portal.bridge().startOpenAPP(MODULE);
        idle();
        assertEquals("未发现交通插件，请联系管理员", ShadowToast.getTextOfLatestToast());
    }
}
