/*
 * Presenter for a school ranking screen that loads the ranking list and a class's invite info from
 * SchoolModel and passes each result to the view through MainThreadValueCallback callbacks. The
 * loading and inviting flags are true when a request may start; each is cleared when its request
 * begins and set again on both callback paths, so at most one list request and one invite request
 * run at once. A list error is shown as a toast, while an invite error only hides the loading
 * indicator.
 */
package com.bridarex.video.tab.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.tab.model.SchoolModel;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

public class SchoolRankPresenter {

    private ITabListener.ISchoolModel model;
    private ITabListener.ISchoolView view;
    /**
     * These flags mean ready, the reverse of FamilyRankPresenter's loading flag: true allows a
     * request and false means one is in flight.
     */
    private boolean loading = true;
    private boolean inviting = true;

    public SchoolRankPresenter(ITabListener.ISchoolView view) {
        this.view = view;
        model = new SchoolModel();
    }

    //加载列表数据
    public void loadSchoolList() {
        try {
            if (loading) {
                // Cleared before the model call so calls made while the request runs do nothing.
                loading = false;
                model.getSchoolList(new MainThreadValueCallback<ArrayList<SchoolRankBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SchoolRankBean> data) {
                        onSchoolListLoaded(data);
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        ToastUtils.showToast(view.getSchoolActivity(),errorMsg);
                        view.setLoadingRefresh(false);
                        loading = true;
                    }

                    void onSchoolListLoaded(ArrayList<SchoolRankBean> data) {
                        view.setLoadingRefresh(false);
                        view.showList(data);
                        loading = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取邀请信息
    public void fetchInviteInfo(String classId) {
        try {
            if (inviting) {
                inviting = false;
                // The invite loading indicator is shown before the request and hidden on both
                // success and error.
                view.showInviteLoading();
                model.getInviteInfo(classId, new MainThreadValueCallback<InviteFamilyBean>() {
                    @Override
                    public void onSuccess(InviteFamilyBean data) {
                        onInviteInfoLoaded(data);
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        // Errors hide the indicator without telling the user, unlike list errors,
                        // and re-enable the next request.
                        view.dismissInviteLoading();
                        inviting = true;
                    }

                    void onInviteInfoLoaded(InviteFamilyBean data) {
                        view.dismissInviteLoading();
                        view.showInviteInfo(data);
                        inviting = true;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
