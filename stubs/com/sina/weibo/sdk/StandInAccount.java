// Part of the stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): the one account of the
// stand-in Weibo sign-in service. Authorizing signs in as it, and the stand-in open API's
// users/show knows its profile.
package com.sina.weibo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInAccount {

    public static final String UID = "5000000001";
    public static final String ACCESS_TOKEN = "2.00StandInWeiboAccessToken5000000001";
    /** Lifetime of a token in seconds, as the service states it. */
    public static final String EXPIRES_IN = "157679999";
    public static final String NAME = "微博作词人";
    public static final String LOCATION = "北京 海淀区";
    public static final String AVATAR_LARGE = "https://weibo.example.com/avatar_large/" + UID + ".jpg";

    private StandInAccount() {
    }

    /** The account's profile as users/show gives it. */
    public static String profileJson() {
        try {
            return new JSONObject()
                    .put("id", Long.parseLong(UID))
                    .put("name", NAME)
                    .put("location", LOCATION)
                    .put("avatar_large", AVATAR_LARGE)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
