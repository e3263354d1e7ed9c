package com.alnevo.zuoci.utils;

import android.content.ContentValues;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.LocalLyric;
import com.alnevo.zuoci.model.Lyric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Text helpers: input checks, lyric conversions between the local ContentValues form and the
 * cloud Lyric, and date texts.
 */
public final class TextsUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Lines of a lyric shown in a list card.
     */
    private static final int PREVIEW_LINES = 4;

    private TextsUtils() {
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The lyric to publish from the values the editor and preview fill (title, content,
     * background, location), written by the current user. With a "lyricId" the result is that
     * cloud lyric, so saving it updates the lyric instead of adding another.
     */
    public static Lyric toLyric(ContentValues values) {
        String lyricId = values.getAsString(LocalLyric.LYRICID);
        Lyric lyric = TextUtils.isEmpty(lyricId)
                ? new Lyric()
                : (Lyric) AVObject.createWithoutData("Lyric", lyricId);
        lyric.put("title", values.getAsString(LocalLyric.TITLE));
        lyric.put("content", values.getAsString(LocalLyric.CONTENT));
        String background = values.getAsString(LocalLyric.BACKGROUND);
        if (!TextUtils.isEmpty(background)) {
            lyric.put("creativeBackground", background);
        }
        String location = values.getAsString(LocalLyric.LOCATION);
        if (!TextUtils.isEmpty(location)) {
            lyric.put("location", location);
        }
        AVUser user = AVUser.getCurrentUser();
        lyric.put("author", user.getString("authorName"));
        lyric.put("authorId", user);
        // The main list shows only valid lyrics, and a published one goes on top of it.
        lyric.put("isValid", true);
        return lyric;
    }

    /**
     * The editor's values for a cloud lyric, with its objectId as "lyricId". There is no "_id",
     * so saving them as a draft adds a new row.
     */
    public static ContentValues toLocalLyric(Lyric lyric) {
        Date created = lyric.getCreateDate();
        return new LocalLyric.Marshal()
                .lyricId(lyric.getObjectId())
                .title(lyric.getTitle())
                .content(lyric.getContent())
                .background(lyric.getCreativeBackground())
                .location(lyric.getLocation())
                .time(created != null ? Long.toString(created.getTime()) : null)
                .asContentValues();
    }

    /**
     * Part of day and clock time, e.g. "下午 15:20".
     */
    public static String getDateInfo(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String period;
        if (hour < 5) {
            period = "凌晨";
        } else if (hour < 8) {
            period = "早上";
        } else if (hour < 11) {
            period = "上午";
        } else if (hour < 13) {
            period = "中午";
        } else if (hour < 18) {
            period = "下午";
        } else {
            period = "晚上";
        }
        return period + " " + new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * How long ago the date was: 刚刚 under a minute (or in the future), then N分钟前, N小时前,
     * N天前 up to 30 days, after that the date as yyyy/MM/dd.
     */
    public static String getTimeIntervalString(Date date) {
        long interval = System.currentTimeMillis() - date.getTime();
        if (interval < MINUTE) {
            return "刚刚";
        } else if (interval < HOUR) {
            return interval / MINUTE + "分钟前";
        } else if (interval < DAY) {
            return interval / HOUR + "小时前";
        } else if (interval < 30 * DAY) {
            return interval / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    /**
     * The start of a lyric for a list card: its first lines, "……" when more follow, the opening
     * line in bold.
     */
    public static SpannableString getLyricSpannableText(String content) {
        if (content == null) {
            return new SpannableString("");
        }
        String[] lines = content.trim().split("\n");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length && i < PREVIEW_LINES; i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(lines[i]);
        }
        if (lines.length > PREVIEW_LINES) {
            text.append("……");
        }
        SpannableString value = new SpannableString(text);
        if (lines[0].length() > 0) {
            value.setSpan(new StyleSpan(Typeface.BOLD), 0, lines[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }
}
