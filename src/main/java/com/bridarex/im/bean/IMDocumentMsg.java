/*
 * Holds a shared document's metadata and turns it into display labels and JSON. Parsing picks one
 * of two JSON layouts by isNeedUpload: flat keys for a file still waiting to upload, or fields
 * read through IMMsgJsonParser; getMsgInfo writes the matching layout depending on whether fileUrl
 * is set. The fileSize and fileExpire setters also refresh lblFileSize and lblExpire, so the
 * labels only change through those setters. fileType holds a numeric code string, converted from
 * an extension by updateFileType and back by getStringFileType.
 */
package com.bridarex.im.bean;

import android.text.TextUtils;

import com.bridarex.chat.util.ImManager;
import com.bridarex.im.ChatHintText;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IMDocumentMsg extends IMMsg implements Serializable {

    private String fileId;
    private String fileUrl;
    private String fileType;
    private String fileName;
    private double fileSize;
    private long fileExpire;
    private String lblFileSize;
    private String lblExpire;

    private boolean hasDelete = false;

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getFileExpire() {
        return fileExpire;
    }

    public void setFileExpire(long fileExpire) {
        this.fileExpire = fileExpire;
        // fileExpire is taken as epoch seconds: multiplying by 1000 gives the milliseconds Date
        // expects, and the date is formatted as yyyy-MM-dd with the expiry suffix appended.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        lblExpire = sdf.format(new Date(fileExpire * 1000)) + "过期";
    }

    public String getLblExpire() {
        return lblExpire;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getStringFileType() {

        String s = fileType;

        // Codes 1 to 8 map to extensions; any other value is returned as is. Switching on a null
        // String throws NullPointerException, so fileType needs a value first, e.g. from
        // updateFileType, which turns an empty or null type into an empty string.
        switch (fileType) {
            case "1":
                s = "doc";
                break;
            case "2":
                s = "docx";
                break;
            case "3":
                s = "ppt";
                break;
            case "4":
                s = "pptx";
                break;
            case "5":
                s = "xls";
                break;
            case "6":
                s = "xlsx";
                break;
            case "7":
                s = "txt";
                break;
            case "8":
                s = "pdf";
                break;
        }
        return s;
    }

    public void updateFileType() {
        // Inverse of getStringFileType: a known extension becomes its code, e.g. "pdf" becomes
        // "8"; an unknown non-empty extension is left unchanged.
        if (!TextUtils.isEmpty(fileType)) {
            if ("doc".equals(fileType)) {
                fileType = "1";
            } else if ("docx".equals(fileType)) {
                fileType = "2";
            } else if ("ppt".equals(fileType)) {
                fileType = "3";
            } else if ("pptx".equals(fileType)) {
                fileType = "4";
            } else if ("xls".equals(fileType)) {
                fileType = "5";
            } else if ("xlsx".equals(fileType)) {
                fileType = "6";
            } else if ("txt".equals(fileType)) {
                fileType = "7";
            } else if ("pdf".equals(fileType)) {
                fileType = "8";
            }
        } else {
            fileType = "";
        }
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
        // Above 1024 the value is divided by 1024 and labelled M, otherwise it is labelled KB:
        // 2048 gives "2.00M", 512 gives "512.00KB", and exactly 1024 stays "1024.00KB".
        if (fileSize > 1024) {
            lblFileSize = String.format(Locale.CHINA, "%.2fM", fileSize / 1024);
        } else {
            lblFileSize = String.format(Locale.CHINA, "%.2fKB", fileSize);
        }
    }

    public String getLblFileSize() {
        return lblFileSize;
    }

    public IMDocumentMsg() {
    }

    public IMDocumentMsg(TIMMessage message) {
        super(message);
        JSONObject body = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(body);
    }

    private void parseMsgInfo(JSONObject jsonObject) {
        try {
            // The flat keys read here are the same ones getMsgInfo writes at top level when there
            // is no URL.
            if (isNeedUpload()) {
                setFileType(jsonObject.optString("fileType"));
                setFileName(jsonObject.optString("fileName"));
                setFileSize(jsonObject.optDouble("fileSize"));
                // A missing or non-numeric fileExpire makes parseLong throw; the catch then keeps
                // the fields set so far and skips the local path step.
                setFileExpire(Long.parseLong(jsonObject.optString("fileExpire")));
            } else {
                setFileType(IMMsgJsonParser.getFileType(jsonObject));
                setFileUrl(IMMsgJsonParser.getFileUrl(jsonObject));
                setFileId(IMMsgJsonParser.getFileId(jsonObject));
                setFileName(IMMsgJsonParser.getFileName(jsonObject));
                setFileSize(IMMsgJsonParser.getFileSize(jsonObject));
                setFileExpire(Long.parseLong(IMMsgJsonParser.getFileExpire(jsonObject)));
            }

            // Without a URL the stored local path is used; with one, the path is the key ImManager
            // builds from direction, id, URL and name. setLocalPath ignores an empty result, so an
            // earlier path survives.
            if (TextUtils.isEmpty(getFileUrl())) {
                setLocalPath(IMMsgJsonParser.getLocalPath(jsonObject));
            } else {
                setLocalPath(ImManager.getInstance().buildMessageKey(this, this.getMsgDirect(), this.getMsgId(), getFileUrl(), getFileName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getMsg() {
        return ChatHintText.getFileHint() + getFileName();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("type", 9);

            // Without a URL the fields sit at top level next to localPath; once a URL exists they
            // move into a nested body together with the URL and file id.
            if (TextUtils.isEmpty(getFileUrl())) {
                info.put("localPath", getLocalPath());

                info.put("fileType", getFileType());
                info.put("fileName", getFileName());
                info.put("fileSize", getFileSize());
                info.put("fileExpire", getFileExpire());
            } else {
                JSONObject body = new JSONObject();
                body.put("fileUrl", getFileUrl());
                body.put("fileId", getFileId());

                body.put("fileType", getFileType());
                body.put("fileName", getFileName());
                body.put("fileSize", getFileSize());
                body.put("fileExpire", getFileExpire());

                info.put("body", body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public int getMsgType() {
        return 9;
    }

}
