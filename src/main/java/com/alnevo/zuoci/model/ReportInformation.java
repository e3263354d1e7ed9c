/*
 * Builds a ReportInformation cloud record for a user's report. Setters put the informer, the
 * reported lyric, comment, phrase or phrase comment, and the reason, description and type into
 * same-named fields. Nothing here limits which targets are set or how many, so the caller chooses
 * them and saves the record. setReportTYpe writes the reportType field. Parceling goes through the
 * shared AVObjectCreator and the Parcel constructor.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * This is for to keep the information about user report to the server;
 * For lyric/phrase/comment/phraseComment.
 */

@AVClassName("ReportInformation")
public class ReportInformation extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public ReportInformation() {
    }

    public ReportInformation(Parcel in) {
        super(in);
    }

    public void setInformerId(AVUser informerId) {
        put("informerId", informerId);
    }

    public void setLyricId(Lyric lyricId) {
        put("lyricId", lyricId);
    }

    public void setCommentId(Comment commentId) {
        put("commentId", commentId);
    }

    public void setPhraseId(AVObject phraseId) {
        put("phraseId", phraseId);
    }

    public void setPhraseCommentId(AVObject phraseCommentId) {
        put("phraseCommentId", phraseCommentId);
    }

    public void setReportReason(String reportReason) {
        put("reportReason", reportReason);
    }

    public void setReportDescription(String reportDescription) {
        put("reportDescription", reportDescription);
    }

    public void setReportTYpe(String reportType) {
        put("reportType", reportType);
    }
}
