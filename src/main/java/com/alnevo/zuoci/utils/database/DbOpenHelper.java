/*
 * Defines the app's local SQLite database. A lazily created shared helper opens zuoci.db at
 * version 1. On first creation it builds a localLyric table of text columns and a localLike table
 * holding three integer flags per lyricId, each defaulting to 0.
 */
package com.alnevo.zuoci.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "zuoci.db";
    public static final int DB_VERSION = 1;
    private static DbOpenHelper instance;

    /**
     * Creates the helper on the first call only; later calls return that same object and ignore
     * their Context argument.
     */
    public static DbOpenHelper getInstance(Context c) {
        if (instance == null) {
            instance = new DbOpenHelper(c);
        }
        return instance;
    }

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE localLyric (\r\n" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT,\r\n" +
                "  lyricId TEXT,\r\n" +
                "  title TEXT,\r\n" +
                "  content TEXT,\r\n" +
                "  background TEXT,\r\n" +
                "  time TEXT,\r\n" +
                "  location TEXT\r\n" +
                ")");

        // lyricId has no uniqueness constraint here, so several rows may share one lyricId.
        sqLiteDatabase.execSQL("CREATE TABLE localLike (\r\n" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT,\r\n" +
                "  lyricId TEXT,\r\n" +
                "  pointLiked INTEGER DEFAULT 0,\r\n" +
                "  rhythmLiked INTEGER DEFAULT 0,\r\n" +
                "  sightLiked INTEGER DEFAULT 0\r\n" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
