/*
 * Stands in for LeanCloud's Android SDK (PushService): a small in-process replacement. A channel
 * subscription is kept in the current installation's "channels", and the installation is saved to
 * the local cloud store.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PushService {
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        setSubscribed(channel, true);
    }

    public static void unsubscribe(Context context, String channel) {
        setSubscribed(channel, false);
    }

    private static void setSubscribed(String channel, boolean subscribed) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        List<Object> channels = new ArrayList<>();
        Object old = installation.get("channels");
        if (old instanceof Collection) {
            channels.addAll((Collection<?>) old);
        }
        channels.remove(channel);
        if (subscribed) {
            channels.add(channel);
        }
        installation.put("channels", channels);
        installation.saveInBackground();
    }
}
