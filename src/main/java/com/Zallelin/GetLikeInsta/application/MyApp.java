/*
 * Application entry point that enables multidex before startup and, once created, keeps itself in
 * a static field and starts the app-open ad manager.
 */
package com.Zallelin.GetLikeInsta.application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.Zallelin.GetLikeInsta.adclass.AppOpenManager;

import app.ui.ContextHolder;

public class MyApp extends MultiDexApplication {

    public static MyApp instance;
    public ContextHolder appComponent;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, ahead of onCreate, so classes in secondary dex files can
        // be loaded from then on.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // No reference is kept; the manager stays reachable through the callbacks it registers in
        // its constructor.
        new AppOpenManager(this);
    }
}
