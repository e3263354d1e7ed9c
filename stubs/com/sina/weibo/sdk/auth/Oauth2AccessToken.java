// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.auth.Oauth2AccessToken): the access
// token a Weibo sign-in gives, read from the values handed to WeiboAuthListener.onComplete.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    /** When the token ends, in milliseconds since the epoch; 0 when unknown. */
    private long expiresTime;

    /** Null when there are no values. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid", "");
        accessToken.token = values.getString("access_token", "");
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.expiresTime = System.currentTimeMillis()
                        + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    /** A token is usable while it is present and not yet expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
