/*
 * Checks DateUtils conversions between numbered format types and Calendar, the empty result each
 * call gives for unreadable text, and the age helpers that count the time since a birth date.
 */
package com.quatevex.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * Format types convert between each other (value, to type, from type), bad text gives the empty
 * answer, and ages count whole months and days.
 */
public class DateUtilsTest {

    @Test
    public void typesConvertAndBadTextGivesEmpty() {
        // The full date-time text is given as type 11; it comes back as type 13 date text here and
        // as type 14 hours and minutes on the next line.
        assertEquals("2020年03月05日", DateUtils.formatDate("2020-03-05 08:09:10", 13, 11));
        assertEquals("08:09", DateUtils.formatTime("2020-03-05 08:09:10", 14, 11));
        assertEquals("2020-03-05", DateUtils.formatDate("2020-03-05 08:09:10"));
        Calendar c = DateUtils.parseDate("2020-03-05", 12);
        assertEquals(2020, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals("2020-03-05", DateUtils.formatDate(c, 12));

        // Slash-separated text is not type 12, so parsing gives null; empty text formats to "" and
        // an unreadable time parses to 0L.
        assertNull(DateUtils.parseDate("5/3/2020", 12));
        assertEquals("", DateUtils.formatDate("", 13, 11));
        assertEquals(0L, DateUtils.parseDateTime("soon"));
        assertEquals(-1, DateUtils.compareTime("2020-03-05 08:00:00", 11, "2020-03-05 09:00:00", 11));
        assertTrue(DateUtils.isSameDate("2020-03-05", "2020-03-05", 12));
    }

    @Test
    public void ageCountsWholeMonthsAndDays() {
        // Birth is today moved back two years and three months, so getAgeArray should report years
        // 2, months 3, days 0.
        Calendar today = Calendar.getInstance();
        Calendar birth = (Calendar) today.clone();
        birth.add(Calendar.YEAR, -2);
        birth.add(Calendar.MONTH, -3);
        int[] age = DateUtils.getAgeArray(DateUtils.formatDate(birth, 12));
        assertArrayEquals(new int[]{2, 3, 0}, age);
        assertEquals("2岁3个月", DateUtils.getAgeText(DateUtils.formatDate(birth, 12)));

        assertEquals("2岁", DateUtils.calculateAge("2018-06-01", "2020-06-01 10:00"));
        // A birth one day later than above is a day short of two full years, so the age drops to
        // one year eleven months.
        assertEquals("1岁11个月", DateUtils.calculateAge("2018-06-02", "2020-06-01 10:00"));
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertNull(DateUtils.getAgeArray(DateUtils.formatDate(tomorrow, 12)));
        assertEquals("", DateUtils.getAgeText("unknown"));
    }
}
