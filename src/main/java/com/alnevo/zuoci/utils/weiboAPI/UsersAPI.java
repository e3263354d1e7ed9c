package com.alnevo.zuoci.utils.weiboAPI;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户接口: reads a Weibo user's profile through the Weibo open API, signed with the access
 * token of the login.
 */
public class UsersAPI {

    private static final String API_SERVER = "https://api.weibo.com/2";
    private static final String SERVER_URL_PRIX = API_SERVER + "/users";

    private final Context mContext;
    private final String mAppKey;
    private final Oauth2AccessToken mAccessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /**
     * 根据用户ID获取用户信息; the listener gets the profile JSON on the main thread.
     */
    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(mAppKey);
        params.put("uid", uid);
        requestAsync(SERVER_URL_PRIX + "/show.json", params, "GET", listener);
    }

    private void requestAsync(String url, WeiboParameters params, String httpMethod,
                              RequestListener listener) {
        params.put("access_token", mAccessToken.getToken());
        new AsyncWeiboRunner(mContext).requestAsync(url, params, httpMethod, listener);
    }
}
