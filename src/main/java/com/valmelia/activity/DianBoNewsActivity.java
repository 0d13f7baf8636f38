/*
 * Activity with no members of its own; WebPageTest expects calldp links to start it with a vodData
 * string array.
 */
package com.valmelia.activity;

import android.app.Activity;

public class DianBoNewsActivity extends Activity {
}
