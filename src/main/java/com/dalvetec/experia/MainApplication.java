/*
 * Keeps the running Application object in a static field, so code without a Context can reach it
 * through getInstance once onCreate has run.
 */
package com.dalvetec.experia;

import android.app.Application;

public class MainApplication extends Application {
    static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
