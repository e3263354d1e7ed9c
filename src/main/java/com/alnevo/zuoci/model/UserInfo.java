/*
 * Holds extra per-user data in the UserInfo cloud class. setAppVersion and getVersion share the
 * version field, setIntroduction and getSelfIntroduction share selfIntroduction, and setUpdateTime
 * stores its date in lastModifiedAvatarAt. The user link and OS version can be written but not
 * read back here. Parceling uses the shared AVObjectCreator.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

/**
 * This is a Module of extra user information.
 */

@AVClassName("UserInfo")
public class UserInfo extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        super(in);
    }

    public void setUserId(AVUser userId) {
        put("userId", userId);
    }

    public String getVersion() { return getString("version"); }

    public void setOsVersion(String osVersion) {
        put("osVersion", osVersion);
    }

    public void setAppVersion(String appVersion) {
        put("version", appVersion);
    }

    public String getSelfIntroduction() { return getString("selfIntroduction"); }

    public void setIntroduction(String introduction) {
        put("selfIntroduction", introduction);
    }

    public void setUpdateTime(Date updateTime) {
        put("lastModifiedAvatarAt", updateTime);
    }
}
