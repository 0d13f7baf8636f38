/*
 * Keeps the running Application in a static field so code without a Context can reach it.
 */
package com.valmelia.application;

import android.app.Application;

public class MyApp extends Application {

    private static MyApp myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getMyApplication returns null until this onCreate has run.
        myApplication = this;
    }

    public static MyApp getMyApplication() {
        return myApplication;
    }
}
