package com.valmelia.im;

import android.app.Activity;

/**
 * Opened by the video-call screen with the "ry_token" and "name" extras.
 */
public class IMActivity extends Activity {
}
