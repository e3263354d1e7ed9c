package com.alnevo.zuoci.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

/**
 * Describes the localLyric SQLite table: its name, column keys, schema and two select queries,
 * plus typed access in both directions. Mapper builds a model from a cursor row through a Creator
 * callback, and LocalLyricMarshal gathers values into ContentValues for writes. Apart from the
 * autoincrement _id, every column is free TEXT and maps to a nullable String.
 */
public interface LocalLyricModel {

    String TABLE_NAME = "localLyric";

    String _ID = "_id";

    String LYRICID = "lyricId";

    String TITLE = "title";

    String CONTENT = "content";

    String BACKGROUND = "background";

    String TIME = "time";

    String LOCATION = "location";

    /**
     * No column besides _id is NOT NULL or unique, so the same lyricId can appear in several rows.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE localLyric (\r\n"
            + "  _id INTEGER PRIMARY KEY AUTOINCREMENT,\r\n"
            + "  lyricId TEXT,\r\n"
            + "  title TEXT,\r\n"
            + "  content TEXT,\r\n"
            + "  background TEXT,\r\n"
            + "  time TEXT,\r\n"
            + "  location TEXT\r\n"
            + ")";

    String SELECT_ALL = ""
            + "select *\r\n"
            + "from localLyric";

    /**
     * time is TEXT, so rows are ordered by descending string comparison, not by any parsed time
     * value.
     */
    String SELECT_ALL_BY_TIME = ""
            + "select *\r\n"
            + "from localLyric order by time desc";


    @Nullable
    Long _id();

    @Nullable
    String lyricId();

    @Nullable
    String title();

    @Nullable
    String content();

    @Nullable
    String background();

    @Nullable
    String time();

    @Nullable
    String location();

    final class Mapper<T extends LocalLyricModel> implements RowMapper<T> {
        private final Creator<T> creator;

        protected Mapper(Creator<T> creator) {
            this.creator = creator;
        }

        @NonNull
        @Override
        public T map(@NonNull Cursor cursor) {
            // Finds each column by name, so the select may list columns in any order; a NULL cell
            // comes back as null rather than as an empty or zero value.
            return creator.create(cursor.isNull(cursor.getColumnIndex("_id")) ? null : Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.isNull(cursor.getColumnIndex("lyricId")) ? null : cursor.getString(cursor.getColumnIndex("lyricId")), cursor.isNull(cursor.getColumnIndex("title")) ? null : cursor.getString(cursor.getColumnIndex("title")), cursor.isNull(cursor.getColumnIndex("content")) ? null : cursor.getString(cursor.getColumnIndex("content")), cursor.isNull(cursor.getColumnIndex("background")) ? null : cursor.getString(cursor.getColumnIndex("background")), cursor.isNull(cursor.getColumnIndex("time")) ? null : cursor.getString(cursor.getColumnIndex("time")), cursor.isNull(cursor.getColumnIndex("location")) ? null : cursor.getString(cursor.getColumnIndex("location")));
        }

        public interface Creator<T extends LocalLyricModel> {
            T create(@Nullable Long _id, @Nullable String lyricId, @Nullable String title, @Nullable String content,
                     @Nullable String background, @Nullable String time, @Nullable String location);
        }
    }

    class LocalLyricMarshal<T extends LocalLyricMarshal<T>> {
        /**
         * Shared by every setter and returned as the same instance by asContentValues; keys are
         * only ever overwritten, never removed.
         */
        protected ContentValues contentValues = new ContentValues();

        public LocalLyricMarshal() {
        }

        /**
         * Copies all seven values, nulls included, so the result covers every column of the row.
         */
        public LocalLyricMarshal(LocalLyricModel copy) {
            this._id(copy._id());
            this.lyricId(copy.lyricId());
            this.title(copy.title());
            this.content(copy.content());
            this.background(copy.background());
            this.time(copy.time());
            this.location(copy.location());
        }

        public final ContentValues asContentValues() {
            return contentValues;
        }

        /**
         * Returns this cast to T so calls chain with the subclass type, e.g. new
         * LocalLyric.Marshal().title(t).time(t2).
         */
        public T _id(Long _id) {
            contentValues.put("_id", _id);
            return (T) this;
        }

        public T lyricId(String lyricId) {
            contentValues.put("lyricId", lyricId);
            return (T) this;
        }

        /**
         * A null title is stored as an explicit null for the key rather than being left out.
         */
        public T title(String title) {
            contentValues.put("title", title);
            return (T) this;
        }

        public T content(String content) {
            contentValues.put("content", content);
            return (T) this;
        }

        public T background(String background) {
            contentValues.put("background", background);
            return (T) this;
        }

        public T time(String time) {
            contentValues.put("time", time);
            return (T) this;
        }

        public T location(String location) {
            contentValues.put("location", location);
            return (T) this;
        }


    }
}
