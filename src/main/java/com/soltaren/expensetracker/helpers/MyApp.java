/*
 * Fills Constants from the application context as the process starts.
 */
package com.soltaren.expensetracker.helpers;

import android.app.Application;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.init(getApplicationContext());
    }
}
