/*
 * Maps the LyricSightLike cloud class through AVObject. The lyric link, owning user and like count
 * are read from the fields lyricId, userId and likeCount, and only the user and the count have
 * setters. CREATOR reuses the shared AVObjectCreator so instances can pass through a Parcel, and
 * the Parcel constructor hands that data to AVObject.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * This is Module class for like of lyric.
 */

@AVClassName("LyricSightLike")
public class LyricSightLike extends AVObject{

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public LyricSightLike() {
    }

    public LyricSightLike(Parcel in) {
        super(in);
    }

    public Lyric getLyricId() {
        return (Lyric) getAVObject("lyricId");
    }

    public AVUser getUserId() {
        return getAVUser("userId");
    }

    public int getLikeCount() {
        return getInt("likeCount");
    }

    public void setUserId(AVUser user) {
        put("userId", user);
    }

    public void setLikeCount(int likeCount) {
        put("likeCount", likeCount);
    }
}
