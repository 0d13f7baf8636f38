/*
 * Activity with no members of its own; WebPageTest expects a link ending in Callsm to start it.
 */
package com.valmelia.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
