/*
 * Robolectric tests for the web screen as Portal drives it: which url loads, when the retry view
 * shows, how pull-to-refresh and the retry tap reload the page, and how the WebViewClient routes
 * links to native screens, to new web screens, or to the current view.
 */
package com.valmelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.Zhibo_Activity;
import com.valmelia.damingfu.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.GetUUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void launcherLoadsHomePageAndRegistersBridge() {
        // No url means the launcher intent, so the home page loads and the bridge is registered.
        Portal portal = new Portal(null);
        assertEquals(Myurl.homeUrl, portal.loadedUrl());
        assertFalse(portal.retryShown());
        assertNotNull(portal.bridge());
    }

    @Test
    public void emptyAddressShowsRetryView() {
        // An empty url extra is kept rather than replaced by the home page, so nothing loads and
        // the retry view shows.
        Portal portal = new Portal("");
        assertNull(portal.loadedUrl());
        assertTrue(portal.retryShown());
    }

    @Test
    public void pullDownAndRetryTapReloadAndErrorShowsRetryView() {
        Portal portal = new Portal("http://127.0.0.1/page");
        SwipeRefreshLayout swipe = portal.activity.findViewById(R.id.swipe_container);

        // Loading a blank page first lets the later check prove that the refresh reloaded the
        // screen's own url.
        portal.webView.loadUrl("about:blank");
        long now = SystemClock.uptimeMillis();
        // Pull distance in pixels, 200 dp scaled by density: at density 2.0 the finger moves 400
        // px.
        float pull = 200 * portal.activity.getResources().getDisplayMetrics().density;
        // Down, two moves and up form one drag gesture starting near the top of the layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 10 + pull / 2, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 10 + pull, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        // The gesture starts a refresh, which reloads the screen's url.
        assertTrue(swipe.isRefreshing());
        assertEquals("http://127.0.0.1/page", portal.loadedUrl());

        WebViewClient client = portal.client();
        // A load error reported to the client shows the retry view.
        client.onReceivedError(portal.webView, -2, "net::ERR", "http://127.0.0.1/page");
        assertTrue(portal.retryShown());
        // Blanking again lets the next check prove the retry tap reloaded the failed page.
        portal.webView.loadUrl("about:blank");
        portal.activity.findViewById(R.id.Rel_fault).performClick();
        assertEquals("http://127.0.0.1/page", portal.loadedUrl());
        // A new page start hides the retry view again.
        client.onPageStarted(portal.webView, "http://127.0.0.1/page", null);
        assertFalse(portal.retryShown());
    }

    @Test
    public void linksOpenTheirScreens() {
        Portal portal = new Portal("http://127.0.0.1/page");
        WebViewClient client = portal.client();

        // callapp links are handled in-app, returning true, and open the named screen.
        assertTrue(client.shouldOverrideUrlLoading(portal.webView, "callapp:zhibo"));
        assertEquals(Zhibo_Activity.class.getName(), portal.nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(portal.webView, "callapp:dianbo");
        assertEquals(Dianbo_Activitys.class.getName(), portal.nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/Callsm");
        assertEquals(CaptureActivity.class.getName(), portal.nextStarted().getComponent().getClassName());

        // The qb link with three parts opens the vod screen with those parts as an array; the dl
        // link below starts nothing.
        client.shouldOverrideUrlLoading(portal.webView, "calldp:qb:12:新闻");
        Intent vod = portal.nextStarted();
        assertEquals(DianBoNewsActivity.class.getName(), vod.getComponent().getClassName());
        assertArrayEquals(new String[]{"qb", "12", "新闻"}, vod.getStringArrayExtra("vodData"));
        client.shouldOverrideUrlLoading(portal.webView, "calldp:dl:12");
        assertNull(portal.nextStarted());

        portal.webView.loadUrl("about:blank");
        // The screen's own address loads in the current web view instead of opening a new screen.
        client.shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/page");
        assertEquals("http://127.0.0.1/page", portal.loadedUrl());
        assertNull(portal.nextStarted());

        // Read first so the expected url holds the same UUID the client appends; the first call
        // creates and saves it.
        String uuid = GetUUID.getMyUUID(portal.activity);
        // Any other link opens a new WebActivity with onapp=yes and the UUID appended, joined by &
        // when a query exists and by ? when none does.
        client.shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/news?id=3");
        Intent web = portal.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news?id=3&onapp=yes&uuid=" + uuid, web.getStringExtra("url"));
        client.shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/news");
        assertEquals("http://127.0.0.1/news?onapp=yes&uuid=" + uuid, portal.nextStarted().getStringExtra("url"));
    }

    @Test
    public void reporterLinkNeedsSignIn() {
        Portal portal = new Portal("http://127.0.0.1/page");
        // Without a signed-in user the reporter link only shows a toast.
        portal.client().shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/callcms");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(portal.nextStarted());

        // With an id and a location saved, the link starts the reporter screen, passing them as
        // userid and address.
        Portal.signIn("id", "7", "location", "浏阳");
        portal.client().shouldOverrideUrlLoading(portal.webView, "http://127.0.0.1/callcms");
        Intent reporter = portal.nextStarted();
        assertEquals(com.valmelia.reporter.activity.MainActivity.class.getName(), reporter.getComponent().getClassName());
        assertEquals("7", reporter.getStringExtra("userid"));
        assertEquals("浏阳", reporter.getStringExtra("address"));
    }
}
