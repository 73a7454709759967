/*
 * Presents the school rank list and the invite-parent flow. It asks SchoolModel for ranks or
 * invite info and forwards the results and loading state to the view. Each action has its own idle
 * flag, so a second request of the same kind is ignored until the first returns.
 */
package com.bridarex.video.tab.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.tab.model.SchoolModel;
import com.bridarex.video.webpay.InviteFamilyBean;

import java.util.ArrayList;

public class SchoolPresenter {
    private ITabListener.ISchoolModel mModel;
    private ITabListener.ISchoolView mView;
    /**
     * True means no rank request is running; it is cleared when one starts and set again in both
     * callbacks.
     */
    private boolean hasDonwRequest = true;
    /**
     * The same guard, applied to the invite request.
     */
    private boolean hasDown = true;

    public SchoolPresenter(ITabListener.ISchoolView iSchoolView) {
        mView = iSchoolView;
        mModel = new SchoolModel();
    }

    public void getSchoolList() {
        try {
            if (hasDonwRequest) {
                hasDonwRequest = false;
                mModel.getSchoolList(new MainThreadValueCallback<ArrayList<SchoolRankBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SchoolRankBean> schoolRankBeen) {
                        mView.setLoadingRefresh(false);
                        // A successful reply replaces the shown list after the refresh indicator
                        // is ended.
                        mView.showList(schoolRankBeen);
                        hasDonwRequest = true;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mView.setLoadingRefresh(false);
                        hasDonwRequest = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInviteParent(String invitetype) {
        try {
            if (hasDown) {
                hasDown = false;
                // The invite loading indicator is shown before the request and dismissed in both
                // callbacks; on error nothing else is shown.
                mView.showInviteLoading();
                mModel.getInviteInfo(invitetype, new MainThreadValueCallback<InviteFamilyBean>() {
                    @Override
                    public void onSuccess(InviteFamilyBean iliveInviteBean) {
                        mView.dismissInviteLoading();
                        mView.showInviteInfo(iliveInviteBean);
                        hasDown = true;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mView.dismissInviteLoading();
                        hasDown = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
