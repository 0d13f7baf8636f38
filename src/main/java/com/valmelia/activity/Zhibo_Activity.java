/*
 * Activity with no members of its own; WebPageTest expects the page's callapp:zhibo link to start
 * it.
 */
package com.valmelia.activity;

import android.app.Activity;

public class Zhibo_Activity extends Activity {
}
