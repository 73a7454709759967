package com.quatevex.szycalendar.utils;

/**
 * dp to px for the calendar's views: the common DensityUtils2 under the calendar's package.
 */
public class DensityUtils2 extends com.quatevex.common.utils.DensityUtils2 {
}
