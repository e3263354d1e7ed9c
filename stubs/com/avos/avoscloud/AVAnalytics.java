/*
 * Stands in for LeanCloud's Android SDK (AVAnalytics online parameters): a small in-process
 * replacement. The parameters are kept with the cloud data as rows of class "_Config" with the
 * fields "name" and "value".
 */
package com.avos.avoscloud;

import android.content.Context;

import java.util.List;

public class AVAnalytics {
    /** The online parameter's value, or null when it is not set. */
    public static String getConfigParams(Context context, String key) {
        List<AVObject> found = new AVQuery<>("_Config").whereEqualTo("name", key).run(1);
        Object value = found.isEmpty() ? null : found.get(0).get("value");
        return value == null ? null : value.toString();
    }
}
