/*
 * Connects the record screens to the RecordLifeIML model. The public request methods pass the
 * current baby's uid and the paging fields to the model. The model answers through the
 * RecordLifeCallback methods, which advance the page counters and hand the results to whichever
 * view fields are set. Feed results, like, comment and delete updates, and item clicks all go to
 * feedView, which is the school, detail, label or listener view attached last. Feed, filter,
 * photo-cloud and single-record data are cached in FileCache under "lifeRecord", with file names
 * built from the user's cache key. Answers that arrive before their view is attached are dropped.
 */
package com.bridarex.school.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.base.AppContext;
import com.bridarex.model.Comment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.NewMsgList;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.model.PicCloud;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.RetRecordInvite;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.bridarex.model.Zan;
import com.bridarex.model.ZanCommentList;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.model.growupguide.GrowupRecommandGuide;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.R;
import com.bridarex.growupguide.GeoAddressRequestInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadTask;
import com.calvorix.base.XActivity;
import com.quatevex.libszyadview.VideoAdManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的作品presenter
 */
public class RecordLifePresenter implements RecordLifeContract.Presenter,RecordLifeIML.RecordLifeCallback{
    /**
     * Created in both constructors with this presenter as its callback, so model answers come back
     * through the RecordLifeCallback methods below.
     */
    private RecordLifeIML model = null;
    /**
     * Set by the three-argument constructor or by setSchoolView, and also made feedView when not
     * null. clearNewMsgCntDelegate and inviteFamilyDelegate report only to this view.
     */
    private RecordLifeContract.SchoolView              schoolView;
    private ActivityInterface activity;

    /**
     * Receives the photo and video month answers and the per-month answers. It also supplies the
     * adapter lists that savePicMonthAll and saveLocalPicCloudAll write to disk; when it is null,
     * those saves do nothing.
     */
    private RecordLifeContract.PicCloudView picCloudView;

    private RecordLifeContract.AlbumLabelView albumLabelView;//获取专辑默认标签view接口

    /**
     * The screen that shows the records: the item actions and the record answers go to it.
     */
    private RecordLifeContract.LifeRecordFeedView feedView;
    /**
     * Set by setDetailView, which also makes it feedView. The record detail and like/comment list
     * answers go only to this view.
     */
    private RecordLifeContract.DetailView detailView;
    private RecordLifeContract.NewMsgsView newMsgsView;
    private RecordLifeContract.GeoAddressReverseView geoAddressReverseView;
    private RecordLifeContract.GrowupStayGuideView growupStayGuideView;
    private RecordLifeContract.GrowupRecommandGuideView growupRecommandGuideView;

    /**
     * Optional: when it is unset, the ad position and scroll calls are ignored.
     */
    private VideoAdManager videoAdManager;//信息流视频广告

    private int lifeRecordPage = 1;//成长动态page（从第一页开始，自动递增）
    /**
     * Pages of the like/comment list and the new-message list. Each advances by one only on a
     * code-10000 answer, and reset() puts both back to 1 together with lifeRecordPage.
     */
    private int postCommentsPage = 1;
    private int newMsgsPage = 1;
    private String recordFilter;//作品过滤条件

    private int picMonthPage=1;//照片月page（从第一页开始，自动递增）
    private int videoMonthPage=1;//视频月page（从第一页开始，自动递增）
    private int picCloudPage=1;//当前页码（从第一页开始，自动递增）

    private int cacheKey = 1;//本地缓存key(写死)

    /**
     * Only this constructor reads the saved filter. With the one-argument constructor,
     * recordFilter stays null until loadRecordFilter or setFilterType runs, so feed requests send
     * "" and getFilterType returns 7.
     */
    public RecordLifePresenter(RecordLifeContract.SchoolView schoolView,RecordLifeContract.PicCloudView picCloudView, XActivity activity) {
        this.activity = HostActivity.of(activity);
        this.model = new RecordLifeIML(this,this.activity);
        this.schoolView = schoolView;
        if (schoolView != null) {
            this.feedView = schoolView;
        }
        this.picCloudView=picCloudView;
        loadRecordFilter();
    }

    public RecordLifePresenter(XActivity activity) {
        this.activity = HostActivity.of(activity);
        this.model = new RecordLifeIML(this,this.activity);
    }

    public void setSchoolView(RecordLifeContract.SchoolView schoolView) {
        this.schoolView = schoolView;
        // A null argument keeps the previous feedView, so item actions still reach the screen
        // attached last.
        if (schoolView != null) {
            this.feedView = schoolView;
        }
    }

    public void setAlbumLabelView(RecordLifeContract.AlbumLabelView albumLabelView) {
        this.albumLabelView = albumLabelView;
    }

    public void attachView(RecordLifeContract.AlbumLabelView albumLabelView) {
        setAlbumLabelView(albumLabelView);
    }

