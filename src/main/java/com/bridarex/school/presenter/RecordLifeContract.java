package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PicCloud;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

import java.util.List;

/**
 * Contract between the record-life screens and their presenter. Three view roles share one
 * Presenter.
 */
public interface RecordLifeContract {

    interface PicCloudView extends BaseView{
        void onGetPicCloud(int type, String errorMsg, PicCloudList data);

        void onGetPicCloudMonthAll(int type, String errorMsg, boolean isRefresh, PicCloudMonth data, String filetype);

        void showError(String errorMsg);

        /**
         * The views expose their adapter contents so the presenter can read the lists already on
         * screen.
         */
        List<PicCloudInfo> getPicCloudAllFromAdapter();

        List<PicCloud> getPicMonthAllFromAdapter();
    }

    interface AlbumLabelView extends BaseView{
        void onGetDefaultAlbumLabels(RetAlbumDefaultLabel retAlbumDefaultLabel);
    }

    interface SchoolView extends BaseView{
        void onInviteFamily(int type, String errorMsg, InviteFamily data);

        void onClearNewMsgCnt(int type, String errorMsg);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter{
        void inviteFamily(@NonNull String mUserId, @NonNull String babyid, @NonNull String identityid, @NonNull String mobile, String childrenName, String identityName);

        void clearNewMsgCnt(@NonNull String mUserId);

        void getPicCloud(@NonNull String mUserId, @NonNull int pageSize);

        List<PicCloudInfo> getLocalPicCloudAll(int reset);

        void saveLocalPicCloudAll(int reset);

        void refeshPicCloud(@NonNull String userId, @NonNull int pageSize);

        void refeshPicCloudMonthAll(@NonNull int isRefresh);

        void getAlbumDefalutLabels();

        void savePicMonthAll(String curSettingId, int type);
    }
}
