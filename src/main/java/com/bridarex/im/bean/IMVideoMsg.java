/*
 * Holds a video message: its original URL, size, duration, dimensions and thumbnail URL. Each
 * constructor that takes a source runs the base constructor first, then parseMsgInfo. That reads
 * the thumbnail and original data from msgInfo and replaces the local path with the one PathMapDao
 * maps to the original URL. getMsgInfo writes type 2, either as unsent local and compression
 * fields when there is no original URL, or as a body built by IMMsgHelper.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import android.text.TextUtils;

import com.bridarex.db.PathMapDao;
import com.bridarex.im.ChatHintText;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVideoMsg extends IMMsg implements Serializable {

    private String original; // url
    private int width;
    private int height;
    private double size;
    private double duration;
    private String thumbnail;// url
    private String thumbnailLocalPath;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private double thumbnailSize;
    private double thumbnailDuration;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public double getThumbnailSize() {
        return thumbnailSize;
    }

    public void setThumbnailSize(double thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public double getThumbnailDuration() {
        return thumbnailDuration;
    }

    public void setThumbnailDuration(double thumbnailDuration) {
        this.thumbnailDuration = thumbnailDuration;
    }

    public IMVideoMsg() {
    }

    public IMVideoMsg(TIMMessage msg) {
        super(msg);
        JSONObject msgInfo = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(msg));
        parseMsgInfo(msgInfo);
    }

    public IMVideoMsg(HxMsginfo msg) {
        super(msg);
        // Unlike text and voice rows, there is no fallback to the HX body; the row's msgInfo is
        // parsed as it is.
        parseMsgInfo(msg.getMsgInfo());
    }

    private void parseMsgInfo(JSONObject msgInfo) {
        setThumbnail(IMMsgJsonParser.getThumbnailUrl(msgInfo));
        String original = IMMsgJsonParser.getOriginalUrl(msgInfo);
        setOriginal(original);
        // The mapped path overwrites the local path the base constructor read from msgInfo, so the
        // mapping for the original URL takes precedence.
        String localPath = PathMapDao.getMappedPath(original);
        setLocalPath(localPath);
        // Only the original's duration, length, width and height are read; for the thumbnail, only
        // its URL is set.
        setDuration(IMMsgJsonParser.getOriginalDuration(msgInfo));
        setSize(IMMsgJsonParser.getOriginalLength(msgInfo));
        setWidth(IMMsgJsonParser.getOriginalWidth(msgInfo));
        setHeight(IMMsgJsonParser.getOriginalHeight(msgInfo));
    }

    @Override
    protected String getMsg() {
        // A fixed video hint, so summaries never show the URL.
        return ChatHintText.getVideoHint();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("type", 2);
            // TextUtils.isEmpty treats null and "" alike. Without an original URL the message is
            // written in its unsent form: local path, compress flag and compressed path at the top
            // level, with no body.
            if (TextUtils.isEmpty(getOriginal())) {
                jo.put("localPath", getLocalPath());
                jo.put("compress", isCompress());
                jo.put("cmpPath", getCompressPath());
            } else {
                JSONObject body = new JSONObject();
                // Otherwise the body holds original and thumbnail objects that IMMsgHelper builds
                // from this message's fields.
                body.put("original", IMMsgHelper.buildOriginalJson(this));
                body.put("thumbnail", IMMsgHelper.buildThumbnailJson(this));
                jo.put("body", body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    @Override
    public int getMsgType() {
        return 2;
    }
}
