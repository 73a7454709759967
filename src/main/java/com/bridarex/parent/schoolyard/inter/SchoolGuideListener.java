/*
 * A single callback receives a school guide bean to show.
 */
package com.bridarex.parent.schoolyard.inter;

import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;

public interface SchoolGuideListener {
    void showSchoolGuide(SchoolGuideBean schoolGuideBean);
}
