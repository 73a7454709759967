/*
 * Fetches a page of growth tasks for the current baby and keeps only the entries whose content
 * type is 28, 29, 30 or 31. getTaskList builds the request from UserManager state (user, role,
 * baby, school and class) and sends it. On success, filterTaskList drops null entries and any
 * entry that isValidContentType rejects, then passes the trimmed bean to the caller's
 * DataCallBack. Failures pass the server code and message to onError.
 */
package com.bridarex.parent.childtask.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.childtask.bean.ChildTaskListBean;
import com.bridarex.parent.childtask.contract.ChildTaskContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTaskListModel extends BaseParentModel implements ChildTaskContract.IModel {

    @Override
    public void getTaskList(final int page, final int taskStatus, final DataCallBack callback) {
        CommonRequestParam params = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growthtask/schooltask/getpagebybaby/v1.0",1, false);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("userId", userInfo.getUserid());
        }
        params.put("roleType",UserManager.getInstance().getCurrentParentLevel());

        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if(babyInfo != null) {
            params.put("babyId",babyInfo.getBabyuid());
            params.put("studentId",babyInfo.getStudentid());
        }
        
        // School and class both come from the stored school info; callers have no way to override
        // them here.
        SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
        if(schoolInfo != null) {
            params.put("schoolId", schoolInfo.getSchoolid());
            params.put("classId", schoolInfo.getClassid());
        }
        params.put("taskStatus", taskStatus);
        // Pages hold 20 items; page is passed through unchanged from the caller.
        params.put("page",page);
        params.put("platform",1);
        params.put("size",20);
        params.setRequestMediaType(2);

        HttpManager.requestOnUiThread(params, new IntegralRequestTask<ChildTaskListBean>(ChildTaskListBean.class) {
            @Override
            public void onResult(final ChildTaskListBean result) {
                super.onResult(result);
                // Filtering runs only when a callback exists, because its result has no other
                // consumer.
                if (callback != null) {
                    ChildTaskListBean requestBean = filterTaskList(result);
                    callback.onSuccess(requestBean);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (callback != null) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * A null response or an empty task list yields null, so the caller gets onSuccess(null) rather
     * than an empty bean. Otherwise null entries are skipped and the response's own list is
     * replaced in place. Example: content types [28, 12, null, 31] leave [28, 31].
     */
    private ChildTaskListBean filterTaskList(ChildTaskListBean result) {
        if(result == null){
            return null;
        }
        List<ChildTaskListBean.TaskInfoListBean> lists = result.getTaskInfoList();
        if(CollectionUtils.isEmpty(lists)){
            return null;
        }

        List<ChildTaskListBean.TaskInfoListBean> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            ChildTaskListBean.TaskInfoListBean bean = lists.get(i);
            if(bean == null){
                continue;
            }
            if(isValidContentType(bean.getContentType())){
                list.add(bean);
            }
        }
        result.setTaskInfoList(list);
        return result;
    }

    /**
     * Accepts exactly 28, 29, 30 and 31; every other value is rejected.
     */
    private boolean isValidContentType(int contentType) {
        switch (contentType){
            case 28:
            case 29:
            case 30:
            case 31:
                return true;
            default:
                return false;
        }
    }
}
