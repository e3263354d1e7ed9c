/*
 * Stands in for LeanCloud's Android SDK (AVPush) and the cloud's push service: a small in-process
 * replacement. A push is stored (class "_Notification": channel, query, data, number of target
 * installations). The targets are the saved installations that the query finds and that
 * subscribe the channel; when this device's installation is one of them, the push is delivered
 * here as the broadcast named by the data's "action", with the extras
 * "com.avos.avoscloud.Channel" and "com.avos.avoscloud.Data" (the data as JSON).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVPush {
    private String channel;
    private AVQuery<? extends AVInstallation> query;
    private Map<String, Object> data;

    public AVPush() {
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setQuery(AVQuery<? extends AVInstallation> query) {
        this.query = query;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void sendInBackground() {
        Cloud.call(() -> {
            send();
            return null;
        }, null);
    }

    private void send() throws AVException {
        List<AVObject> targets = new ArrayList<>();
        for (AVObject installation : query != null ? query.matching() : Cloud.objects("_Installation")) {
            if (channel == null || AVQuery.same(installation.get("channels"), channel)) {
                targets.add(installation);
            }
        }
        AVObject push = new AVObject("_Notification");
        push.put("channel", channel);
        push.put("query", query == null ? null : query.toJSON().toString());
        push.put("data", data);
        push.put("targets", targets.size());
        push.save();

        AVInstallation device = AVInstallation.getCurrentInstallation();
        Object action = data == null ? null : data.get("action");
        Context context = AVOSCloud.applicationContext;
        if (action != null && device.getObjectId() != null && targets.contains(device)) {
            Intent intent = new Intent(action.toString());
            intent.setPackage(context.getPackageName());
            intent.putExtra("com.avos.avoscloud.Channel", channel);
            intent.putExtra("com.avos.avoscloud.Data", Cloud.encode(data, true, 0).toString());
            Cloud.post(() -> context.sendBroadcast(intent));
        }
    }
}
