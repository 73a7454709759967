/*
 * Serializable model of one pending publish item, holding its text, location, media paths and
 * uploaded urls, labels, upload state and video trim range. Besides plain accessors, it derives
 * whether the item carries video, whether it is a trimmed video and whether trimming still has to
 * run. It also converts the trim range to and from a small JSON string.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;

import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.VideoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 *发布消息实体类
 */
public class UploadEntity implements Serializable {
    /**
     * Prefix placed on a video path that is not yet cut; isNeedVideoCut treats such a path as
     * still pending.
     */
    public static final String MARK_PRE_VIDEO_CUT = "ob_v_c";

    /**
     * Prefix on an image path; UploadDayOffApplyTask strips the same text and skips compression
     * for that image.
     */
    public static final String MARK_PRE_UPLOAD_ORIGINAL = "uoriginal_obu_mp";

    /**
     * Set explicitly; changing it makes data serialized under the old value fail to deserialize
     * into this class.
     */
    private static final long serialVersionUID = -1342497033527019587L;

    int mErrorCode = 0;

    int mPersent = 0;

    public static final int REUPLOAD_AUTO_COUNT = 3;
    private static final int UPDATE_PROGRESS_INTERVAL = 100;
    private String uid;
    private String questionId;
    private String audioPath;
    private String duration;
    private String isRerecording;
    private String audioUrl;
    private String mTaskId;
    private String mRecordtime;
    private String mTextcontent;
    private String topicIds;
    /**
     * getLabels and setLabels pass the list itself, so callers share it and can modify it.
     */
    private ArrayList<AlbumLabel> mLabels;
    private String mVideoUrl;
    private String mImgsUrl;
    private String mMusicurl;
    private String mMusicname;
    private String mPostText;
    private String mPushKey;
    private String mUmengPushKey;
    private String mVideoPath;
    /**
     * Comma-separated image list; UploadDayOffApplyTask skips empty entries, keeps entries
     * starting with http as already uploaded and uploads the rest.
     */
    private String mImgsPath;
    private String mImgsSize;

    private String mAddrstr;
    private String mAddrlat;
    private String mAddrlng;
    /**
     * A non-empty value marks the entity as a cut video; see isVideoCutType.
     */
    private String mVideoPathOrigin;
    private int sendType;
    /**
     * Trim range start and end, carried as the JSON keys startts and endts by the two JSON
     * methods.
     */
    private float mStartTS;
    private float mEndTS;
    private String mBabyId;
    private String mStudentId;
    /**
     * Defaults of -2 for state and error, and 2 and 1 for the two type fields, apply until a
     * setter runs; a fresh entity therefore never reports 0 for these.
     */
    private int uploadStates = -2;
    private int uploadError = -2;
    private boolean mDelete;
    private int uploadType = 2;
    private int uploadTaskType = 1;

    private int shareType;

    private String selectTime;
    private String explain;
    private String remark;
    private int holderType;

