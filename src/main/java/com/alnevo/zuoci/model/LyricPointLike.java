/*
 * Maps a LyricPointLike record onto AVObject: a Lyric pointer, a user pointer and an integer
 * likeCount, each under its own key. Setters change only the local object.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("LyricPointLike")
public class LyricPointLike extends AVObject {
    public static final Parcelable.Creator CREATOR = AVObject.AVObjectCreator.instance;

    public LyricPointLike(){
        super();
    }

    public LyricPointLike(Parcel in){
        super(in);
    }

    public Lyric getLyricId(){
        // Casts the stored object to Lyric, so another AVObject type under lyricId throws
        // ClassCastException.
        return (Lyric)getAVObject("lyricId");
    }

    public AVUser getUserId(){
        return getAVUser("userId");
    }

    public void setUserId(AVUser userId) {
        put("userId",userId);
    }

    public int getLikeCount() {
        return getInt("likeCount");
    }

    public void setLikeCount(int likeCount) {
        put("likeCount",likeCount);
    }
}
