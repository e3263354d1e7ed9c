// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk.net.WeiboParameters): the named
// parameters of an open-API request made for an app key.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

    private final String mAppKey;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        mAppKey = appKey;
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, long value) {
        mParams.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return mParams.get(key);
    }
}
