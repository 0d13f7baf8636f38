package com.valmelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valmelia.activity.WebActivity;
import com.valmelia.damingfu.R;
import com.valmelia.web.AndroidJSInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app as the launcher starts it, and the page's side of its web view. */
final class Portal {

    final WebActivity activity;
    final WebView webView;

    /** Starts the launcher's screen (no url: the home page), or WebActivity showing url. */
    Portal(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Starting an activity that no manifest declares then throws, so tests catch unresolvable
        // screens.
        shadowOf(app).checkActivities(true);
        // The launch intent carries no "url", so WebActivity shows the home page.
        Intent intent = url == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, WebActivity.class).putExtra("url", url);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // web1 is in the fragment's layout, present once setup() has run.
        webView = activity.findViewById(R.id.web1);
    }

    String loadedUrl() {
        // null when the view has loaded nothing, as with an empty url.
        return shadowOf(webView).getLastLoadedUrl();
    }

    boolean retryShown() {
        return activity.findViewById(R.id.Rel_fault).getVisibility() == View.VISIBLE;
    }

    WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /** The bridge under the name the page calls it by. */
    AndroidJSInterface bridge() {
        // null if the bridge is not registered under "android".
        return (AndroidJSInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    Intent nextStarted() {
        // Consumes the intent; nextStartedPeek leaves it for the next read.
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent nextStartedPeek() {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Writes the signed-in user as sign-in does: key, value, key, value... */
    static void signIn(String... keysAndValues) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // Keys and values must alternate; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the app reads the user at once.
        editor.commit();
    }

    /** Runs the main looper until done holds, for up to five seconds (requests answer off it). */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms between polls so server threads can answer and post back.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        // false after five seconds; callers treat that as "nothing happened".
        return false;
    }

    /** The words that a dialog or a screen shows: title, message, buttons. */
    static String texts(Window window) {
        StringBuilder texts = new StringBuilder();
        for (TextView view : textViews(window.getDecorView(), new ArrayList<TextView>())) {
            // Title 发现新版本 and message 插件有更新，去更新？ give "发现新版本 | 插件有更新，去更新？ | ", so match with
            // contains.
            texts.append(view.getText()).append(" | ");
        }
        return texts.toString();
    }

    /** The shown views below view that show words. */
    static List<TextView> textViews(View view, List<TextView> found) {
        // Hidden views and empty texts are skipped, and children of a matched TextView are not
        // searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
