/*
 * Declares the view, presenter and model interfaces of the schoolyard screen's MVP split. They
 * cover banners, the feed, function entries, message counts, a pay link, video play codes,
 * remind-teacher records, a teacher score and a notice floating window. Presenter methods return
 * nothing, so results reach the screen only through the view callbacks, most of which come in
 * success and error pairs. Model methods are asynchronous as well and answer through a
 * DataCallBack.
 */
package com.bridarex.parent.schoolyard.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.schoolyard.bean.NoticeMsg;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public interface SchoolyardContract {

    interface ISchoolyardView extends IBaseParentView {

        void onReportResult(String result);

        void onGetBannerData(List<BaseTypeBean> bannerList);

        void onGetFeedData(boolean refresh, List<BaseTypeBean> feedList, int total);

		void onGetBannerError(int ret, String message);

		/**
		 * Carries the same refresh flag as onGetFeedData plus an extra noMoreData flag, and an int
		 * ret code with a message in place of data.
		 */
		void onGetFeedError(boolean refresh, int ret, String message, boolean noMoreData);

        void onGetFunModelData(List<ModelInfo> list);
        /**
         * Reloads the function entries when the list shows the normal state.
         */
        void updateFunModelData();
        /**
         * 获取更多消息数量数据结果
         * @param newMsgBean 更多消息数量对象
         */
        void onGetMsgCountData(NewMsgBean newMsgBean);

        /**
         * 获取更多消息数量错误
         * @param errorCode
         * @param errorMes
         */
        void onGetMsgCountError(int errorCode, String errorMes);

        /**
         * 跳转通知获取付链接成功
         * @param payUrl 获取到的地址
         */
        void onGetPayUrlData(String payUrl);

        /**
         * 视频播放码设置成功
         */
        void onSetVideoPlayUrl(String playUrl);

        void onLoadRemindTeacherDataSuccess(RemindTeacherPublishRecordBean remindTeacherPublishRecordBean);

        void onLoadRemindTeacherDataFail(int code, String msg);

        /**
         * 显示公告浮窗
         * @param noticeMsg
         */
        void showNoticeFloating(NoticeMsg noticeMsg);

        /**
         * 隐藏公告浮窗
         */
        void hideNoticeFloating();

        void onLoadGiveTeacherScoreSuccess(int score);

        /**
         * Unlike the success callback, which gets only the score, this one gets an error code and
         * a message alongside the score.
         */
        void onLoadGiveTeacherScoreFail(int code, int score, String msg);

    }

    interface ISchoolyardPresenter extends IBaseParentPresenter {

        void getSchoolBannerLocalData();

        void getSchoolFeedLocalData();

        /**
         * Returns nothing and takes no callback, so its results can only reach the screen through
         * ISchoolyardView.
         */
        void loadBannerData(int reqType, String needData, int page, String contentId);


        void getFeedData(boolean refresh, String needData, int page, String contentId);

        /**
         * Sending a comment reports through a DataCallBack, while deleteComment and sendConentLike
         * take their own listener types.
         */
        void sendComment(BaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem commentItem,String content,
                         String feedId, DataCallBack callBack);

        void deleteComment(BaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem commentItem, OnDeleteCommentListener listener);

        void sendConentLike(BaseMultiTypeBean baseMultiTypeBean, int type, int opType, OnLikeListener listener);

        void onUpdateSingleMsg(BaseMultiTypeBean baseMultiTypeBean, int msgUid, DataCallBack callBack);



        void getFunModelData();

        /**
         * 通知页获取付链接
         */
        void getPayUrl();

        /**
         * 获取视频播放码
         * @param videoId
         * @param developerLuid
         */
        void getVideoPlayUrl(String videoId,String developerLuid);

        /**
         * Takes the score as an argument, while the model's loadGiveTeacherScore takes only a
         * callback.
         */
        void loadGiveTeacherScore(int score);
        /**
         * 获取更多消息数目
         */
        void loadNotifyMsgCount(String adId);
        /**
         * 加载最近提醒老师列表
         */
        void loadRemindTeacherData();

        /**
         * These four presenter steps handle the notice floating window, while the view side offers
         * only showNoticeFloating and hideNoticeFloating.
         */
        void clearNoticeFloatingData();

        void requestNoticeFloatData();

        void handleNoticeFloatingData();

        void onNoticeFloatingClick();
    }

    interface ISchoolyardModel extends IBaseParentModel {

        /**
         * The final modifiers on these parameters have no effect in an interface declaration and
         * do not bind implementations.
         */
        void loadBannerData(int bannerType, final String schoolId, int page, String contentId, final DataCallBack callBack);

        void loadGiveTeacherScore(DataCallBack callBack);

        void getFunModelData(DataCallBack callBack);

        void getPayUrl(DataCallBack callBack);
        /**
         * 获取视频播放码
         * @param vodId
         * @param luid
         * @param callBack
         */
        void getVideoPlayUrl(String vodId,String luid,DataCallBack<AVPlayPathBean> callBack);

        /**
         * 加载最近提醒老师列表
         * @param callBack
         */
        void loadRemindTeacherData(DataCallBack callBack);

        /**
         * Takes a raw DataCallBack, as every model method does except getVideoPlayUrl, whose
         * callback is typed with AVPlayPathBean.
         */
        void getNoticeFloatingData(DataCallBack callback);
    }

}
