package com.bridanix.library.base;

import android.app.Application;

public class YyInter {
    /**
     * The app's Application, set by the app at start.
     */
    public static Application application;
}
