/*
 * Static reporting helpers for the face collection pages. Event methods build an EventBean for
 * SzyCount and also send a matching Umeng event, while page-view methods build a PvBean for
 * SzyCount only. Each page-view method looks up the previous page in PathManager by backType and
 * zeroes the stay time unless status is 0. trackFaceResultPreview keeps a static list of reported
 * ids so each id is counted once. createUploadPhotoParam returns page-view parameters instead of
 * sending them.
 */
package com.bridarex.parent.face.statistics;

import cn.quatevex.image.picker.bean.ImagePvParam;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：人脸采集统计
 */
public class FaceStatistics {

    /**
     * Log tag used only by trackFaceResultPreview.
     */
    private static final String TAG = "FaceDetectionCount";
    //已经上报的key
    private static List<String> reportedKeys = new ArrayList<>();

    /**
     * 人脸采集页-点击
     */
    public static void trackFacePhotoClick() {
        // Fields with no value are sent as empty strings rather than left unset.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_photo_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_photo_collect");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        // The Umeng event id is the SzyCount event id with an ev_ prefix; that naming holds for
        // each event method in this class.
        UmengStats.onEventId(Core.getContext(), "ev_face_photo_click");
    }

    /**
     * 人脸采集页pv
     */
    public static void trackFaceCollectPv(int status, float stayTime, int backType) {
        // The from-page fields come from the PathBean PathManager returns for backType; a null
        // bean leaves all three empty.
        PathBean pathBean = PathManager.getInstance().getFromPathData(backType);
        String fpage = "";
        String fpageId = "";
        String fpageLocation = "";
        if (pathBean != null) {
            fpage = pathBean.getPage();
            fpageId = pathBean.getPage_id();
            fpageLocation = pathBean.getPage_location();
        }
        //状态非0时，停留时长置0
        if (status != 0) {
            // Example: status 1 with stayTime 12.5 reports stay_time 0, while status 0 keeps 12.5,
            // so only a status-0 report carries a duration.
            stayTime = 0f;
        }
        PvBean pvBean = new PvBean();
        // Status travels as text, so 0 is sent as "0".
        pvBean.setStatus(String.valueOf(status));
        // Category "4" is shared by all four page-view methods here and by createUploadPhotoParam.
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        // This page name is the only value in which the four page-view methods differ.
        pvBean.setPage("face_photo_collect");
        pvBean.setPage_id("");
        pvBean.setF_page(fpage);
        pvBean.setF_page_id(fpageId);
        pvBean.setF_page_location(fpageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 人脸设置成功页pv
     */
    public static void trackFaceSetSucPv(int status, float stayTime, int backType) {
        // Same steps as trackFaceCollectPv, reported under face_set_suc.
        PathBean pathBean = PathManager.getInstance().getFromPathData(backType);
        String fpage = "";
        String fpageId = "";
        String fpageLocation = "";
        if (pathBean != null) {
            fpage = pathBean.getPage();
            fpageId = pathBean.getPage_id();
            fpageLocation = pathBean.getPage_location();
        }
        //状态非0时，停留时长置0
        if (status != 0) {
            stayTime = 0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage("face_set_suc");
        pvBean.setPage_id("");
        pvBean.setF_page(fpage);
        pvBean.setF_page_id(fpageId);
        pvBean.setF_page_location(fpageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 上传照片页pv参数
     */
    public static ImagePvParam createUploadPhotoParam() {
        // Nothing is sent here; the returned ImagePvParam names face_upload_photo as the page and
        // face_photo_collect as its from-page, with the same category as the page-view methods.
        ImagePvParam param = new ImagePvParam();
        param.setPage("face_upload_photo");
        param.setFpage("face_photo_collect");
        param.setCategory("4");
        return param;
    }

    /**
     * 人脸结果页pv
     */
    public static void trackFaceResultPv(int status, float stayTime, int backType) {
        // Same steps as trackFaceCollectPv, reported under face_result.
        PathBean pathBean = PathManager.getInstance().getFromPathData(backType);
        String fpage = "";
        String fpageId = "";
        String fpageLocation = "";
        if (pathBean != null) {
            fpage = pathBean.getPage();
            fpageId = pathBean.getPage_id();
            fpageLocation = pathBean.getPage_location();
        }
        //状态非0时，停留时长置0
        if (status != 0) {
            stayTime = 0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage("face_result");
        pvBean.setPage_id("");
        pvBean.setF_page(fpage);
        pvBean.setF_page_id(fpageId);
        pvBean.setF_page_location(fpageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 设置照片页pv
     */
    public static void trackSettingPhotoPv(int status, float stayTime, int backType) {
        // Same steps as trackFaceCollectPv, reported under setting_phtoto.
        PathBean pathBean = PathManager.getInstance().getFromPathData(backType);
        String fpage = "";
        String fpageId = "";
        String fpageLocation = "";
        if (pathBean != null) {
            fpage = pathBean.getPage();
            fpageId = pathBean.getPage_id();
            fpageLocation = pathBean.getPage_location();
        }
        //状态非0时，停留时长置0
        if (status != 0) {
            stayTime = 0f;
        }
        PvBean pvBean = new PvBean();
        pvBean.setStatus(String.valueOf(status));
        pvBean.setPage_category("4");
        pvBean.setTrial("");
        pvBean.setProgress("");
        pvBean.setParm("");
        pvBean.setPage("setting_phtoto");
        pvBean.setPage_id("");
        pvBean.setF_page(fpage);
        pvBean.setF_page_id(fpageId);
        pvBean.setF_page_location(fpageLocation);
        pvBean.setStay_time(stayTime);
        SzyCount.getDefault().addPvCount(pvBean);
    }

    /**
     * 人脸采集点击
     */
    public static void trackPhotoFaceCollectClick(String fParm, String objType, String objId, String parm) {
        // Unlike the fixed click events, the from-page, object type, object id and parm come from
        // the caller, and parm is also passed as the Umeng event parameter.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("photo_face_collect_click");
        eventBean.setObj_id(objId);
        eventBean.setObj_type(objType);
        eventBean.setF_page(fParm);
        eventBean.setF_page_id("");
        eventBean.setParm(parm);
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_photo_face_collect_click", parm);
    }

    /**
     * 人脸采集页，上传照片点击
     */
    public static void trackFaceUploadPhotoClick() {
        // Fixed event with face_photo_collect as the from-page, the same shape as
        // trackFacePhotoClick.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_upload_photo_click");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_photo_collect");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_face_upload_photo_click");
    }

    /**
     * 人脸结果页，同步至home
     */
    public static void trackFaceSynchronizeHome() {
        // Reported from the result page, so the from-page is face_result.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_synchronize_home");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_result");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_face_synchronize_home");
    }

    /**
     * 人脸结果页，“人脸宝箱”展现
     */
    public static void trackFacePhotoBoxShow() {
        // Also tagged with face_result as its from-page.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_photo_box_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_result");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_face_photo_box_show");
    }

    /**
     * 人脸结果页预览，同一key只上报一次
     */
    public static void trackFaceResultPreview(String id) {
        // ArrayList.contains compares with equals, so two different String objects with the same
        // text count as one key; a null id is matched and stored like any other value.
        boolean isFirst = !reportedKeys.contains(id);
        // Logs every call, whether or not it reports, so a repeated preview shows up as false in
        // the log.
        LogUtil.info(TAG, "人脸结果预览：" + isFirst + ";key:" + id);
        if (isFirst) {
            // Nothing in this class removes keys, so an added id is not reported again while the
            // class stays loaded. Example: calls with a, a, b send two events.
            reportedKeys.add(id);
            //统计
            trackFeedFaceResultShow(StatisticsEventKeys.GROWTH_VIEW_PICTURE, "view_picture");
        }
    }

    /**
     * 人脸结果展现
     */
    public static void trackFeedFaceResultShow(String fParm, String parm) {
        // trackFaceResultPreview calls this with fixed arguments, and it is also public for direct
        // use. fParm becomes the from-page, and parm goes to both SzyCount and Umeng.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("feed_face_result_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(fParm);
        eventBean.setF_page_id("");
        eventBean.setParm(parm);
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_feed_face_result_show", parm);
    }

    /**
     * 上传人脸数据成功
     */
    public static void trackFaceUploadSuc() {
        // Sent with face_photo_collect as the from-page, like trackFaceUploadFail, so the two
        // outcomes differ only by event id.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_upload_suc");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_photo_collect");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_face_upload_suc");
    }

    /**
     * 上传人脸数据失败
     */
    public static void trackFaceUploadFail() {
        // Counterpart of trackFaceUploadSuc; no error detail is attached and parm stays empty.
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("face_upload_fail");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page("face_photo_collect");
        eventBean.setF_page_id("");
        eventBean.setParm("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_face_upload_fail");
    }
}
