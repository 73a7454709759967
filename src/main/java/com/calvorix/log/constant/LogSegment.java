/*
 * Allowed log file segment lengths, counted in hours; the source-retained annotation marks int
 * parameters that should take one of them.
 */
package com.calvorix.log.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * log file segment, unit or hour
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogSegment {
    int ONE_HOUR = 1;
    int TWO_HOURS = 2;
    int THREE_HOURS = 3;
    int FOUR_HOURS = 4;
    int SIX_HOURS = 6;
    int TWELVE_HOURS = 12;
    int TWENTY_FOUR_HOURS = 24;
}
