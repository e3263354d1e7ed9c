// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): the Weibo
// sign-in service. There is no Weibo client or server here, so authorize answers at once (on the
// main thread) with the token of the stand-in account (com.sina.weibo.sdk.StandInAccount); no
// sign-in screen is started, so there is no activity result to take in authorizeCallBack.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.StandInAccount;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private final Activity mActivity;
    private final AuthInfo mAuthInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
        mAuthInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle values = new Bundle();
            values.putString("uid", StandInAccount.UID);
            values.putString("access_token", StandInAccount.ACCESS_TOKEN);
            values.putString("expires_in", StandInAccount.EXPIRES_IN);
            listener.onComplete(values);
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
