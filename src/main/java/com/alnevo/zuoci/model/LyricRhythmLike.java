/*
 * Maps a LyricRhythmLike record onto AVObject with the same keys as the point-like record:
 * lyricId, userId and an integer likeCount. Setters change only the local object.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("LyricRhythmLike")
public class LyricRhythmLike extends AVObject {
    public static final Parcelable.Creator CREATOR = AVObject.AVObjectCreator.instance;

    public LyricRhythmLike(){
        super();
    }

    public LyricRhythmLike(Parcel in){
        super(in);
    }

    public Lyric getLyricId(){
        return (Lyric)getAVObject("lyricId");
    }

    public AVUser getUserId(){
        return getAVUser("userId");
    }

    /**
     * Reads likeCount as an int; setLikeCount writes the same key.
     */
    public int getLikeCount() {
        return getInt("likeCount");
    }

    public void setUserId(AVUser userId) {
        put("userId",userId);
    }

    public void setLikeCount(int likeCount) {
        put("likeCount",likeCount);
    }
}
