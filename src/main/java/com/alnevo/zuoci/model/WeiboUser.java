package com.alnevo.zuoci.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part of a Weibo user's profile (users/show) that a quick login keeps.
 */
public class WeiboUser {

    /** 用户昵称 */
    public String name;
    /** 用户所在地 */
    public String location;
    /** 用户头像地址（大图） */
    public String avatar_large;

    /**
     * Null when the response is not a JSON object.
     */
    public static WeiboUser parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WeiboUser user = new WeiboUser();
            user.name = object.optString("name");
            user.location = object.optString("location");
            user.avatar_large = object.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
