/*
 * Binds the localLyric row model to AutoValue_LocalLyric and adds an RxJava function that copies a
 * cursor row into ContentValues.
 */
package com.alnevo.zuoci.model;

import android.content.ContentValues;
import android.database.Cursor;

import rx.functions.Func1;

public abstract class LocalLyric implements LocalLyricModel {
    public static final LocalLyricModel.Mapper<LocalLyric> MAPPER =
            new LocalLyricModel.Mapper<>((_id, lyricId, title, content, background, time, location) -> new AutoValue_LocalLyric(_id, lyricId, title, content, background, time, location));

    /**
     * Turns one row into ContentValues holding _id, lyricId, title, content, background, location
     * and time.
     */
    public static final Func1<Cursor, ContentValues> RXMAPPER = cursor -> {
        // Reading through MAPPER first turns NULL cells into nulls, which the Marshal then stores
        // under the same seven keys; ContentValues is keyed by name, so the setter order has no
        // effect.
        LocalLyric localLyric = LocalLyric.MAPPER.map(cursor);
        return new LocalLyric.Marshal()._id(localLyric._id()).lyricId(localLyric.lyricId()).title(localLyric.title())
                .content(localLyric.content()).background(localLyric.background()).location(localLyric.location())
                .time(localLyric.time())
                .asContentValues();
    };

    public static final class Marshal extends LocalLyricModel.LocalLyricMarshal<Marshal> {
    }
}
