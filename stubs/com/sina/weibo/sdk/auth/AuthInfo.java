// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.auth.AuthInfo): the app's
// registration with Weibo (app key, redirect URL, requested scope) that a sign-in is made for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
