package com.dradaza.rajasthanquizwithnotes;

import android.app.Application;

/**
 * The application class.
 */
public class AppController extends Application {

    // The app's page in the store
    public static String getAppUrl() {
        return "https://play.google.com/store/apps/details?id=" + R.class.getPackage().getName();
    }
}
