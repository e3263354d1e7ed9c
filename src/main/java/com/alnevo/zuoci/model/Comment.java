/*
 * Wraps a cloud-stored Comment record as an AVObject, with typed getters and setters that each
 * read or write one named key. The lyric, the parent comment and users are stored as object or
 * user pointers, while names and titles are copied in as plain strings. Setters only change the
 * local object; nothing here saves it.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

@AVClassName("Comment")
public class Comment extends AVObject{
    /**
     * Parcels go through the shared AVObject creator, paired with the Parcel constructor below.
     */
    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public Comment(){
        super();
    }

    public Comment(Parcel in){
        super(in);
    }

    public Lyric getLyricId(){
        // Casts the stored object to Lyric, so a value of another AVObject type under this key
        // throws ClassCastException.
        return (Lyric)getAVObject("lyricId");
    }

    public boolean getIsDeleted() {
        return getBoolean("isDeleted");
    }

    public String getContent() {
        return getString("content");
    }

    public String getCommentatorName() {
        return getString("commentatorName");
    }

    public AVUser getCommentatorId(){
        return getAVUser("commentatorId");
    }

    public Date getCreateDate(){
        return getDate("createdAt");
    }
    public String getLyricTitle(){
        return getString("lyricTitle");
    }
    public Comment getParentCommentId(){
        return (Comment)getAVObject("parentCommentId");
    }

    public void setRepliedUserId(AVUser repliedUserId) {
        put("repliedUserId",repliedUserId);
    }
    public void setLyricTitle(String lyricTitle) {
        put("lyricTitle",lyricTitle);
    }

    /**
     * Writes the isVisible key and returns nothing.
     */
    public void isVisible(Boolean isVisible) {
        put("isVisible",isVisible);
    }

    /**
     * Stored under lyricAuthorId, the same key that getAuthorId reads.
     */
    public void setLyricAuthorId(AVUser lydicAuthorId) {
        put("lyricAuthorId",lydicAuthorId);
    }
    public void setCommentatorName(String commentatorName) {
        put("commentatorName",commentatorName);
    }

    public void setContent(String content) {
        put("content",content);
    }

    public void setCommentatorId(AVUser commentatorId) {
        put("commentatorId",commentatorId);
    }

    public void setParentCommentId(Comment parentCommentId){
        put("parentCommentId", parentCommentId);
    }
    public void setLyricId(Lyric lyricId){
        put("lyricId",lyricId);
    }
    public AVUser getRepliedUserId() {
        return getAVUser("repliedUserId");
    }
    public AVUser getAuthorId() {
        return getAVUser("lyricAuthorId");
    }
    /**
     * A plain string key, separate from the parentCommentId pointer written by setParentCommentId.
     */
    public void setParentId(String parentId) {
        put("parentId",parentId);
    }
}
