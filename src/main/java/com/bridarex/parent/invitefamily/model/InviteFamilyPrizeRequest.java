/*
 * Claims rewards from the score service's receiveHisPrize endpoint and reports the outcome through
 * an IDataCallBack on the UI thread. Two entry points share that URL. The deprecated one sends
 * only the user, activity and reward ids and parses an InviteFamilyPrizeBean. The current one adds
 * the child, class, school and student from UserManager and accepts any response type.
 */
package com.bridarex.parent.invitefamily.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.invitefamily.bean.InviteFamilyPrizeBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class InviteFamilyPrizeRequest extends BaseParentModel {

    /**
     * 领取指定奖励
     * 已废弃，不要再使用
     */
    @Deprecated
    public void receiveHisPrizeByActivity(String activityId, String rewardId, final IDataCallBack callBack) {
        // This uses the same URL as receiveHisPrize but is built with 0 instead of 1 as the second
        // argument.
        CommonRequestParam requestParam = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/score/reward/receiveHisPrize/v1.0", 0, false);
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("activityId", activityId);
        requestParam.put("rewardId", rewardId);
        HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask<InviteFamilyPrizeBean>(InviteFamilyPrizeBean.class) {
            @Override
            public void onResult(InviteFamilyPrizeBean familyPrizeBean) {
                // The parsed bean goes to onSuccess as is, with no null check.
                callBack.onSuccess(familyPrizeBean);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * 领取奖励
     */
    public void receiveHisPrize(int receiveContentType, String receiveContentId, String rewardIds, final IDataCallBack callBack) {
        CommonRequestParam requestParam = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/score/reward/receiveHisPrize/v1.0", 1, false);
        // Every id is read from UserManager at call time, so the user, the current baby and the
        // parent info must all be loaded before this is called.
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // The user type is fixed to "1" for every claim made through this method.
        requestParam.put("userType", "1");
        requestParam.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        requestParam.put("classId", UserManager.getInstance().getParentInfo().getClassid());
        requestParam.put("schoolId", UserManager.getInstance().getParentInfo().getSchoolid());
        requestParam.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        requestParam.put("receiveContentType", receiveContentType);
        requestParam.put("receiveContentId", receiveContentId);
        // rewardIds is sent as one string, exactly as given.
        requestParam.put("rewardIds", rewardIds);
        // The response is parsed as Object, so onSuccess receives whatever the task produces,
        // without a typed bean.
        HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask(Object.class) {
            @Override
            public void onResult(Object bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

}