    public void setDetailView(RecordLifeContract.DetailView detailView) {
        this.detailView = detailView;
        // Unlike setSchoolView, a null detailView also clears feedView, and later feed answers are
        // then dropped.
        this.feedView = detailView;
    }

    public void attachView(RecordLifeContract.DetailView detailView) {
        setDetailView(detailView);
    }

    public void attachView(RecordLifeContract.NewMsgsView newMsgsView) {
        this.newMsgsView = newMsgsView;
    }

    public void setGeoAddressReverseView(RecordLifeContract.GeoAddressReverseView geoAddressReverseView) {
        this.geoAddressReverseView = geoAddressReverseView;
    }

    public void setGrowupStayGuideView(RecordLifeContract.GrowupStayGuideView growupStayGuideView) {
        this.growupStayGuideView = growupStayGuideView;
    }

    public void setGrowupRecommandGuideView(RecordLifeContract.GrowupRecommandGuideView growupRecommandGuideView) {
        this.growupRecommandGuideView = growupRecommandGuideView;
    }

    public void attachView(RecordLifeContract.LifeRecordOfLabelView labelView) {
        // Replaces only feedView: the label screen gets the feed and item answers but none of the
        // detail-list answers.
        this.feedView = labelView;
    }

    /**
     * A screen that shows no feed of its own (the record's web page) takes the feed answers here.
     */
    public void setEventListener(LifeRecordEventListener listener) {
        this.feedView = listener;
    }

    /**
     * 获取baby id
     * @return
     */
    private String getBabyUid(){
        // Gives "" when no baby is chosen, and the requests below send that "" as it is.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        return babyInfo == null?"":babyInfo.getBabyuid();
    }

    /**
     * 获取月封面合集
     * @param type 1 照片 2 视频
     */
    public void requestMonthAll(int type) {
        // Both kinds ask for 6 covers per page, each with its own page counter; any other type
        // sends nothing. The counters move only in getPicCloudMonthAllDelegate, so a second call
        // before the answer asks for the same page again.
        if(type==1) {
            model.getPicCloudMonthAll(6,picMonthPage,getBabyUid(),type+"");
        } else if(type==2) {
            model.getPicCloudMonthAll(6,videoMonthPage,getBabyUid(),type+"");
        }
    }

    /**
     * 获取某月的作品
     * @param startTime 开始时间
     * @param max 总个数
     */
    @Override
    public void getPicCloud(@NonNull String startTime, @NonNull int max) {
        // Asks for 60 items of the month per page, at picCloudPage; getPicCloudDelegate advances
        // that page on a code-10000 answer.
        model.getPicCloud(60,picCloudPage,startTime,max,getBabyUid());
    }

    /**
     * 刷新获取月封面合集
     * @param type 1 照片 2 视频
     */
    @Override
    public void refeshPicCloudMonthAll(@NonNull int type) {
        if(type==1) {
            picMonthPage=1;
        }else if(type==2) {
            videoMonthPage=1;
        }
        requestMonthAll(type);
    }
    /**
     * 读取本地缓存片云（全部）
     * @param picorvideo
     */
    @Override
    public List<PicCloudInfo> getLocalPicCloudAll(int picorvideo) {
        return null;
    }

