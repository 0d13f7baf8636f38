package com.valmelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valmelia.request.Myurl;
import com.valmelia.web.AndroidJSInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Start example, not in the default test run: does the host's part. It starts the stand-in server
 * on a free port, starts the app's launcher, prints what the screen holds, then taps the links and
 * makes the bridge calls given, printing what each opens. Screens of the app are opened in turn.
 *   -Duser=id=7,name=张三,phone=13800000000   the signed-in user, written as sign-in would
 *   -Dknown=13800000000                       phones the stand-in server knows
 *   -Dtap="callapp:zhibo callcms"             links tapped in the page
 *   -Dcall="startCallCenter startOpenAPP:..." bridge calls, an argument after the first ':'
 *   -Dpress=确定                              dialog buttons pressed whenever they show
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Screens from all activities are read from the application, not one activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once when the test is constructed.
     */
    private final List<String> press = words("press");
    /**
     * Count already reported, so only new toasts are printed.
     */
    private int toasts;
    /**
     * Last dialog reported, so the same dialog is not pressed twice.
     */
    private Dialog dialog;

    private static List<String> words(String property) {
        String value = System.getProperty(property, "").trim();
        // An unset or blank property gives no words; words split on any whitespace.
        return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split("\\s+"));
    }

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port; without -Dknown the server gets one empty phone.
        StandInServer server = new StandInServer(0, Myurl.Area_id, System.getProperty("known", "").split(","));
        // Must precede the Portal so the home page and every request use this server.
        Myurl.setIp(server.address());
        // Pairs without '=' are skipped; a value may contain '=' but not ','.
        for (String pair : System.getProperty("user", "").split(",")) {
            if (pair.contains("=")) {
                Portal.signIn(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Portal portal = new Portal(null);
        System.out.println("stand-in server: " + server.address() + "\npage loaded: " + portal.loadedUrl()
                + "\nretry view shown: " + portal.retryShown() + "\nbridge: " + portal.bridge().getInterface());
        for (String link : words("tap")) {
            System.out.println("> tap " + link);
            // Called directly, as the web view would for a tapped link.
            portal.client().shouldOverrideUrlLoading(portal.webView, link);
            report();
        }
        for (String call : words("call")) {
            System.out.println("> call " + call);
            String[] nameAndArgument = call.split(":", 2);
            if (nameAndArgument.length == 1) {
                // An unknown name throws NoSuchMethodException and ends the run.
                AndroidJSInterface.class.getMethod(call).invoke(portal.bridge());
            } else {
                AndroidJSInterface.class.getMethod(nameAndArgument[0], String.class).invoke(portal.bridge(), nameAndArgument[1]);
            }
            report();
        }
        server.stop();
    }

    /** Prints the toasts, dialogs and screens that opened; presses buttons and opens the app's screens. */
    private void report() throws Exception {
        // Waits up to five seconds for a screen, a toast or a new dialog; a timeout still reports
        // what exists.
        Portal.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() != toasts || ShadowDialog.getLatestDialog() != dialog);
        // When several toasts came, only the latest is printed.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            System.out.println("  dialog: " + Portal.texts(dialog.getWindow()));
            for (TextView view : Portal.textViews(dialog.getWindow().getDecorView(), new ArrayList<TextView>())) {
                // Only the first matching button is pressed; the recursive report then covers what
                // it opened.
                if (view instanceof Button && press.contains(view.getText().toString())) {
                    System.out.println("> press " + view.getText());
                    view.performClick();
                    report();
                    return;
                }
            }
        }
        // Drains every started screen, not just the first.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            StringBuilder extras = new StringBuilder();
            for (String key : intent.getExtras() == null ? new ArrayList<String>() : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                // String arrays print as lists, e.g. vodData=[qb, 12, 新闻].
                extras.append(' ').append(key).append('=').append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
            }
            System.out.println("  screen: " + intent.getComponent().getClassName() + extras);
            // Only the app's own screens are built; screens in other packages are just printed.
            if (intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                System.out.println("  shows: " + Portal.texts(screen.getWindow()));
                // Reports whatever the built screen started in turn.
                report();
            }
        }
    }
}
