/*
 * Activity with no members of its own; WebPageTest expects the page's callapp:dianbo link to start
 * it.
 */
package com.valmelia.activity;

import android.app.Activity;

public class Dianbo_Activitys extends Activity {
}