    /**
     * 缓存文件片云（全部）
     * @param picorvideo
     */
    @Override
    public void saveLocalPicCloudAll(int picorvideo) {
        // Writes what the adapter holds right now, wrapped in a map under the key "1" (cacheKey),
        // to a photo file or a video file per user. Any picorvideo other than 1 counts as video.
        if(picCloudView!=null){
            List<PicCloudInfo> cloudList = picCloudView.getPicCloudAllFromAdapter();
            HashMap<String, List<PicCloudInfo>> map = new HashMap<String, List<PicCloudInfo>>();;
            map.put("" + cacheKey, cloudList);
            if(picorvideo==1){
                String filename = "local_piccloudall" + UserManager.getInstance().buildCacheKey();
                FileCache.getNamed("lifeRecord").writeFile(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }else{
                String filename = "local_videocloudall" + UserManager.getInstance().buildCacheKey();
                FileCache.getNamed("lifeRecord").writeFile(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }
        }
    }

    /**
     * 刷新获取某月的作品
     * @param startTime 开始时间
     * @param max 总个数
     */
    @Override
    public void refeshPicCloud(@NonNull String startTime, @NonNull int max) {
        picCloudPage=1;//刷新从第一页开始
        getPicCloud(startTime,max);
    }

    /**
     * 缓存文件片云月封面合集
     * @param dateYear
     * @param picorvideo
     */
    @Override
    public void savePicMonthAll(String dateYear, int picorvideo) {
        if(picCloudView!=null){
            List<PicCloud> cloudMonthList = picCloudView.getPicMonthAllFromAdapter();
            HashMap<String, List<PicCloud>> map = new HashMap<String, List<PicCloud>>();;
            // Same map shape as saveLocalPicCloudAll, but the file name also ends with dateYear,
            // so each year keeps its own cover file.
            map.put("" + cacheKey, cloudMonthList);
            if(picorvideo==1){
                String filename = "local_piccloudmonth" + UserManager.getInstance().buildCacheKey()+dateYear;
                FileCache.getNamed("lifeRecord").writeFile(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }else{
                String filename = "local_videocloudmonth" + UserManager.getInstance().buildCacheKey()+dateYear;
                FileCache.getNamed("lifeRecord").writeFile(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }
        }
    }

    /**
     * 邀请家长
     * @param schoolId
     * @param studentid
     * @param cellphone
     * @param relation
     * @param smsContent
     * @param description
     */
    @Override
    public void inviteFamily(@NonNull String schoolId, @NonNull String studentid, @NonNull String cellphone, @NonNull String relation, String smsContent, String description) {
        model.inviteFamily(schoolId,studentid,cellphone,relation,smsContent,description);
    }


    /**
     * 从缓存中读取过滤条件
     */
    public void loadRecordFilter() {
        // One filter file per user, shared by all of that user's babies because the name has no
        // baby uid. A missing or empty file gives "", so requests send no filter.
        String filename = "local_record_filter" + UserManager.getInstance().buildCacheKey();
        recordFilter = FileCache.getNamed("lifeRecord").readFile(CachePath.normalizePath(filename));
        if(TextUtils.isEmpty(recordFilter)){
            recordFilter="";
        }
    }


    /****************************************************************************************************************************
     ******************************************* 模型层掉用回调获取结果 start*************************************************************
     *****************************************************************************************************************************/

    /**
     * 清空未读小助手消息个数
     * @param schoolid
     */
    @Override
    public void clearNewMsgCnt(@NonNull String schoolid) {
        model.clearNewMsgCnt(schoolid);
    }

    @Override
    public void clearNewMsgCntDelegate(int code,String message){
        // The one message goes both to onClearNewMsgCnt and, as a toast, to the same view.
        if(schoolView != null){
            schoolView.onClearNewMsgCnt(code, message);
            schoolView.showToast(message);
        }
    }

    @Override
    public void inviteFamilyDelegate(int code, String message, InviteFamily inviteFamily) {
        if(schoolView != null){
            schoolView.onInviteFamily(code,message,inviteFamily);
        }
    }

    @Override
    public void getPicCloudMonthAllDelegate(int code, String message, PicCloudMonth picCloudMonth, String picorvideo) {
        // A code-10000 answer advances the page of the kind it came back for: photos on "1",
        // videos on anything else. Other codes leave both pages as they are and show the message.
        if(code==10000){
            if(Integer.valueOf(picorvideo)==1) {
                picMonthPage++;
            }else {
                videoMonthPage++;
            }
            if(picCloudView!=null){
                // A page shorter than the 6 asked for is the last one: 6 covers give isMore true,
                // 4 give false.
                boolean isMore=picCloudMonth.getRecordlist().size()<6 ? false : true;
                picCloudView.onGetPicCloudMonthAll(code,message,isMore,picCloudMonth,picorvideo);
            }
        }else{
            if(picCloudView!=null) picCloudView.showError(message);
        }
    }

    /**
     * 获取某月的picCloudList
     * @param code
     * @param message
     * @param picCloudList
     */
    @Override
    public void getPicCloudDelegate(int code, String message, PicCloudList picCloudList) {
        // Only a code-10000 answer advances picCloudPage, so after a failure the next getPicCloud
        // asks for the same page again.
        if(code==10000){
            picCloudPage++;
            if(picCloudView!=null){
                picCloudView.onGetPicCloud(code,message,picCloudList);
            }
        }else{
            if(picCloudView!=null) picCloudView.showError(message);
        }
    }

    @Override
    public void getAlbumDefalutLabels() {
        model.requestAlbumDefaultLabel();
    }

    @Override
    public void getAlbumDefaultLabel(int code, String message, RetAlbumDefaultLabel response) {
        // Answers with any other code are dropped without telling the view.
        if (code == 10000) {
            if(albumLabelView != null)albumLabelView.onGetDefaultAlbumLabels(response);
        }

    }
    /****************************************************************************************************************************
     ******************************************* 模型层掉用回调获取结果 end *************************************************************
     *****************************************************************************************************************************/


    /****************************************************************************************************************************
     ******************************************* 成长动态 (life-record feed) *************************************************************
     *****************************************************************************************************************************/

    /**
     * Records asked for per feed page: the home feed takes a page of 20 as "more may follow", so a
     * shorter page is the last one. Album covers asked for with a page: the home head shows at
     * most 5.
     */
    private static final int LIFE_RECORD_PAGE_SIZE = 20;
    private static final int COVER_NUM = 5;
    /**
     * The likes/comments and new-message lists page by 20: a page of 20 means more may follow.
     */
    private static final int LIST_PAGE_SIZE = 20;

    /**
     * 加载第一页成长动态
     */
    public void loadRecordLife() {
        // Starts over at page 1; getLifeRecordListDelegate then sees page index 1 and calls
        // onRefresh.
        lifeRecordPage = 1;
        requestLifeRecords();
    }

    /**
     * 加载下一页成长动态
     */
    public void loadMore() {
        // Asks for lifeRecordPage as the last answer left it, which is that answer's pageIndex +
        // 1.
        requestLifeRecords();
    }

    /**
     * The next request starts from the first page again (another baby was chosen).
     */
    public void reset() {
        // The picture-cloud page counters are left as they are.
        lifeRecordPage = 1;
        postCommentsPage = 1;
        newMsgsPage = 1;
    }

    /**
     * 加载标签下第一页成长动态
     */
    public void refreshLabelRecords(String label) {
        lifeRecordPage = 1;
        // lifeRecordPage is shared with the home feed, so call this first when switching lists.
        // loadMoreLabelRecords then sends whatever page the field holds.
        model.getLabelRecordList(LIFE_RECORD_PAGE_SIZE, lifeRecordPage, getBabyUid(), label);
    }

    /**
     * 加载标签下下一页成长动态
     */
    public void loadMoreLabelRecords(String label) {
        model.getLabelRecordList(LIFE_RECORD_PAGE_SIZE, lifeRecordPage, getBabyUid(), label);
    }

    /**
     * 常驻引导: the answer goes to the view set by setGrowupStayGuideView.
     */
    public void requestGrowupStayGuide() {
        model.requestGrowupStayGuide();
    }

    /**
     * 推荐照片集的规则: the answer goes to the view set by setGrowupRecommandGuideView.
     */
    public void loadGrowupRecommandGuide() {
        model.loadGrowupRecommandGuide();
    }

    /**
     * A record was published ("set_invite_dialog_show" with its "liferecord"): asks whether the
     * invite-family popup shows for it; the answer goes to the host screen as
     * "send_liferecord_show_invite_dialog" with the "recordInvite".
     */
    public void showInviteDialog(Bundle bundle) {
        // A missing bundle or record sends nothing; otherwise the answer arrives in
        // getRecordInviteDelegate.
        LifeRecord lifeRecord = bundle == null ? null : (LifeRecord) bundle.getSerializable("liferecord");
        if (lifeRecord == null) {
            return;
        }
        model.getRecordInvite(lifeRecord.getArchivesid());
    }

    public void setVideoAdManager(VideoAdManager videoAdManager) {
        this.videoAdManager = videoAdManager;
    }

    /**
     * The row the video ad was put in.
     */
    public void setVideoAdPosition(int position) {
        if (videoAdManager != null) {
            videoAdManager.setVideoAdPosition(position);
        }
    }

    /**
     * The feed list scrolled: the video-ad manager is told which rows are on screen.
     */
    public void onListScroll(int firstVisibleItem, int visibleItemCount) {
        if (videoAdManager != null) {
            videoAdManager.onListScroll(firstVisibleItem, visibleItemCount);
        }
    }

    private void requestLifeRecords() {
        // recordFilter is still null when the one-argument constructor was used and no filter was
        // loaded, so "" is sent in that case.
        model.getLifeRecordList(LIFE_RECORD_PAGE_SIZE, lifeRecordPage, getBabyUid(), COVER_NUM, recordFilter == null ? "" : recordFilter);
    }

    /**
     * 过滤条件: a bit set, 1 family, 2 teacher, 4 other parents; with none saved all three are shown.
     */
    public int getFilterType() {
        // Example: a saved "3" gives 3 (family and teacher). No saved filter, or a non-number such
        // as "abc", gives 7, meaning all three.
        if (TextUtils.isEmpty(recordFilter)) {
            return 7;
        }
        try {
            return Integer.parseInt(recordFilter);
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Keeps the filter for this user and sends it with the next feed request.
     */
    public void setFilterType(int filterType) {
        recordFilter = String.valueOf(filterType);
        String filename = "local_record_filter" + UserManager.getInstance().buildCacheKey();
        FileCache.getNamed("lifeRecord").writeFile(CachePath.normalizePath(filename), recordFilter);
        // The page goes back to 1 but no request is sent; even a loadMore right after this asks
        // for page 1.
        lifeRecordPage = 1;
    }

    private String lifeRecordCacheName() {
        // One feed file per user and baby. With no baby chosen, the uid part is "", so every such
        // case shares one file.
        return CachePath.normalizePath("local_liferecord" + UserManager.getInstance().buildCacheKey() + getBabyUid());
    }

    /**
     * 读取本地缓存的成长动态 (the first page of the current baby), null when none is kept.
     */
    public RecordLifeList getLocalLifeRecord() {
        // A missing, empty or unparsable file all give null, so callers treat a broken cache the
        // same as no cache.
        String json = FileCache.getNamed("lifeRecord").readFile(lifeRecordCacheName());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return DataParserUtil.fromJson(json, RecordLifeList.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存成长动态
     */
    public void saveRecords(RecordLifeList records) {
        // A null list writes nothing and leaves the previous cache in place.
        if (records == null) {
            return;
        }
        FileCache.getNamed("lifeRecord").writeFile(lifeRecordCacheName(), DataParserUtil.serialize(records));
    }

    private String detailCacheName(String archivesid) {
        // The detail cache is keyed by user and record id only, so it is not split by baby.
        return CachePath.normalizePath("local_liferecord_detail" + UserManager.getInstance().buildCacheKey() + archivesid);
    }

    /**
     * 读取本地缓存的某条生活记录, null when none is kept.
     */
    public LifeRecord getLocalDetailRecord(String archivesid) {
        // An empty id reads nothing, and saveDetailRecord likewise writes nothing without an id,
        // so such records are never cached.
        if (TextUtils.isEmpty(archivesid)) {
            return null;
        }
        String json = FileCache.getNamed("lifeRecord").readFile(detailCacheName(archivesid));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return DataParserUtil.fromJson(json, LifeRecord.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存某条生活记录
     */
    public void saveDetailRecord(LifeRecord lifeRecord) {
        if (lifeRecord == null || TextUtils.isEmpty(lifeRecord.getArchivesid())) {
            return;
        }
        FileCache.getNamed("lifeRecord").writeFile(detailCacheName(lifeRecord.getArchivesid()), DataParserUtil.serialize(lifeRecord));
    }

    /**
     * 生活记录详情
     */
    public void getLifeRecordInfo(String growthid) {
        model.getLifeRecordInfo(growthid);
    }

    /**
     * 点赞/评论列表: each call asks for the next page.
     * @param type 1 点赞, 2 评论
     */
    public void getPostComments(String growthid, String type) {
        // growthid plays no part in paging: postCommentsPage keeps counting across records until
        // reset() is called.
        model.getPostComments(growthid, type, LIST_PAGE_SIZE, postCommentsPage);
    }

    /**
     * 新消息列表: each call asks for the next page.
     */
    public void getNewMsgs(String lastaccesstime, String endnews) {
        // newMsgsPage advances only in getNewMsgsDelegate, on code 10000.
        model.getNewMsgs(lastaccesstime, endnews, LIST_PAGE_SIZE, newMsgsPage);
    }

    /**
     * 成长档案详情页地址 (家长)
     */
    public String getParentDetailUrl() {
        return AppContext.getInstance().getConfig().getUrlConfig().getGrowthdetail();
    }

    /**
     * 成长档案详情页地址 (老师/园长发布的)
     */
    public String getTeacherDetailUrl() {
        return AppContext.getInstance().getConfig().getUrlConfig().getGrowthdetailteacher();
    }

    /**
     * 分享描述: a teacher's or leader's record shares as a class album record.
     */
    public String getClassAlbumShareDesc() {
        return activity.getActivity().getString(R.string.school_class_album_share_desc);
    }

    /**
     * 分享描述: a parent's record shares as a growth record.
     */
    public String getGrowthShareDesc() {
        return activity.getActivity().getString(R.string.school_growth_share_desc);
    }

    public void zan(ImageView likeImage, String archivesid, String userid, String classalbumid) {
        // The result comes back through zanDelegate, which hands it to feedView.
        model.zan(archivesid, userid, classalbumid, getBabyUid());
    }

    public void cancelZan(String archivesid, String pointid) {
        model.cancelZan(archivesid, pointid, getBabyUid());
    }

    /**
     * 评论; a top-level comment names no person ("") and comment/child "0".
     */
    public void comment(String archivesid, String targetuserid, String textcontent, String commentid, String classalbumid, String replychildid) {
        model.comment(archivesid, targetuserid, textcontent, commentid, classalbumid, getBabyUid(), replychildid);
    }

    public void cancelComment(String archivesid, String commentid) {
        model.cancelComment(archivesid, commentid, getBabyUid());
    }

    public void deleteLifeRecord(String archivesid) {
        // The boolean marks a teacher's record: deleteTeacherLifeRecord passes true to the same
        // model call.
        model.deleteLifeRecord(archivesid, false);
    }

    public void deleteTeacherLifeRecord(String archivesid) {
        model.deleteLifeRecord(archivesid, true);
    }

    /**
     * Whether the current user has liked the record on screen with this id.
     */
    public boolean checkMyzanByFlag(String archivesid) {
        // A record that is not on screen counts as not liked. A mypointid of "0" means no like;
        // any other value, null included, counts as liked.
        LifeRecord record = findRecord(archivesid);
        return record != null && !"0".equals(record.getMypointid());
    }

    /**
     * The id of the current user's like on the record ("0": none), which cancelZan removes.
     */
    public String getMyZanPointId(LifeRecord lifeRecord) {
        return lifeRecord == null ? "0" : lifeRecord.getMypointid();
    }

    private List<LifeRecord> recordsOnScreen() {
        // Null when no feed view is attached. The list comes from the adapter, so the changes made
        // to its records below show after onNotifyData.
        return feedView == null ? null : feedView.getAllRecordFromAdapter();
    }

    /**
     * Linear search in which the first record with a matching id wins; a null id or no attached
     * view gives null.
     */
    private LifeRecord findRecord(String archivesid) {
        List<LifeRecord> records = recordsOnScreen();
        if (records == null || archivesid == null) {
            return null;
        }
        for (LifeRecord record : records) {
            if (record != null && archivesid.equals(record.getArchivesid())) {
                return record;
            }
        }
        return null;
    }

    /**
     * Counts are strings: a missing or non-numeric count reads as 0, and the result never drops
     * below 0. Example: "5" with +1 gives "6", "0" with -1 gives "0", and null with +1 gives "1".
     */
    private static String addCount(String count, int delta) {
        int value;
        try {
            value = Integer.parseInt(count);
        } catch (Exception e) {
            value = 0;
        }
        return String.valueOf(Math.max(0, value + delta));
    }

    private void notifyData() {
        if (feedView != null) {
            feedView.onNotifyData();
        }
    }

    /**
     * A like that the server took: the record on screen counts it and knows it as the user's own.
     */
    public void updateZan(Zan zan) {
        if (zan == null) {
            return;
        }
        // Changes the adapter's own record object in place and then asks the view to redraw; a
        // record no longer on screen is left as it is.
        LifeRecord record = findRecord(zan.getArchivesid());
        if (record != null) {
            List<Zan> zans = record.getPointlist();
            // A record with no like list yet gets a new empty one attached before the like is
            // added.
            if (zans == null) {
                zans = new ArrayList<Zan>();
                record.setPointlist(zans);
            }
            zans.add(zan);
            record.setMypointid(zan.getPointid());
            record.setPointcount(addCount(record.getPointcount(), 1));
            notifyData();
        }
    }

    public void updateCancleZan(String archivesid, String pointid) {
        LifeRecord record = findRecord(archivesid);
        if (record != null) {
            List<Zan> zans = record.getPointlist();
            // Every like with this point id is removed.
            if (zans != null && pointid != null) {
                Iterator<Zan> it = zans.iterator();
                while (it.hasNext()) {
                    Zan zan = it.next();
                    if (zan != null && pointid.equals(zan.getPointid())) {
                        it.remove();
                    }
                }
            }
            // mypointid is reset and the count drops by one even when no like matched, though it
            // never goes below 0.
            record.setMypointid("0");
            record.setPointcount(addCount(record.getPointcount(), -1));
            notifyData();
        }
    }

    public void UpdateComment(Comment comment, String archivesid) {
        LifeRecord record = findRecord(archivesid);
        // A null comment, or a record that is not on screen, changes nothing.
        if (record != null && comment != null) {
            List<Comment> comments = record.getPllist();
            if (comments == null) {
                comments = new ArrayList<Comment>();
                record.setPllist(comments);
            }
            comments.add(comment);
            record.setCommentcount(addCount(record.getCommentcount(), 1));
            notifyData();
        }
    }

    public void UpdateCancleComment(String archivesid, String plid) {
        LifeRecord record = findRecord(archivesid);
        if (record != null) {
            List<Comment> comments = record.getPllist();
            // Every comment with this plid is removed, and the count then drops by one whatever
            // matched, never below 0.
            if (comments != null && plid != null) {
                Iterator<Comment> it = comments.iterator();
                while (it.hasNext()) {
                    Comment comment = it.next();
                    if (comment != null && plid.equals(comment.getPlid())) {
                        it.remove();
                    }
                }
            }
            record.setCommentcount(addCount(record.getCommentcount(), -1));
            notifyData();
        }
    }

    /**
     * A deleted record leaves the list on screen and the record count.
     */
    public void updateDeleteLifeRecord(String archivesid) {
        List<LifeRecord> records = recordsOnScreen();
        // Removes that same record object from the adapter's list. The view then updates its
        // record count before it redraws.
        LifeRecord record = findRecord(archivesid);
        if (records != null && record != null) {
            records.remove(record);
            if (feedView != null) {
                feedView.updateLifeRecordNum();
            }
            notifyData();
        }
    }

    public void updateDeleteTeacherLiftRecord(String archivesid) {
        updateDeleteLifeRecord(archivesid);
    }

    /**
     * 下载视频 into the camera folder as szy_<archivesid>.mp4 (the download id is the record id);
     * the screen shows the dialog (no anchor view) or the progress on the view, and starts it.
     */
    public void downLoadVideo(View view, int position, LifeRecord lifeRecord, int type) {
        // Returns without any message when the record, the feed view or the camera directory is
        // missing.
        if (lifeRecord == null || feedView == null) {
            return;
        }
        File path = CommonUtils.getCameraDirectory();
        if (path == null) {
            return;
        }
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setDownloadId(lifeRecord.getArchivesid());
        downloadTask.setUrl(lifeRecord.getVideourl());
        downloadTask.setFileName("szy_" + lifeRecord.getArchivesid() + ".mp4");
        downloadTask.setSaveDirPath(path.getAbsolutePath() + File.separator);
        // A null view means there is no on-screen anchor, so the view shows the dialog instead of
        // inline progress.
        if (view == null) {
            feedView.showDownLoadVideoDialog(position, lifeRecord, downloadTask);
        } else {
            feedView.showDownLoadVideoProgress(view, position, lifeRecord, downloadTask);
        }
    }

    // item actions, handed on to the screen

    public void onItemClick(View view, LifeRecord lifeRecord) {
        if (feedView != null) feedView.onItemClick(view, lifeRecord);
    }

    public void jumpZanUserProfile(Zan zan) {
        if (feedView != null) feedView.jumpZanUserProfile(zan);
    }

    public void jumpLikeList(LifeRecord lifeRecord) {
        if (feedView != null) feedView.jumpLikeList(lifeRecord);
    }

    public void jumpWechatLikeList(LifeRecord lifeRecord) {
        if (feedView != null) feedView.jumpWechatLikeList(lifeRecord);
    }

    public void jumpCommentUserProfile(String userId, String userName, Comment comment, boolean isLeft) {
        if (feedView != null) feedView.jumpCommentUserProfile(userId, userName, comment, isLeft);
    }

    public void clickUserAvart(LifeRecord lifeRecord, int dynamicType) {
        if (feedView != null) feedView.chickUserPublish(lifeRecord);
    }

    public void clickUserNick(LifeRecord lifeRecord, int dynamicType) {
        if (feedView != null) feedView.chickUserPublish(lifeRecord);
    }

    public void share(LifeRecord lifeRecord, int dynamicType) {
        if (feedView != null) feedView.share(lifeRecord, dynamicType);
    }

    public void longClickContent(View view, LifeRecord lifeRecord, int dynamicType) {
        if (feedView != null) feedView.onLongClickContent(view, lifeRecord, dynamicType);
    }

    public void toMoreAction(int position, LifeRecord lifeRecord, int dynamicType) {
        if (feedView != null) feedView.onShowMoreAction(position, lifeRecord, dynamicType);
    }

    /**
     * Opens the comment input; the tapped comment (reply target) is the anchor widget's data.
     */
    public void showCommentView(int position, View anchor, LifeRecord lifeRecord, Comment comment) {
        if (feedView != null) feedView.showInputBox(position, anchor, lifeRecord);
    }

    public void showLongClick(int position, LifeRecord lifeRecord, Comment comment, View anchor) {
        if (feedView != null) feedView.showBubbleTextView(position, lifeRecord, comment, anchor);
    }

    public void showPhoto(List<String> photos, List<String> thumbUrls, int currentPos, Object extra, int from) {
        if (feedView != null) {
            // extra reaches the view only when it is a LifeRecord; any other object is sent as
            // null.
            feedView.showPhoto(photos, thumbUrls, currentPos, extra instanceof LifeRecord ? (LifeRecord) extra : null, from);
        }
    }

    public void onMusicPlayClick() {
        if (feedView != null) feedView.onMusicPlayClick();
    }

    /**
     * A record's video is about to play (ItemWithVideo).
     */
    public void onVideoClick() {
        if (feedView != null) feedView.onVideoClick();
    }

    // answers of the feed requests

    @Override
    public void getLifeRecordListDelegate(int code, String message, RecordLifeList data, int pageIndex) {
        // With no feed view, the answer is lost and lifeRecordPage does not advance either.
        if (feedView == null) {
            return;
        }
        if (code == 10000 && data != null) {
            // A null record list is replaced by an empty one, so views always get a list.
            if (data.getGrowuplist() == null) {
                data.setGrowuplist(new ArrayList<LifeRecord>());
            }
            // Example: 20 records give hasMore true, 13 give false, and an empty page gives false.
            boolean hasMore = data.getGrowuplist().size() >= LIFE_RECORD_PAGE_SIZE;
            // The next page comes from the echoed pageIndex rather than from a local increment, so
            // an answer for page 1 always makes the next page 2.
            lifeRecordPage = pageIndex + 1;
            // Page 1 replaces the shown list; any later page is appended.
            if (pageIndex == 1) {
                feedView.onRefresh(data, hasMore);
            } else {
                feedView.onLoadMore(data, hasMore);
            }
        } else {
            // A code-10000 answer with null data also ends up here, as a toast.
            feedView.showToast(message);
        }
    }

    @Override
    public void zanDelegate(int code, String message, Zan zan, String archivesid) {
        // The server's like may come back without its record id; filling it in lets updateZan find
        // the record.
        if (zan != null && TextUtils.isEmpty(zan.getArchivesid())) {
            zan.setArchivesid(archivesid);
        }
        if (feedView != null) {
            // Each answer reaches the view twice: first with the int code, then with the same code
            // as a String.
            feedView.onZan(code, message, zan);
            feedView.onZan(String.valueOf(code), message, zan);
        }
    }

    @Override
    public void cancelZanDelegate(int code, String message, String archivesid, String pointid) {
        if (feedView != null) {
            // Same pair of calls as onZan, int code first and String code second; the delete and
            // detail delegates below follow the same pattern.
            feedView.onCancelZan(code, message, archivesid, pointid);
            feedView.onCancelZan(String.valueOf(code), message, archivesid, pointid);
        }
    }

    @Override
    public void commentDelegate(int code, String message, Comment comment, String archivesid) {
        // Fills in a missing record id for the same reason as zanDelegate, so UpdateComment can
        // find the record.
        if (comment != null && TextUtils.isEmpty(comment.getArchivesid())) {
            comment.setArchivesid(archivesid);
        }
        if (feedView != null) {
            feedView.onComment(code, message, comment, archivesid);
            feedView.onComment(String.valueOf(code), message, comment, archivesid);
        }
    }

    @Override
    public void cancelCommentDelegate(int code, String message, String archivesid, String commentid) {
        if (feedView != null) {
            feedView.onCancelComment(code, message, archivesid, commentid);
            feedView.onCancelComment(String.valueOf(code), message, archivesid, commentid);
        }
    }

    @Override
    public void deleteLifeRecordDelegate(int code, String message, String growthid) {
        if (feedView != null) {
            feedView.onDeleteLifeRecord(code, message, growthid);
            feedView.onDeleteLifeRecord(String.valueOf(code), message, growthid);
        }
    }

    @Override
    public void deleteTeacherLifeRecordDelegate(int code, String message, String growthid) {
        if (feedView != null) {
            feedView.onDeleteTeacherLifeRecord(code, message, growthid);
            feedView.onDeleteTeacherLifeRecord(String.valueOf(code), message, growthid);
        }
    }

    @Override
    public void getLifeRecordInfoDelegate(int code, String message, RecordLifeList data) {
        if (detailView != null) {
            detailView.getRecordLifeDetail(code, message, data);
            detailView.getRecordLifeDetail(String.valueOf(code), message, data);
        }
    }

    @Override
    public void getPostCommentsDelegate(int code, String message, ZanCommentList data) {
        // The page advances before the view sees the answer, and only on code 10000.
        if (code == 10000) {
            postCommentsPage++;
        }
        if (detailView != null) {
            detailView.getPostComments(code, message, data);
            detailView.getPostComments(String.valueOf(code), message, data);
        }
    }

    @Override
    public void getNewMsgsDelegate(int code, String message, NewMsgList data) {
        boolean more = false;
        if (code == 10000) {
            newMsgsPage++;
            // more is true only for a full page of 20 or more new messages; a null list gives
            // false.
            more = data != null && data.getNewmessage() != null && data.getNewmessage().size() >= LIST_PAGE_SIZE;
        }
        if (newMsgsView != null) {
            newMsgsView.onGetNewMsgs(code, message, data, more);
        }
    }

    /**
     * Asks for the addresses of the photo positions; the answer goes to the view set by
     * setGeoAddressReverseView.
     */
    public void reverseGeoAddress(ArrayList<GeoAddressRequestInfo> infos) {
        model.reverseGeoAddress(infos);
    }

    @Override
    public void reverseGeoAddressDelegate(int code, String message, GpsReverseInfoData data) {
        if (geoAddressReverseView == null) {
            return;
        }
        // Any other code reports failure to the view without passing on the message.
        if (code == 10000) {
            geoAddressReverseView.onGetGeoAddressReverse(data);
        } else {
            geoAddressReverseView.onGetGeoAddressReverseFail();
        }
    }

    @Override
    public void getGrowupStayGuideDelegate(int code, String message, List<GrowupStayGuide> data) {
        // For both guide answers, any other code, or a view that is not set, drops the answer.
        if (growupStayGuideView != null && code == 10000) {
            growupStayGuideView.onGrowupStayGuide(data);
        }
    }

    @Override
    public void getGrowupRecommandGuideDelegate(int code, String message, GrowupRecommandGuide data) {
        if (growupRecommandGuideView != null && code == 10000) {
            growupRecommandGuideView.onGrowupRecommandGuide(data);
        }
    }

    @Override
    public void getRecordInviteDelegate(int code, String message, RetRecordInvite data) {
        // The popup is requested only when code is 10000 and invitpopup is 1. The bundle goes out
        // through MessageCenter rather than a view field, so no view needs to be attached.
        if (code == 10000 && data != null && data.getInvitpopup() == 1) {
            Bundle b = new Bundle();
            b.putSerializable("recordInvite", data);
            MessageCenter.post(new Message2("send_liferecord_show_invite_dialog", null, b));
        }
    }
}
