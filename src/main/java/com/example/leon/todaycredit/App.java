/*
 * Publishes the application context through a static getter.
 */
package com.example.leon.todaycredit;

import android.app.Application;
import android.content.Context;

/**
 * The application; its context serves the preference files, toasts and Glide everywhere.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate has run; afterwards the same context for the life of the process.
     */
    public static Context getAppContext() {
        return context;
    }
}
