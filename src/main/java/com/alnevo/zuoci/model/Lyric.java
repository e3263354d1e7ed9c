/*
 * Reads a cloud-stored Lyric record through AVObject, one key per getter, and writes no fields.
 * The author name and the authorId user pointer are separate keys, and the creation date comes
 * from createdAt.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

@AVClassName("Lyric")
public class Lyric extends AVObject{
    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public  Lyric(){
        super();
    }

    public Lyric(Parcel in){
        super(in);
    }

    public String getTitle(){
        return getString("title");
    }

    public String getAuthor(){
        return getString("author");
    };

    public String getContent(){
        return getString("content");
    }

    public Date getCreateDate(){
        return getDate("createdAt");
    }

    public String getLocation() {
        return getString("location");
    }

    public String getCreativeBackground() {
        return getString("creativeBackground");
    }

    /**
     * Returns the user pointer stored under authorId, independent of the free-text author key.
     */
    public AVUser getAuthorId(){
        return getAVUser("authorId");
    }
}
