/*
 * Stands in for LeanCloud's Android SDK (AVInstallation): a small in-process replacement. This
 * device's installation (one per app data directory, with its installationId) is kept in
 * files/avoscloud/installation.json; saved, it is a row of class "_Installation" in the local
 * cloud store, which pushes (AVPush) are aimed at.
 */
package com.avos.avoscloud;

import android.os.Parcel;

import org.json.JSONObject;

import java.util.UUID;

public class AVInstallation extends AVObject {
    private static final String CURRENT_FILE = "installation.json";
    private static AVInstallation current;

    public AVInstallation() {
        super();
    }

    public AVInstallation(Parcel in) {
        super(in);
    }

    public static AVInstallation getCurrentInstallation() {
        synchronized (Cloud.LOCK) {
            if (current == null) {
                JSONObject j = Cloud.readFile(CURRENT_FILE);
                AVObject o = j == null ? null : Cloud.fromFull(j);
                if (o instanceof AVInstallation) {
                    current = (AVInstallation) o;
                } else {
                    current = new AVInstallation();
                    current.put("installationId", UUID.randomUUID().toString().replace("-", ""));
                    current.put("deviceType", "android");
                    current.afterSync();
                }
            }
            return current;
        }
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<>("_Installation");
    }

    public String getInstallationId() {
        return getString("installationId");
    }

    static void forgetCurrent() {
        current = null;
    }

    @Override
    void afterSync() {
        if (this == current) {
            Cloud.writeFile(CURRENT_FILE, Cloud.toFull(this, 0));
        }
    }
}
