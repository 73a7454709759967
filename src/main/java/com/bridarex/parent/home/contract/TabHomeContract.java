/*
 * Declares the roles for the home tab: header material, the feed and its paging, comments and
 * likes on feed items, cloud photos, class rank and love info, notice counts, medal level, parent
 * seats, locally stored records, and invite-dialog timing. Most presenter requests have a model
 * twin that adds a DataCallBack and answers through it. Each result then lands on IHomeView,
 * usually as a success and failure pair. Comment deletion and likes instead report to the listener
 * passed into the presenter, and loadInviteFamilyShare appears only on the model. The view
 * surfaces its result through onShareRemindInfo and onPublishSuccess.
 */
package com.bridarex.parent.home.contract;

import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public interface TabHomeContract {

    interface IPresenter extends IBaseParentPresenter {

        void loadHeadData();

        /**
         * clearOld chooses between replacing and extending the list. toContentID and loadNewType
         * pick the position and direction of the page; the result arrives in onGetFeedData.
         */
        void getFeedData(boolean clearOld, String toContentID, int loadNewType);

        void deleteComment(BaseMultiTypeBean tempItem, ArticleCommentItem.CommentItem deleteItem, OnDeleteCommentListener mOnDeleteCommentListener);

        /**
         * The like state is an int rather than a boolean, and the outcome goes to the
         * OnLikeListener passed in, not to the view.
         */
        void sendConentLike(BaseMultiTypeBean tempItem, int secUserID, int liked, OnLikeListener mOnLikeListener);

        void onUpdateSingleMsg(BaseMultiTypeBean mBaseTypeBean, int seconderyType, DataCallBack dataCallBack);

        void loadCloudPhoto(String id);

        void sendComment(BaseMultiTypeBean mBaseTypeBean, ArticleCommentItem.CommentItem mTempItem, String commentUserType, String commentUserId, DataCallBack mDataCallBack);

        void loadClassRankAndLove(String day, String type, String classId, String schoolId);

        void loadNotifyMsgCount(String lastid);

        void loadUserMedalLevel(String relation);

        void loadPrentSeat();

        void getHomeFeedLocalData();

        /**
         * The boolean chooses whether to read local data. The model twin takes no flag, so the
         * presenter has to decide this before the call.
         */
        void getLoadingLifeByDb(boolean getLocalData);

        void setInviteDialogShowDay(String classid, String shareid, String sharetype, String dialogType);
    }

    interface IModel extends IBaseParentModel {
        /**
         * The model header load takes a head type, a type and a param that the no-argument
         * presenter loadHeadData must supply itself.
         */
        void loadHeadData(int headType,String type,  String param,DataCallBack mDataCallBack);

        void loadCloudPhoto(String url, DataCallBack dataCallBack);

        void loadClassRankAndLove(String day, String type, String classId, String schoolId, DataCallBack mDataCallBack);

        void loadUserMedalLevel(String babyid, DataCallBack mDataCallBack);

        void loadPrentSeat(DataCallBack mDataCallBack);

        void getLoadingLifeByDb(DataCallBack dataCallBack);
        void loadInviteFamilyShare(int headType, String classId,String shareType, DataCallBack dataCallBack);

        void setInviteDialogShowDay(String classId,String shareid,String sharetype,String dialogtype, DataCallBack dataCallBack);
    }

    interface IHomeView extends IBaseParentView {
        void uploadProgressHolder();

        void refreshFeedData();

        /**
         * Failure callbacks across this view carry an int error code and a message.
         */
        void onGetFeedError(int errorCode, String errorMsg);

        void onGetMsgCountData(NewMsgBean info);

        void onGetMsgCountError(int errorCode, String errorMsg);

        void onParentSeatSuccess(List<FamilyInfo> familyInfos);

        void setUploadDataFromDatabase(List<BaseMultiTypeBean> uploadData);

        void onUploadNote(BaseMultiTypeBean bean);

        void onHomeHeadSuccess(HomeMaterialInfo homemeterialinfo);

        void onHomeHeadFailed(int errorCode, String errorMsg);

        void onCloudPhotoSuccess(String data);

        void onMedalLevelSuccess(MedalLevelInfo info);

        void onMedalLevelFail();

        void onClassRankAndLoveSuccess(BabyRankFamilyLoveInfo info);

        void onClassRankAndLoveFailed(int errorCode, String errorMsg);

        /**
         * isAppend says whether the items extend the current list, and has_next says whether
         * another page exists. total and serverTime come from the same response.
         */
        void onGetFeedData(boolean isAppend, boolean has_next, List<BaseTypeBean> items, int total, long serverTime);

        void onReportResult(String reason);


        void onGetLoadingLifeByDbSuc(List<BrandDBBean> dbPostDataList);

        /**
         * Carries enough to build the invite remind: an addhead int, the share type, the class, a
         * unique tag and the message text.
         */
        void onShareRemindInfo(int addhead, String shareType,String classId,String uniquetag,String msg) ;

        void onPublishSuccess(ShareInvitatePopupBean data,String type);
    }
}
