// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.auth.WeiboAuthListener): the answer
// to a sign-in, called on the main thread. onComplete gets the token values (uid, access_token,
// expires_in) as strings.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
