/*
 * Gathers the distinct, non-blank school ids of the current user's babies from UserManager and
 * posts them to the school label list endpoint. A returned LabelListBean is stored through
 * LabelCache.saveLabelList, which both caches and persists it. Nothing is returned to the caller.
 */
package com.bridarex.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class StudentLabelModel extends BaseParentModel {

    private static final String TAG = "StudentLabelModel";

    public StudentLabelModel() {
    }

    public void loadLabelList() {
        LogUtil.debug(TAG, "loadLabelList: ");
        List<BabyInfo> babyInfoList = UserManager.getInstance().getBabyInfoList().getBabyinfolist();
        // With no babies, no request is sent and the stored label list is left as it is.
        if (CollectionUtils.isEmpty(babyInfoList)) {
            LogUtil.error(TAG, "loadLabelList: ArrayUtils.isEmpty(babyinfolist)");
            return;
        }
        List<String> schoolIds = new ArrayList<>();
        for (BabyInfo babyInfo : babyInfoList) {
            String schoolid = babyInfo.getSchoolid();
            // Duplicates are skipped with contains, so two babies at school A and one at school B
            // send [A, B].
            if (!StringUtils2.isBlank(schoolid)
                    && !schoolIds.contains(schoolid)) {
                schoolIds.add(schoolid);
            }
        }
        LogUtil.debug(TAG, "loadLabelList: schoolIds = " + schoolIds);
        if (CollectionUtils.isEmpty(schoolIds)) {
            return;
        }
        CommonRequestParam requestParam = new CommonRequestParam(
                HostConfig.getInstance().getServerHost() + "/school/home/labelList/v1.0",
                1, true);
        requestParam.put("schoolIds", schoolIds);
        // Media type 2 is set only for this request in the package, and schoolIds is sent as a
        // List rather than a string.
        requestParam.setRequestMediaType(2);
        HttpManager.request(requestParam, new ParseTaskListener<LabelListBean>(LabelListBean.class) {
            @Override
            public void onResult(LabelListBean bean) {
                // A null bean is ignored, so the previously cached list survives.
                if (bean != null) {
                    LogUtil.debug(TAG, "loadLabelList: bean = " + bean.toString());
                    LabelCache.getInstance().saveLabelList(bean);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                // Only the base handling runs; the error is not passed on to any caller.
                super.onTaskError(error);
            }
        });

    }

}
