package com.valmelia.reporter.activity;

import android.app.Activity;

/**
 * Opened by the callcms link once signed in, with "userid" and "address" extras.
 */
public class MainActivity extends Activity {
}
