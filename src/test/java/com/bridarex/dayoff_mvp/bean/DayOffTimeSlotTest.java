/*
 * Unit checks, with no server involved, of how DayOffTimeSlot turns picked half days into clock
 * times and date labels, and of how DayOffBean words each review status. Every slot is built
 * through the slot helper, so both ends are always set.
 */
package com.bridarex.dayoff_mvp.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The leave application sends the picked half days as clock times (DayOffApplyPresenter asks the
 * day count with the normalized start and end) and shows them as date labels; the list shows the
 * review state of each request.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffTimeSlotTest {

    /**
     * Inputs are a yyyy-MM-dd date followed directly by the half-day marker, with no separator
     * between them.
     */
    private static DayOffTimeSlot slot(String start, String end) {
        DayOffTimeSlot slot = new DayOffTimeSlot();
        slot.setStartTime(start);
        slot.setEndTime(end);
        return slot;
    }

    @Test
    public void oneHalfDayIsSentAsThatHalfDaysHours() {
        // A single morning half maps to 08:00 to 11:30 and an afternoon to 13:00 to 18:00, with
        // the time appended straight after the date and no space.
        DayOffTimeSlot morning = slot("2026-12-14上午", "2026-12-14上午");
        assertEquals("2026-12-1408:00", morning.getNormalizedStartTime());
        assertEquals("2026-12-1411:30", morning.getNormalizedEndTime());

        DayOffTimeSlot afternoon = slot("2026-12-14下午", "2026-12-14下午");
        assertEquals("2026-12-1413:00", afternoon.getNormalizedStartTime());
        assertEquals("2026-12-1418:00", afternoon.getNormalizedEndTime());
    }

    @Test
    public void severalHalfDaysUseTheSpanRules() {
        // A span follows different rules from a single half. An afternoon start becomes 18:00 of
        // its day, and a morning end becomes 08:00 of its day.
        DayOffTimeSlot span = slot("2026-12-14下午", "2026-12-16上午");
        assertEquals("2026-12-1418:00", span.getNormalizedStartTime());
        assertEquals("2026-12-1608:00", span.getNormalizedEndTime());
        // Missing times give a null result instead of an exception.
        assertNull(slot(null, null).getNormalizedStartTime());
    }

    @Test
    public void dateLabelShowsMonthDayWeekdayAndHalf() {
        // 14 December 2026 is a Monday.
        DayOffTimeSlot span = slot("2026-12-14上午", "2026-12-20下午");
        assertEquals("12月14日周一 上午", span.getStartDateText());
        assertEquals("12月20日周日 下午", span.getEndDateText());
        // A date that does not parse gives a null label.
        assertNull(slot("not a date上午", "").getStartDateText());
    }

    @Test
    public void reviewStateTextNamesReviewerOrApplicant() {
        DayOffBean bean = new DayOffBean();
        bean.setReviewerName("王");
        bean.setReviewerTeacherJobName("老师");
        bean.setApplyer("妈妈");

        // Only the pending text needs no names. The agree and reject texts join the reviewer's
        // name with the job name, and the revoke text uses the applicant.
        bean.setStatus(DayOffBean.STATUS_DAYOFF_REVIEWPENDING);
        assertEquals("审核中", bean.getStatusStr());
        assertTrue(bean.isReviewpending());

        bean.setStatus(DayOffBean.STATUS_DAYOFF_AGREE);
        assertEquals("王老师已同意", bean.getStatusStr());
        assertTrue(bean.isReviewAgreed());

        bean.setStatus(DayOffBean.STATUS_RE_DAYOFF_REJECTED);
        assertEquals("王老师已拒绝", bean.getStatusStr());
        // The return-from-leave rejection status shares the rejection wording, but
        // isReviewRejected reports false for it.
        assertFalse(bean.isReviewRejected());

        bean.setStatus(DayOffBean.STATUS_DAYOFF_REVOKE);
        assertEquals("妈妈已撤销", bean.getStatusStr());
    }
}
