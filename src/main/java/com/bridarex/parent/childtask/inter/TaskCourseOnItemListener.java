/*
 * Callback for tapping a course list entry, which receives the entry and its position.
 */
package com.bridarex.parent.childtask.inter;

import com.bridarex.parent.childtask.bean.details.ChildTaskCourseBean;

public interface TaskCourseOnItemListener {

    void onCourseItem(ChildTaskCourseBean.ListBean bean, int position);

}
