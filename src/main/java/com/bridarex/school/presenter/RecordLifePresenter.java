package com.bridarex.school.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.model.PicCloud;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;

import java.util.HashMap;
import java.util.List;

/**
 * 我的作品presenter
 */
public class RecordLifePresenter implements RecordLifeContract.Presenter,RecordLifeIML.RecordLifeCallback{
    /**
     * Presenter for the works pages. It passes itself to the model as the callback, so every model
     * result comes back through the *Delegate methods below.
     */
    private RecordLifeIML model = null;
    private RecordLifeContract.SchoolView              schoolView;
    private ActivityInterface activity;

    private RecordLifeContract.PicCloudView picCloudView;

    private RecordLifeContract.AlbumLabelView albumLabelView;//获取专辑默认标签view接口
    private String recordFilter;//作品过滤条件

    private int picMonthPage=1;//照片月page（从第一页开始，自动递增）
    private int videoMonthPage=1;//视频月page（从第一页开始，自动递增）
    private int picCloudPage=1;//当前页码（从第一页开始，自动递增）

    /**
     * Always 1, so every cache file written here stores its list under the map key "1". Whatever
     * reads these files must look up the same key.
     */
    private int cacheKey = 1;//本地缓存key(写死)

    /**
     * Only this constructor reads the cached filter. With the single-argument constructor,
     * recordFilter stays null and the views stay null until their setters are called.
     */
    public RecordLifePresenter(RecordLifeContract.SchoolView schoolView,RecordLifeContract.PicCloudView picCloudView, ActivityInterface activity) {
        this.activity = activity;
        this.model = new RecordLifeIML(this,this.activity);
        this.schoolView = schoolView;
        this.picCloudView=picCloudView;
        loadRecordFilter();
    }

    public RecordLifePresenter(ActivityInterface activity) {
        this.activity = activity;
        this.model = new RecordLifeIML(this,this.activity);
    }

    public void setSchoolView(RecordLifeContract.SchoolView schoolView) {
        this.schoolView = schoolView;
    }

    public void setAlbumLabelView(RecordLifeContract.AlbumLabelView albumLabelView) {
        this.albumLabelView = albumLabelView;
    }

    /**
     * 获取baby id
     * @return
     */
    private String getBabyUid(){
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        // Gives "" when no baby is selected, so requests still go out, with an empty baby id.
        return babyInfo == null?"":babyInfo.getBabyuid();
    }

    /**
     * 获取月封面合集
     * @param type 1 照片 2 视频
     */
    public void requestMonthAll(int type) {
        // The page size is 6. Photo and video keep separate page counters. Any type other than 1
        // or 2 sends no request.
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
        // The page size is 60. picCloudPage moves forward only in getPicCloudDelegate when the
        // code is 10000, so a failed request retries the same page.
        model.getPicCloud(60,picCloudPage,startTime,max,getBabyUid());
    }

    /**
     * 刷新获取月封面合集
     * @param type 1 照片 2 视频
     */
    @Override
    public void refeshPicCloudMonthAll(@NonNull int type) {
        // Resets only the counter for the given type before reloading. The other type keeps its
        // position.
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
        // Does nothing without a picCloudView. Type 1 writes the photo file; any other value
        // writes the video file. Both names include buildCacheKey(), so each user gets its own
        // file.
        if(picCloudView!=null){
            List<PicCloudInfo> cloudList = picCloudView.getPicCloudAllFromAdapter();
            HashMap<String, List<PicCloudInfo>> map = new HashMap<String, List<PicCloudInfo>>();;
            map.put("" + cacheKey, cloudList);
            if(picorvideo==1){
                String filename = "local_piccloudall" + UserManager.getInstance().buildCacheKey();
                FileCache.getNamed("lifeRecord").writeFile2(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }else{
                String filename = "local_videocloudall" + UserManager.getInstance().buildCacheKey();
                FileCache.getNamed("lifeRecord").writeFile2(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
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
            map.put("" + cacheKey, cloudMonthList);
            if(picorvideo==1){
                // dateYear is part of the file name, so each year's month covers are cached in a
                // separate file. The same year overwrites its earlier file.
                String filename = "local_piccloudmonth" + UserManager.getInstance().buildCacheKey()+dateYear;
                FileCache.getNamed("lifeRecord").writeFile2(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
            }else{
                String filename = "local_videocloudmonth" + UserManager.getInstance().buildCacheKey()+dateYear;
                FileCache.getNamed("lifeRecord").writeFile2(CachePath.normalizePath(filename), DataParserUtil.serialize(map));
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
        String filename = "local_record_filter" + UserManager.getInstance().buildCacheKey();
        recordFilter = FileCache.getNamed("lifeRecord").readFile2(CachePath.normalizePath(filename));
        // A missing or empty cache file leaves recordFilter as "", never null, after this method.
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
        // The toast shows the message for every result, success or failure.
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
        // 10000 is the success code. The page counter is raised before the view is told, so the
        // next requestMonthAll fetches the following page. picorvideo must be numeric, or
        // Integer.valueOf throws.
        if(code==10000){
            if(Integer.valueOf(picorvideo)==1) {
                picMonthPage++;
            }else {
                videoMonthPage++;
            }
            if(picCloudView!=null){
                // Fewer than 6 records is treated as the last page. 6 matches the page size in
                // requestMonthAll: 6 records means more may follow, 5 means none.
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
        if(code==10000){
            // Advances only on success, so after a failure the next getPicCloud asks for the same
            // page again.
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
        model.getAlbumDefaultLabel2();
    }

    @Override
    public void getAlbumDefaultLabel(int code, String message, RetAlbumDefaultLabel response) {
        // Non-success codes are dropped here, and albumLabelView gets no call for them.
        if (code == 10000) {
            if(albumLabelView != null)albumLabelView.onGetDefaultAlbumLabels(response);
        }

    }
    /****************************************************************************************************************************
     ******************************************* 模型层掉用回调获取结果 end *************************************************************
     *****************************************************************************************************************************/

}
