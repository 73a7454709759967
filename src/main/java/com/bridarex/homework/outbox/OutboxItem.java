/*
 * Holds one homework submission waiting in the outbox: its text, images, target homework and
 * upload status, shown in the work list through getViewType. Before sending, getUploadFile picks
 * the images that need uploading, compressing the non-original ones. pushUploadResule then writes
 * the returned URLs back into those same ImageItem objects. getServerJsonSubmit and
 * getServerJsonModify build the request body, using a URL where one is set and the local path
 * otherwise. toCacheJson and fromCacheJson save and restore the editable fields for a local cache.
 */
package com.bridarex.homework.outbox;

import android.text.TextUtils;

import com.bridarex.homework.LogUtil;
import com.bridarex.homework.submit.bean.ImageItem;
import com.bridarex.homework.work.adapter.WorkViewType;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.utils.image.ImageZoomUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutboxItem extends BaseWorkBean {
    /**
     * Outbox id, set by generateOutboxId to the creation time in milliseconds.
     */
    private long id;
    /**
     * One of the OutboxStatus values; -1 marks a deleted item, which also ends any pending
     * compression wait.
     */
    private int status;
    private int process;

    /**
     * Id of an earlier submission, sent as "id" when modifying and cached under the same key.
     */
    private int     preSubmitId = 0;

    private int homeworkId;
    private String homeworkTitle;
    private String content;
    private ArrayList<ImageItem> imageData;
    private String suffixUrl;
    private String studentId;

    public OutboxItem() {
    }

    public OutboxItem generateOutboxId() {
        this.id = System.currentTimeMillis();
        return this;
    }

    /**
     * Relies on each FileInfo carrying the ImageItem attached in getUploadFile, so the URL lands
     * in imageData itself. Returns false only for a null or empty list.
     */
    public boolean pushUploadResule(List<FileInfo> uploadResults) {
        if(uploadResults != null && !uploadResults.isEmpty()) {
            for (FileInfo fileInfo : uploadResults) {
                ImageItem targetImageItem = fileInfo.getAttachImageItem();
                targetImageItem.setUrl(fileInfo.getUrl());
            }
            return true;
        }
        return false;
    }

    public ArrayList<FileInfo> getUploadFile(){
        LogUtil.logOutbox("getUploadFile()");

        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        if (imageData != null){
            for (ImageItem mBean : imageData){
                // Images that need no upload are left out and keep their current URL.
                if (mBean.needUpload()) {
                    FileInfo fileInfo = new FileInfo();
                    if (mBean.isUseOrigin()) {
                        fileInfo.setFilePath(mBean.getLocalPath());
                        LogUtil.logOutbox("添加需上传图片-->原图-->" + fileInfo.getFilePath());
                    } else {
                        String localPath = mBean.getLocalPath();
                        String zipPath = zipLocalImage(localPath);
                        // Null means the item was deleted while waiting; the files gathered so far
                        // are returned and the remaining images are not examined.
                        if (zipPath == null) {
                            return fileInfos;
                        }

                        fileInfo.setFilePath(zipPath);
                        LogUtil.logOutbox("添加需上传图片 原图-->" + mBean.getLocalPath() + "，压缩后-->" + zipPath);
                    }
                    // Links the file back to its image so pushUploadResule can store the URL
                    // there.
                    fileInfo.attachImageItem(mBean);
                    fileInfos.add(fileInfo);
                }
            }
        }

        return fileInfos;
    }

    /**
     * Blocks the calling thread, polling every 100 ms, until ImageZoomUtil reports a non-empty
     * compressed path. Returns that path, or null once the item is deleted, so the result is never
     * empty.
     */
    private String zipLocalImage(String localPath){
        String zipPath = ImageZoomUtil.getInstance().getResultPath(localPath);
        // wait for the compressed image unless the item was deleted meanwhile
        while (TextUtils.isEmpty(zipPath)){
            if (isDeleted()){
                zipPath = null;
                break;
            }

            try {
                Thread.sleep(100);
            }catch (Exception e){
                e.printStackTrace();
            }
            zipPath = ImageZoomUtil.getInstance().getResultPath(localPath);
        }
        return zipPath;
    }

    public boolean isDeleted() {
        return getStatus() == -1;
    }

    public int getStatus() {
        return status;
    }

    public OutboxItem setStatus(@OutboxStatus int status) {
        this.status = status;
        return this;
    }

    public int getProcess() {
        return process;
    }

    public OutboxItem setProcess(int process) {
        this.process = process;
        return this;
    }

    public long getId() {
        return id;
    }

    public OutboxItem setId(long id) {
        this.id = id;
        return this;
    }

    public int getPreSubmitId() {
        return preSubmitId;
    }

    public OutboxItem setPreSubmitId(int preSubmitId) {
        this.preSubmitId = preSubmitId;
        return this;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public OutboxItem setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
        return this;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public OutboxItem setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
        return this;
    }

    public String getContent() {
        return content;
    }

    public OutboxItem setContent(String content) {
        this.content = content;
        return this;
    }

    public ArrayList<ImageItem> getImageData() {
        return imageData;
    }

    public OutboxItem setImageData(ArrayList<ImageItem> imageData) {
        this.imageData = imageData;
        return this;
    }

    public String getSuffixUrl() {
        return suffixUrl;
    }

    public OutboxItem setSuffixUrl(String suffixUrl) {
        this.suffixUrl = suffixUrl;
        return this;
    }

    public String getStudentId() {
        return studentId;
    }

    public OutboxItem setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    public String toCacheJsonStr(){
        JSONObject jsonObject = toCacheJson();
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * Keys are title, content, images, homeworkId, id and suffixUrl, read back by fromCacheJson.
     * images is omitted when there are none. Returns null if a JSONException occurs.
     */
    public JSONObject toCacheJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", getHomeworkTitle());
            jsonObject.put("content", getContent());

            if (imageData != null && !imageData.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (ImageItem bean : imageData){
                    JSONObject json = bean.toJson();
                    jsonArray.put(json);
                }

                jsonObject.put("images", jsonArray);
            }

            jsonObject.put("homeworkId", getHomeworkId());
            jsonObject.put("id", getPreSubmitId());
            jsonObject.put("suffixUrl", getSuffixUrl());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Missing keys become empty strings or 0 through optString and optInt. A missing images array
     * leaves imageData as it was, and null ImageItems are skipped. An images element that is not
     * an object throws JSONException to the caller.
     */
    public void fromCacheJson(JSONObject json) throws JSONException{
        if (json != null){
            setHomeworkTitle(json.optString("title"));
            setContent(json.optString("content"));

            JSONArray mJSONArray = json.optJSONArray("images");
            if (mJSONArray != null){
                ArrayList<ImageItem> imageData = new ArrayList<>();
                for (int i = 0; i < mJSONArray.length(); i++){
                    JSONObject jsonObject = mJSONArray.getJSONObject(i);
                    ImageItem bean = ImageItem.fromJson(jsonObject);
                    if (bean != null){
                        imageData.add(bean);
                    }
                }

                setImageData(imageData);
            }

            setHomeworkId(json.optInt("homeworkId"));
            setSuffixUrl(json.optString("suffixUrl"));
            setPreSubmitId(json.optInt("id"));
        }
    }

    /**
     * Images go as a plain string array. An image not yet uploaded falls back to its local path:
     * an empty url with localPath "/a.jpg" sends "/a.jpg".
     */
    public JSONObject getServerJsonSubmit(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", getContent());
            jsonObject.put("homeworkId", getHomeworkId());

            if (imageData != null && !imageData.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (ImageItem bean : imageData){
                    String url = bean.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = bean.getLocalPath();
                    }
                    jsonArray.put(url);
                }

                jsonObject.put("images", jsonArray);
            }

            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the submit body, each image is an object, and the top-level id carries preSubmitId.
     */
    public JSONObject getServerJsonModify(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", getContent());
            jsonObject.put("homeworkId", getHomeworkId());
            jsonObject.put("id", preSubmitId);

            if (imageData != null && !imageData.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (ImageItem bean : imageData){
                    JSONObject jsonObject1 = new JSONObject();
                    String url = bean.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = bean.getLocalPath();
                    }
                    jsonObject1.put("url", url);
                    // An id of 0 or less is left out, so such an image goes with its url only.
                    if (bean.getId() > 0) {
                        jsonObject1.put("id", bean.getId());
                    }
                    jsonArray.put(jsonObject1);
                }

                jsonObject.put("images", jsonArray);
            }

            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * fail maps to FAILURE, uploading and uploadDone map to DOING, and any other status maps to
     * NULL.
     */
    @Override
    public int getViewType() {
        if (OutboxStatus.fail == status){
            return WorkViewType.FAILURE;
        }else if (OutboxStatus.uploading == status || OutboxStatus.uploadDone == status){
            return WorkViewType.DOING;
        }else{
            return WorkViewType.NULL;
        }
    }
}
