/*
 * Declares the member search view, which receives the whole saved keyword history list.
 */
package com.bridarex.chat.selectmember.search.contract;

import com.bridarex.parent.base.inter.IBaseParentView;

import java.util.List;

public class MemberSearchContract {

    public interface View extends IBaseParentView {

        void setHistoryAll(List<String> list);

    }

}
