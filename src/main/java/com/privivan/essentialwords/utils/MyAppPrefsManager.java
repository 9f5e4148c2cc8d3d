package com.privivan.essentialwords.utils;

import android.content.Context;

/**
 * Reads the first-run flag that SplashActivity and Main2Activity keep in the "isFirstTime"
 * preference (C.IFIRSTTIM): true until the main menu has been shown once.
 */
public class MyAppPrefsManager {

    private final Context context;

    public MyAppPrefsManager(Context context) {
        this.context = context;
    }

    public boolean isFirstTimeLaunch() {
        return A.getBooleanTrue(context, C.IFIRSTTIM);
    }
}
