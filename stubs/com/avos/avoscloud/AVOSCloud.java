/*
 * Stands in for LeanCloud's Android SDK (AVOSCloud): a small in-process replacement. initialize
 * points the local cloud store (Cloud) at this app's files directory; the app id and key are not
 * needed by the store.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        Cloud.reset(applicationContext);
    }
}
