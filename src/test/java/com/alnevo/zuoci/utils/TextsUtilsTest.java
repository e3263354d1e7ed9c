/*
 * Checks TextsUtils: relative time strings for offsets before now, a day-part label with a 24-hour
 * time, and email validation.
 */
package com.alnevo.zuoci.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The text rules the lists, the detail and the forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class TextsUtilsTest {

    /**
     * Measures back from the clock at call time, so each check is relative to when it runs.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    @Test
    public void timeIntervalStepsFromMinutesToTheDate() {
        long minute = 60 * 1000L;
        assertEquals("刚刚", TextsUtils.getTimeIntervalString(ago(30 * 1000L)));
        // Each offset is one second past its step, e.g. 5 min + 1000 ms reads "5分钟前", so the time
        // that passes before the call does not drop it below the step.
        assertEquals("5分钟前", TextsUtils.getTimeIntervalString(ago(5 * minute + 1000)));
        assertEquals("3小时前", TextsUtils.getTimeIntervalString(ago(3 * 60 * minute + 1000)));
        assertEquals("2天前", TextsUtils.getTimeIntervalString(ago(2 * 24 * 60 * minute + 1000)));
        Date old = ago(40 * 24 * 60 * minute);
        // Forty days back is beyond the relative steps and comes out as a yyyy/MM/dd date.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(old), TextsUtils.getTimeIntervalString(old));
    }

    @Test
    public void dateInfoNamesThePartOfTheDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.DECEMBER, 17, 9, 5);
        assertEquals("上午 09:05", TextsUtils.getDateInfo(calendar.getTime()));
        // Only the hour changes: 09:05 gives "上午 09:05" and 21:05 gives "晚上 21:05", a zero-padded
        // 24-hour time with a day-part prefix.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        assertEquals("晚上 21:05", TextsUtils.getDateInfo(calendar.getTime()));
    }

    @Test
    public void emailCheck() {
        assertTrue(TextsUtils.isValidEmail("poet@example.com"));
        // An address with no domain, and an empty string, are both rejected.
        assertFalse(TextsUtils.isValidEmail("poet@"));
        assertFalse(TextsUtils.isValidEmail(""));
    }
}
