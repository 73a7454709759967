/*
 * Requests one list page; the result arrives through the callback.
 */
package com.bridarex.homework.unsubmit;

import com.bridarex.pay.mtop.BaseCallbackObject;

public interface HomeworkUnsubmitIModel {
    void getunSubmitList(Integer page, BaseCallbackObject listener);
}
