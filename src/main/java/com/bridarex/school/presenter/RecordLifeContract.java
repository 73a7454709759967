package com.bridarex.school.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.Comment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.NewMsgList;
import com.bridarex.model.PicCloud;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.RecordVideoInfo;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Zan;
import com.bridarex.model.ZanCommentList;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.model.growupguide.GrowupRecommandGuide;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.utils.Download.DownloadTask;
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

    /**
     * The life-record feed as a screen shows it: the pages, the item actions the delegates hand on
     * through the presenter, and the answers to the record requests. The screens take the answers
     * in one of two forms, the result code as an int (home feed, label feed, likes, new messages)
     * or as a String (record detail); the presenter gives both and each screen overrides the form
     * it takes, so every member here has an empty body.
     */
    interface LifeRecordFeedView extends BaseView {
        default void onRefresh(@NonNull RecordLifeList data, boolean hasMore) {
        }

        default void onLoadMore(@NonNull RecordLifeList data, boolean hasMore) {
        }

        default void onChangeBaby(String code, String msg, RecordLifeList data, boolean isChangeBaby) {
        }

        /**
         * The records now on screen, which the local updates (zan, comment, delete) change in place.
         */
        default List<LifeRecord> getAllRecordFromAdapter() {
            return null;
        }

        default void onNotifyData() {
        }

        default void showToast(String msg) {
        }

        default void updateLifeRecordNum() {
        }

        default void onGetRemindSendGrowth(boolean isCompleted) {
        }

        // item actions
        default void onItemClick(View view, LifeRecord lifeRecord) {
        }

        default void jumpZanUserProfile(Zan zan) {
        }

        default void jumpLikeList(LifeRecord lifeRecord) {
        }

        default void jumpWechatLikeList(LifeRecord lifeRecord) {
        }

        default void jumpCommentUserProfile(String userId, String userName, Comment comment, boolean isLeft) {
        }

        default void chickUserPublish(LifeRecord lifeRecord) {
        }

        default void share(LifeRecord lifeRecord, int dynamicType) {
        }

        default void onLongClickContent(View view, LifeRecord lifeRecord, int dynamicType) {
        }

        default void onShowMoreAction(int position, LifeRecord lifeRecord, int dynamicType) {
        }

        default void onShowSaveVideoAction(int position, LifeRecord lifeRecord) {
        }

        default void showInputBox(int position, View anchor, LifeRecord lifeRecord) {
        }

        default void showBubbleTextView(int position, LifeRecord lifeRecord, Comment comment, View anchor) {
        }

        default void showPhoto(@NonNull List<String> photos, List<String> thumbUrls, int currentPos, LifeRecord lifeRecord, int from) {
        }

        default void showCurrentPlayingVideo(String path, int position) {
        }

        default void showDownLoadVideoDialog(int position, LifeRecord lifeRecord, DownloadTask downloadTask) {
        }

        default void showDownLoadVideoProgress(View view, int position, LifeRecord lifeRecord, DownloadTask downloadTask) {
        }

        default void onClickLabel(String label) {
        }

        default void onMusicPlayClick() {
        }

        default void onVideoClick() {
        }

        // answers, int code form
        default void onZan(int code, String msg, Zan zan) {
        }

        default void onCancelZan(int code, String msg, String archivesId, String zanId) {
        }

        default void onComment(int code, String msg, Comment comment, @NonNull String archivesId) {
        }

        default void onCancelComment(int code, String msg, String archivesId, String commentId) {
        }

        default void onDeleteLifeRecord(int code, String msg, String archivesId) {
        }

        default void onDeleteTeacherLifeRecord(int code, String msg, String archivesId) {
        }

        default void onVideoInfo(int position, String msg, @NonNull LifeRecord lifeRecord, RecordVideoInfo recordVideoInfo) {
        }

        // answers, String code form
        default void onZan(String code, String msg, Zan zan) {
        }

        default void onCancelZan(String code, String msg, String archivesId, String zanId) {
        }

        default void onComment(String code, String msg, Comment comment, @NonNull String archivesId) {
        }

        default void onCancelComment(String code, String msg, String archivesId, String commentId) {
        }

        default void onDeleteLifeRecord(String code, String msg, String archivesId) {
        }

        default void onDeleteTeacherLifeRecord(String code, String msg, String archivesId) {
        }

        default void onVideoInfo(String code, String msg, @NonNull LifeRecord lifeRecord, RecordVideoInfo recordVideoInfo) {
        }

        default void onAddRecordLife(String code, String msg, RetRecordLife retRecordLife) {
        }

        default void onSubmitRecordIdBrowseCount(String code, String msg) {
        }

        default void onDeleteFamily(String code, String msg) {
        }

        default void setInviteDialogDays(String code, String msg) {
        }
    }

    /**
     * The home feed (int codes), the record detail (String codes) and the add-family screen (only
     * the invite answers and the toast) all hold this view.
     */
    interface SchoolView extends LifeRecordFeedView {
        default void onInviteFamily(int type, String errorMsg, InviteFamily data) {
        }

        default void onClearNewMsgCnt(int type, String errorMsg) {
        }

        default void onInviteFamily(String code, String msg, InviteFamily data) {
        }

        default void onClearNewMsgCnt(String code, String msg) {
        }

        @Override
        void showToast(String msg);
    }

    /**
     * One record with its likes and comments (record detail: String codes; likes and new-message
     * lists: int codes).
     */
    interface DetailView extends LifeRecordFeedView {
        default void getRecordLifeDetail(int code, String msg, RecordLifeList data) {
        }

        default void getPostComments(int code, String msg, ZanCommentList data) {
        }

        default void getRecordLifeDetail(String code, String msg, RecordLifeList data) {
        }

        default void getPostComments(String code, String msg, ZanCommentList data) {
        }
    }

    interface NewMsgsView extends BaseView {
        void onGetNewMsgs(int code, String msg, NewMsgList newMsgList, boolean hasMore);
    }

    /**
     * The records that carry one album label (int codes).
     */
    interface LifeRecordOfLabelView extends LifeRecordFeedView {
    }

    /**
     * The addresses of photo positions (the recommended photo groups).
     */
    interface GeoAddressReverseView {
        void onGetGeoAddressReverse(GpsReverseInfoData gpsReverseInfoData);

        void onGetGeoAddressReverseFail();
    }

    /**
     * The resident growth guides of the home page (GrowupStayGuideController).
     */
    interface GrowupStayGuideView {
        void onGrowupStayGuide(List<GrowupStayGuide> datas);
    }

    /**
     * The rules of the recommended photo groups (GrowupRecommandGuideController).
     */
    interface GrowupRecommandGuideView {
        void onGrowupRecommandGuide(GrowupRecommandGuide growupRecommandGuide);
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
