/*
 * Defines how the comment template screen and its data source work together. The model fetches a
 * page by index through a callback. The view receives a non-empty list or a signal that no more
 * items follow.
 */
package com.bridarex.contactbooknew.model.contract;

import com.bridarex.contactbooknew.model.bean.CBCommentBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;

/**
 * @desc 评论模板
 */
public class CBCommentContract {
    public interface View extends IBaseParentView {
        void getCommentSuc(ArrayList<CBCommentBean.CommentBean> mCommentlist);
        void loadMoreEmpty();
    }
     public interface Model extends IBaseParentModel{
         void getCommenList(int selectIndex, MainThreadCallback callback);
     }

}
