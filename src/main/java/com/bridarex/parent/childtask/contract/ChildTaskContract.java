/*
 * Declares the MVP interfaces for the paged task list. The model's getTaskList takes a task status
 * and a page number and answers through a DataCallBack, the presenter's loadTaskList takes the
 * same two values plus whether this is a refresh, and the view receives the outcome as a list with
 * its page, or as a failure code and message.
 */
package com.bridarex.parent.childtask.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * Contract功能类
 * 宝宝学习列表数据契约类,可根据业务模块添加接口方法
 * 在IModel,IView,IPresenter里进行相应的接口接口的声明
 * Presenter 中会进行M层的调用
 */


public class ChildTaskContract {
    public interface IView extends IBaseParentView {
        /**
         * pager is the page that was loaded; TaskListFragment treats page 0 as the first page and
         * clears its rows when it sees it.
         */
        void onGetTaskListSuccess(List list, boolean isRefresh, int pager);

        void onGetTaskListFail(int code, String message);
    }

    public interface IModel extends IBaseParentModel {
        void getTaskList(int status, int pager, DataCallBack onGetTaskListListener);
    }

    public interface IPresenter extends IBaseParentPresenter {

        void loadTaskList(boolean isRefresh, int pager, int status);
    }
}
