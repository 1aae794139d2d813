/*
 * Checks the date and time text helpers against the current clock. Inputs are built relative to
 * now with ago, and expected weekday names with week, so the checks hold on any day the tests run.
 * Where tested, unparsable text comes back unchanged and null gives an empty string.
 */
package com.fenritec.appty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class CalendarUtilTest {
    private static final CalendarUtil C = CalendarUtil.INSTANCE;
    private static final long MIN = 60_000L;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;
    /**
     * Indexed 0 to 6 from Sunday, which matches the mapping in week.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The moment ago milliseconds before now, in the pattern. */
    private static String ago(String pattern, long ago) {
        // A negative ago gives a moment in the future.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis() - ago));
    }

    private static String week(long ago) {
        // DayOfWeek runs from 1 for Monday to 7 for Sunday, so % 7 puts Sunday at 0: Wednesday is
        // 3 and reads WEEK[3], and Sunday is 7 % 7 = 0.
        return WEEK[Instant.now().minusMillis(ago).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue() % 7];
    }

    @Test
    public void timeSpanShowsJustNowMinutesHoursOrTheDate() {
        String s = "yyyy-MM-dd HH:mm:ss";
        assertEquals("刚刚", C.getTimeSpan(ago(s, 20_000)));
        // A time one hour ahead also shows as 刚刚.
        assertEquals("刚刚", C.getTimeSpan(ago(s, -HOUR)));
        assertEquals("5分钟前", C.getTimeSpan(ago(s, 5 * MIN + 10_000)));
        assertEquals("3小时前", C.getTimeSpan(ago(s, 3 * HOUR + 5 * MIN)));
        // From two days back, the date itself is shown in year, month and day form.
        assertEquals(ago("yyyy年MM月dd日", 2 * DAY), C.getTimeSpan(ago(s, 2 * DAY)));
        assertEquals("昨天下午", C.getTimeSpan("昨天下午"));
    }

    @Test
    public void timeSpan2ShowsClockYesterdayWeekdayOrMonthDay() {
        String s = "yyyy-MM-dd HH:mm";
        // Times earlier today show only the clock.
        assertEquals("00:00", C.getTimeSpan2(LocalDate.now() + " 00:00"));
        assertEquals("yesterday, if less than 24 hours ago", "昨天", C.getTimeSpan2(LocalDate.now().minusDays(1) + " 23:59"));
        // Thirty hours back still reads as 昨天; from three days back the weekday name is shown,
        // still at 7 days and an hour, and at 8 days and an hour the month and day.
        assertEquals("昨天", C.getTimeSpan2(ago(s, 30 * HOUR)));
        assertEquals(week(3 * DAY), C.getTimeSpan2(ago(s, 3 * DAY)));
        assertEquals(week(7 * DAY + HOUR), C.getTimeSpan2(ago(s, 7 * DAY + HOUR)));
        assertEquals(ago("MM-dd", 8 * DAY + HOUR), C.getTimeSpan2(ago(s, 8 * DAY + HOUR)));
        assertEquals("bad", C.getTimeSpan2("bad"));
    }

    @Test
    public void giftReceiverTimeShowsClockTodayAndTheYearOnlyForOtherYears() {
        String s = "yyyy-MM-dd HH:mm:ss";
        assertEquals("00:00", C.getGiftReceiverTime(LocalDate.now() + " 00:00:00"));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The year is kept only when yesterday fell in another year, so the check also holds on
        // the first day of a year.
        assertEquals("yesterday, if less than 24 hours ago", (yesterday.getYear() == LocalDate.now().getYear()
                ? yesterday.toString().substring(5) : yesterday.toString()) + " 23:59", C.getGiftReceiverTime(yesterday + " 23:59:59"));
        // Compares the year 25 hours back with this year, so the expected pattern still matches
        // across a change of year.
        boolean sameYear = ago("yyyy", 25 * HOUR).equals(ago("yyyy", 0));
        assertEquals(ago(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", 25 * HOUR),
                C.getGiftReceiverTime(ago(s, 25 * HOUR)));
        // A date in an earlier year keeps its year and drops the seconds.
        assertEquals("2000-01-02 03:04", C.getGiftReceiverTime("2000-01-02 03:04:05"));
        assertEquals("bad", C.getGiftReceiverTime("bad"));
    }

    @Test
    public void timeShowsJustNowOrHoursWithinADayElseTheInput() {
        String s = "yyyy-MM-dd HH:mm";
        // Boundaries: 29 minutes is 刚刚, 30 minutes to one hour read 1小时前, 150 minutes reads 2, and
        // one minute short of a day reads 23; from a full day, the input comes back unchanged.
        assertEquals("刚刚", C.getTime(ago(s, 29 * MIN)));
        assertEquals("1小时前", C.getTime(ago(s, 30 * MIN)));
        assertEquals("1小时前", C.getTime(ago(s, HOUR)));
        assertEquals("2小时前", C.getTime(ago(s, 150 * MIN)));
        assertEquals("23小时前", C.getTime(ago(s, DAY - MIN)));
        String old = ago(s, DAY);
        assertEquals(old, C.getTime(old));
        assertEquals("bad", C.getTime("bad"));
    }

    @Test
    public void weekNamesStartOnSunday() {
        // The int argument is in yyyyMMdd form, as getCalendar and getDate3 also take it.
        assertEquals("星期日", C.getWeek(20240303));
        assertEquals("星期一", C.getWeek(20240304));
        assertEquals("星期六", C.getWeek(20240309));
        assertEquals("星期五", C.getDiaryWeek("2024-03-15 10:00:00"));
        assertEquals("bad", C.getDiaryWeek("bad"));
        assertEquals("", C.getDiaryWeek(null));
    }

    @Test
    public void dateConversions() {
        Calendar c = C.getCalendar(20240315);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        // getDate turns the int into a date and back, so a day out of range carries into the next
        // month instead of failing.
        assertEquals("lenient: 31 Feb rolls into March", 20240302, C.getDate(C.getDate(20240231)));
        assertEquals("unparsable gives today", C.getNowDate(), C.getDate(C.getDate(123)));
        assertEquals("2024-03-15", C.getDate2(c.getTime()));
        assertEquals("2024年03月15日", C.getDate3(20240315));

        LocalDate today = LocalDate.now();
        // getNowDate packs the date as year * 10000 + month * 100 + day, with the month counted
        // from 1, as getMonth also gives it.
        assertEquals(today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth(), C.getNowDate());
        assertEquals(today.getMonthValue(), C.getMonth());
        assertTrue(C.getNowDateTime().matches(today + " \\d\\d:\\d\\d:\\d\\d"));

        // getDiaryTime keeps the year, month and clock but drops the day, which getDiaryDay gives
        // as two digits with a leading zero.
        assertEquals("2024年03月 08:05", C.getDiaryTime("2024-03-15 08:05:09"));
        assertEquals("05", C.getDiaryDay("2024-03-05 08:05:09"));
        assertEquals("bad", C.getDiaryTime("bad"));
        assertEquals("bad", C.getDiaryDay("bad"));
        assertEquals("", C.getDiaryTime(null));
        assertEquals("", C.getDiaryDay(null));
    }

    @Test
    public void intervalTimeIsTrueFromTheNextCalendarDay() {
        // True for yesterday and any earlier date; false for today, for later dates and for
        // unparsable text.
        assertTrue(C.getIntervalTime(LocalDate.now().minusDays(1).toString()));
        assertTrue(C.getIntervalTime("2000-01-01"));
        assertFalse(C.getIntervalTime(LocalDate.now().toString()));
        assertFalse(C.getIntervalTime(LocalDate.now().plusDays(1).toString()));
        assertFalse(C.getIntervalTime("bad"));
    }
}