    private VideoInfo videoInfo;




    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
    }

    public String getBabyId() {
        return mBabyId;
    }

    public void setBabyId(String mBabyId) {
        this.mBabyId = mBabyId;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public int getUploadStates() {
        return uploadStates;
    }

    public void setUploadStates(int uploadStates) {
        this.uploadStates = uploadStates;
    }

    public int getUploadError() {
        return uploadError;
    }

    public void setUploadError(int uploadError) {
        this.uploadError = uploadError;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUploadTaskType() {
        return uploadTaskType;
    }

    public void setUploadTaskType(int uploadTaskType) {
        this.uploadTaskType = uploadTaskType;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getImgsUrl() {
        return mImgsUrl;
    }

    public void setImgsUrl(String mImgsUrl) {
        this.mImgsUrl = mImgsUrl;
    }

    public String getImgsPath() {
        return mImgsPath;
    }

    public void setImgsPath(String mImgsPath) {
        this.mImgsPath = mImgsPath;
    }

    public String getImgsSize() {
        return mImgsSize;
    }

    public void setImgsSize(String mImgsSize) {
        this.mImgsSize = mImgsSize;
    }

    public String getMusicurl() {
        return mMusicurl;
    }

    public void setMusicurl(String mMusicurl) {
        this.mMusicurl = mMusicurl;
    }

    public String getMusicname() {
        return mMusicname;
    }

    public void setMusicname(String mMusicname) {
        this.mMusicname = mMusicname;
    }

    public ArrayList<AlbumLabel> getLabels() {
        return mLabels;
    }

    public void setLabels(ArrayList<AlbumLabel> mLabels) {
        this.mLabels = mLabels;
    }

    public String getPostText() {
        return mPostText;
    }

    public void setPostText(String mPostText) {
        this.mPostText = mPostText;
    }

    public String getPushKey() {
        return mPushKey;
    }

    public void setPushKey(String mPushKey) {
        this.mPushKey = mPushKey;
    }

    public String getmUmengPushKey() {
        return mUmengPushKey;
    }

    public void setmUmengPushKey(String mUmengPushKey) {
        this.mUmengPushKey = mUmengPushKey;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public String getRecordtime() {
        return mRecordtime;
    }

    public void setRecordtime(String mRecordtime) {
        this.mRecordtime = mRecordtime;
    }

    public String getTextcontent() {
        return mTextcontent;
    }

    public void setTextcontent(String mTextcontent) {
        this.mTextcontent = mTextcontent;
    }

    public String getAddrstr() {
        return mAddrstr;
    }

    public void setAddrstr(String mAddrstr) {
        this.mAddrstr = mAddrstr;
    }

    public String getAddrlng() {
        return mAddrlng;
    }

    public void setAddrlng(String mAddrlng) {
        this.mAddrlng = mAddrlng;
    }

    public String getAddrlat() {
        return mAddrlat;
    }

    public void setAddrlat(String mAddrlat) {
        this.mAddrlat = mAddrlat;
    }

    public String getVideoPathOrigin() {
        return mVideoPathOrigin;
    }

    public void setVideoPathOrigin(String mVideoPathOrigin) {
        this.mVideoPathOrigin = mVideoPathOrigin;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public float getStartTS() {
        return mStartTS;
    }

    public void setStartTS(float mStartTS) {
        this.mStartTS = mStartTS;
    }

    public float getEndTS() {
        return mEndTS;
    }

    public void setEndTS(float mEndTS) {
        this.mEndTS = mEndTS;
    }

    public int getPersent() {
        return mPersent;
    }

    public void setPersent(int mPersent) {
        this.mPersent = mPersent;
    }

    public boolean isVideoType() {
        // True when either the source path or the video path is set, so a cut video counts even
        // before its output path exists.
        return !TextUtils.isEmpty(mVideoPathOrigin) || !TextUtils.isEmpty(mVideoPath);
    }

    public boolean isVideoCutType() {
        // Only the source path decides; the output path may still be empty or marked.
        return !TextUtils.isEmpty(mVideoPathOrigin);
    }

    public boolean isNeedVideoCut() {
        // Entities that are not cut videos never need cutting, whatever their video path.
        boolean isNeedCut = false;
        try {
            //以 MARK_PRE_VIDEO_CUT 开头表示本地视频尚待裁剪
            if (isVideoCutType()) {
                // For a cut video, an empty output path gives true and a path starting with
                // MARK_PRE_VIDEO_CUT gives true. Otherwise the result is true only if the file is
                // missing, so a path to an existing file gives false.
                isNeedCut = TextUtils.isEmpty(getVideoPath()) ? true : (getVideoPath().startsWith(MARK_PRE_VIDEO_CUT) ? true : !(new File(getVideoPath())).exists());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error while checking returns true, the same answer as a missing file.
            isNeedCut = true;
        }

        return isNeedCut;
    }

    public boolean isDelete() {
        return mDelete;
    }

    public void setDelete(boolean mDelete) {
        this.mDelete = mDelete;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    /**
     * 序列化仅仅视频裁发的字段
     * @return
     */
    public String toJsonVideoCutParameter() {
        // Stays empty when the entity is not a cut video or serialization throws, so callers get
        // an empty string, never null.
        String jsonStr = "";
        try {
            if (isVideoCutType()) {
                JSONObject jsonObject = new JSONObject();
                // The floats widen to double for JSONObject.put.
                jsonObject.put("startts", this.mStartTS);
                jsonObject.put("endts", this.mEndTS);
                jsonStr = jsonObject.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;

    }

    /**
     * 提取视频裁剪参数
     * @param jsonStr
     */
    public void fromJsonVideoCutParameter(String jsonStr) {
        try {
            // Null or empty input leaves the current range untouched, so an empty string from
            // toJsonVideoCutParameter round-trips as no change.
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            // Malformed JSON throws here, before either setter runs, so both values stay as they
            // were.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing or non-numeric key sets that bound to 0.
            setStartTS((float) jsonObject.optDouble("startts", 0f));
            setEndTS((float) jsonObject.optDouble("endts", 0f));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsRerecording() {
        return isRerecording;
    }

    public void setIsRerecording(String isRerecording) {
        this.isRerecording = isRerecording;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
