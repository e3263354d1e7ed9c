// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.net.AsyncWeiboRunner) together with
// the Weibo open API it calls, which cannot be had here. It serves GET users/show for the
// stand-in account (com.sina.weibo.sdk.StandInAccount) when asked with that account's token, and
// answers every other request with a WeiboException carrying the API's error JSON. Answers come
// on the main thread, after the call returns, as from a network request.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.StandInAccount;
import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    private static final String USERS_SHOW = "https://api.weibo.com/2/users/show.json";

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod,
                             final RequestListener listener) {
        final String response;
        final String error;
        if (!USERS_SHOW.equals(url) || !"GET".equals(httpMethod)) {
            response = null;
            error = error(10014, "Request api not found");
        } else if (!StandInAccount.ACCESS_TOKEN.equals(params.get("access_token"))) {
            response = null;
            error = error(21332, "invalid_access_token");
        } else if (!StandInAccount.UID.equals(params.get("uid"))) {
            response = null;
            error = error(20003, "User does not exists!");
        } else {
            response = StandInAccount.profileJson();
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onComplete(response);
            } else {
                listener.onWeiboException(new WeiboException(error));
            }
        });
    }

    private static String error(int code, String message) {
        return "{\"error\":\"" + message + "\",\"error_code\":" + code + "}";
    }
}
