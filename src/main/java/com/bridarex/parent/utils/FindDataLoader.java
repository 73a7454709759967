/*
 * Fetches data for the find section and keeps the results in params caches for other screens to
 * read. loadVacationState posts the school and class ids and saves the returned vacation flag
 * under "VacationState" through Core's params cache manager. loadFindTabs fetches channel tabs for
 * the current user and hands them to saveFindTabs, which writes them under "find_tab" in the
 * AppParams cache. Both calls return at once and deliver results through
 * HttpManager.requestPostingToMainThread callbacks; hasCanceled always returns false, so neither
 * is cancelled.
 */
package com.bridarex.parent.utils;

import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.login.model.ResponseParser;
import com.bridarex.parent.bean.VacationStateBean;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Response;

public class FindDataLoader {
    public static void loadVacationState() {
        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/find/getVacationState/v1.0";
        CommonRequestParam requestParam = new CommonRequestParam(url, 1, false);
        // Requires school info to be present; its ids go into the request body.
        requestParam.put("schoolId",UserManager.getInstance().getSchoolInfo().getSchoolid());
        requestParam.put("classId",UserManager.getInstance().getSchoolInfo().getClassid());
        HttpManager.requestPostingToMainThread(requestParam, new JsonRequestTask<VacationStateBean>(VacationStateBean.class) {

            @Override
            public void onTaskFailed(ResultBean2 result) {

            }

            @Override
            public void onResult(VacationStateBean bean) {
                if(bean!=null){
                    LogUtil.info("getVacationSatate","getVacationSatate  "+bean.getIsVacation());
                    Core.getInstance().getParamsCacheManager().saveParam("VacationState",bean.getIsVacation());
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    public static void loadFindTabs() {
        // Without a user id no request is made and the default tabs are stored at once.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())) {
            saveFindTabs(null);
        } else {
            String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/find/getChannel/v1.0";
            CommonRequestParam requestParam = new CommonRequestParam(url, 0, false);
            requestParam.put("userId",UserManager.getInstance().getUserInfo().getUserid());
            HttpManager.requestPostingToMainThread(requestParam, new HttpTaskAdapter<ArrayList<TabTitleBean>>() {
                @Override
                public ResponseBean onLoadFinish(Response response) throws Exception {
                    // Parses the raw response body here rather than through a typed
                    // JsonRequestTask.
                    return ResponseParser.parseTabTitles(response.body().string());
                }

                @Override
                public void onErrorCode(int code) {
                    // An error code falls back to the default tabs.
                    saveFindTabs(null);
                }

                @Override
                public void onResult(ArrayList<TabTitleBean> bean) {
                    saveFindTabs(bean);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        }

    }

    private static void saveFindTabs(ArrayList<TabTitleBean> tabs) {
        ArrayList<TabTitleBean> cacheTabs = null;
        // Null or an empty list falls back to FindUtils.getTabTitles(); the key is overwritten
        // either way.
        if (tabs == null || tabs.size() == 0) {
            cacheTabs = FindUtils.getTabTitles();
        } else {
            cacheTabs = tabs;
        }
        AppParams.getInstance().getParamsCache().saveParam("find_tab", cacheTabs);
    }
}
