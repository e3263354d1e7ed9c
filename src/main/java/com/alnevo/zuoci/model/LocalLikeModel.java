/*
 * Describes the localLike SQLite table: its name, column keys, schema and query strings, plus
 * typed access in both directions. Mapper turns a cursor row into a model through a Creator
 * callback, and LocalLikeMarshal collects column values into ContentValues for inserts and
 * updates. The three flags are stored as INTEGER 0 or 1 in the table and held as nullable Boolean
 * in Java.
 */
package com.alnevo.zuoci.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public interface LocalLikeModel {
    String TABLE_NAME = "localLike";

    String _ID = "_id";

    String LYRICID = "lyricId";

    String POINTLIKED = "pointLiked";

    String RHYTHMLIKED = "rhythmLiked";

    String SIGHTLIKED = "sightLiked";

    /**
     * Each flag defaults to 0, so a row inserted without that flag reads back as false rather than
     * null.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE localLike (\r\n"
            + "  _id INTEGER PRIMARY KEY AUTOINCREMENT,\r\n"
            + "  lyricId TEXT,\r\n"
            + "  pointLiked INTEGER DEFAULT 0,\r\n"
            + "  rhythmLiked INTEGER DEFAULT 0,\r\n"
            + "  sightLiked INTEGER DEFAULT 0\r\n"
            + ")";

    String SELECT_ALL = ""
            + "select *\r\n"
            + "from localLike";

    /**
     * Takes one bind argument, the lyricId to match; lyricId has no unique constraint, so this can
     * return several rows.
     */
    String SELECT_BY_LYRICID = ""
            + "select *\r\n"
            + "from localLike\r\n"
            + "where localLike.lyricId = ?";

    String DELETE_ALL = ""
            + "delete from localLike";

    @Nullable
    Long _id();

    @Nullable
    String lyricId();

    @Nullable
    Boolean pointLiked();

    @Nullable
    Boolean rhythmLiked();

    @Nullable
    Boolean sightLiked();

    final class Mapper<T extends LocalLikeModel> implements RowMapper<T> {
        private final Creator<T> creator;

        protected Mapper(Creator<T> creator) {
            this.creator = creator;
        }

        @NonNull
        @Override
        public T map(@NonNull Cursor cursor) {
            // Looks up every column by name, so the column order in the query does not matter. A
            // NULL cell becomes null; otherwise a flag is true only when it holds exactly 1, so a
            // stored 2 maps to false.
            return creator.create(cursor.isNull(cursor.getColumnIndex("_id")) ? null : Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.isNull(cursor.getColumnIndex("lyricId")) ? null : cursor.getString(cursor.getColumnIndex("lyricId")), cursor.isNull(cursor.getColumnIndex("pointLiked")) ? null : Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("pointLiked")) == 1), cursor.isNull(cursor.getColumnIndex("rhythmLiked")) ? null : Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("rhythmLiked")) == 1), cursor.isNull(cursor.getColumnIndex("sightLiked")) ? null : Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("sightLiked")) == 1));
        }

        public interface Creator<T extends LocalLikeModel> {
            T create(@Nullable Long _id, @Nullable String lyricId, @Nullable Boolean pointLiked, @Nullable Boolean rhythmLiked, @Nullable Boolean sightLiked);
        }
    }

    class LocalLikeMarshal<T extends LocalLikeMarshal<T>> {
        /**
         * One ContentValues per marshal, filled by the setters and handed out as is by
         * asContentValues, so later setter calls still change it.
         */
        protected ContentValues contentValues = new ContentValues();

        public LocalLikeMarshal() {
        }

        /**
         * Copies all five values, so the ContentValues names every column, with explicit nulls for
         * absent ones.
         */
        public LocalLikeMarshal(LocalLikeModel copy) {
            this._id(copy._id());
            this.lyricId(copy.lyricId());
            this.pointLiked(copy.pointLiked());
            this.rhythmLiked(copy.rhythmLiked());
            this.sightLiked(copy.sightLiked());
        }

        public final ContentValues asContentValues() {
            return contentValues;
        }

        public T _id(Long _id) {
            contentValues.put("_id", _id);
            // The unchecked cast returns the subclass type T so calls can chain, e.g. new
            // LocalLike.Marshal().lyricId(id).pointLiked(true).
            return (T) this;
        }

        public T lyricId(String lyricId) {
            contentValues.put("lyricId", lyricId);
            return (T) this;
        }

        public T pointLiked(Boolean pointLiked) {
            // true becomes 1 and false becomes 0; null is written as SQL NULL rather than falling
            // back to the column default.
            if (pointLiked == null) contentValues.putNull("pointLiked");
            else contentValues.put("pointLiked", Integer.valueOf(pointLiked ? 1 : 0));
            return (T) this;
        }

        public T rhythmLiked(Boolean rhythmLiked) {
            if (rhythmLiked == null) contentValues.putNull("rhythmLiked");
            else contentValues.put("rhythmLiked", Integer.valueOf(rhythmLiked ? 1 : 0));
            return (T) this;
        }

        public T sightLiked(Boolean sightLiked) {
            if (sightLiked == null) contentValues.putNull("sightLiked");
            else contentValues.put("sightLiked", Integer.valueOf(sightLiked ? 1 : 0));
            return (T) this;
        }
    }
}
