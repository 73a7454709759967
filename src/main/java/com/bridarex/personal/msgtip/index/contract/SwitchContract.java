/*
 * Declares the model for notice switches. Both calls report through an HTTP task listener, and an
 * update takes its request as a JSON string.
 */
package com.bridarex.personal.msgtip.index.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.quatevex.common.request.AbstractHttpTaskListener;

public interface SwitchContract {

    interface Model extends IBaseParentModel {

        void getSwitchList(AbstractHttpTaskListener httpTaskListener);
        void updateSwitch(String json, AbstractHttpTaskListener httpTaskListener);
    }
}
