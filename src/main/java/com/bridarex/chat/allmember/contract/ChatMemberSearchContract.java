/*
 * Declares the view role for member search, which receives the stored search history to display.
 */
package com.bridarex.chat.allmember.contract;

import com.bridarex.parent.base.inter.IBaseParentView;

import java.util.List;

public interface ChatMemberSearchContract {
    interface View extends IBaseParentView{
        void setHistoryAll(List<String> his);
    }
}
