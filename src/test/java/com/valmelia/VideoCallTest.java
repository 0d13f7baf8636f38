/*
 * Robolectric tests for the video call bridge call against a live StandInServer that Myurl is
 * pointed at. The call first starts com.valmelia.im.MainActivity, whose server requests lead on to
 * IMActivity or to a toast. Requests answer off the main looper, so the tests poll with
 * Portal.idleUntil instead of a single idle.
 */
package com.valmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.valmelia.im.IMActivity;
import com.valmelia.request.Myurl;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * Passed to the server as its known phone; refusedPhoneShowsServersMessage shows other phones
     * being refused.
     */
    private static final String PHONE = "13800000000";

    private StandInServer server;
    private Portal portal;

    @Before
    public void startServerAndApp() throws Exception {
        // Port 0 and the module's area id; setIp must come before the screen starts so every
        // derived address points at this server.
        server = new StandInServer(0, Myurl.Area_id, PHONE);
        Myurl.setIp(server.address());
        portal = new Portal(null);
    }

    @After
    public void stopServer() {
        // Stops whichever server the field holds at that point.
        server.stop();
    }

    /** Makes the page's bridge call; follows the call screen that it opens, if any. */
    private Intent callAndFollow() throws Exception {
        portal.bridge().startToRongYunVideoCall();
        // Waits up to five seconds for a started screen or a toast; null means neither came.
        if (!Portal.idleUntil(() -> portal.nextStartedPeek() != null || ShadowToast.shownToastCount() > 0)) {
            return null;
        }
        Intent call = portal.nextStarted();
        // A toast arrived instead of a screen.
        if (call == null) {
            return null;
        }
        // The call screen receives the user id and the server base as domainIP.
        assertEquals(com.valmelia.im.MainActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("7", call.getStringExtra("userID"));
        assertEquals(server.address(), call.getStringExtra("domainIP"));
        // Running the call screen makes its request; its next started screen is returned, or null
        // after a toast or timeout.
        com.valmelia.im.MainActivity screen = Robolectric.buildActivity(com.valmelia.im.MainActivity.class, call).setup().get();
        Portal.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void knownPhoneOpensImWithTheServersToken() throws Exception {
        Portal.signIn("id", "7", "name", "张三", "phone", PHONE, "imghead", "/img/7.png");
        Intent im = callAndFollow();

        assertEquals(IMActivity.class.getName(), im.getComponent().getClassName());
        // Fetches the server's record for the phone directly and checks it holds the ry_token that
        // IMActivity received.
        String issued = new Scanner(new URL(server.address() + "/HandGovernment/ep/api/user/ry?phone=" + PHONE)
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(issued.contains("\"ryToken\":\"" + im.getStringExtra("ry_token") + "\""));
        // The same token is also saved as user_token in the user preferences.
        assertEquals(im.getStringExtra("ry_token"), portal.activity.getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("user_token", ""));
        assertEquals("张三", im.getStringExtra("name"));
    }

    @Test
    public void refusedPhoneShowsServersMessage() throws Exception {
        // A phone the server does not know; its refusal message reaches the user as a toast.
        Portal.signIn("id", "7", "phone", "13900000000");
        assertNull(callAndFollow());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutOrWithoutPhoneShowsDialogAndRequestsNothing() throws Exception {
        // Nobody signed in: the sign-in dialog appears.
        portal.bridge().startToRongYunVideoCall();
        Portal.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog signedOut = ShadowDialog.getLatestDialog();
        assertTrue(Portal.texts(signedOut.getWindow()).contains("您还未登录，请先登录"));

        // An id but no phone gives a different notice about phone-bound users.
        Portal.signIn("id", "7");
        portal.bridge().startToRongYunVideoCall();
        Portal.idleUntil(() -> ShadowDialog.getLatestDialog() != signedOut);
        String noPhone = Portal.texts(ShadowDialog.getLatestDialog().getWindow());
        assertTrue(noPhone.contains("友情提示") && noPhone.contains("该功能仅支持手机绑定用户"));
        // A full five-second wait with no screen and no toast shows nothing further happened.
        assertFalse(Portal.idleUntil(() -> portal.nextStartedPeek() != null || ShadowToast.shownToastCount() > 0));
    }

    @Test
    public void domainRequestFailuresShowToasts() throws Exception {
        Portal.signIn("id", "7", "phone", PHONE);
        server.stop();
        // A server built with another area id makes the domain data fail.
        server = new StandInServer(0, "430100", PHONE);
        Myurl.setIp(server.address());
        assertNull(callAndFollow());
        assertEquals("提示：获取域名数据异常", ShadowToast.getTextOfLatestToast());

        // A stopped server makes the domain request fail outright.
        server.stop();
        // Sets the toast count back to 0; otherwise callAndFollow's wait would end at once on the
        // earlier toast.
        ShadowToast.reset();
        assertNull(callAndFollow());
        assertEquals("提示：视频通话域名获取失败", ShadowToast.getTextOfLatestToast());
    }
}
