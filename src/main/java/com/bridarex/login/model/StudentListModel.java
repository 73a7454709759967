/*
 * One request per call. A non-null StudentInfoBean is written to UserManager before the callback
 * sees it, so LabelCache.findStudentSchoolInfo reads the new list from then on.
 */
package com.bridarex.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * Fetches the student list and stores it in UserManager.
 */
public class StudentListModel extends BaseParentModel {

    public void loadStudentList(DataCallBack dataCallBack) {
        HttpManager.request(new CommonRequestParam(
                        HostConfig.getInstance().getServerHost() + "/parent/student/studentList/v1.0",
                        1, true),
                new ParseTaskListener<StudentInfoBean>(StudentInfoBean.class) {
                    @Override
                    public void onResult(StudentInfoBean bean) {
                        if (bean != null) {
                            UserManager.getInstance().setStudentInfoBean(bean);
                        }
                        // onSuccess runs even when the bean is null, so callers must accept null
                        // data.
                        dataCallBack.onSuccess(bean);
                    }

                    @Override
                    public boolean hasCanceled() {
                        // Returning false means this listener never asks for cancellation.
                        return false;
                    }

                    @Override
                    public void onTaskError(ResultBean2 error) {
                        // The base error handling runs first, then the code and message are
                        // forwarded to the caller.
                        super.onTaskError(error);
                        dataCallBack.onError(error.getCode(), error.getMsg());
                    }
                });
    }
}
