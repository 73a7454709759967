/*
 * Fetches a work list page by number, reporting through a callback.
 */
package com.bridarex.homework.work;

import com.bridarex.pay.mtop.BaseCallbackObject;

public interface HomeworkWorkListIModel {
      public void getworkList(Integer pagenum, BaseCallbackObject listener);
}
