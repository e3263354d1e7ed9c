// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.net.RequestListener): the answer to
// an open-API request, called on the main thread; onComplete gets the response body (JSON).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
