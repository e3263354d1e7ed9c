/*
 * Read-only view of a StarredLyric cloud record that returns the starred lyric, cast to Lyric, and
 * the user from the fields lyricId and userId. Parceling uses the shared AVObjectCreator.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * This is Module class of star for lyric.
 */

@AVClassName("StarredLyric")
public class StarredLyric extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public StarredLyric() {
    }

    public StarredLyric(Parcel in) {
        super(in);
    }

    public Lyric getLyricId() {
        return (Lyric) getAVObject("lyricId");
    }

    public AVUser getUserId() {
        return getAVUser("userId");
    }
}
