/*
 * Holds an image message's original and thumbnail URLs, sizes and dimensions, filled from TIM
 * custom JSON, an HX row's msgInfo or setters. Parsing reads the original image's URL, length,
 * width and height plus the thumbnail URL; thumbnail dimensions and size keep their defaults
 * unless set through their setters. getMsgInfo writes a local-path form while there is no original
 * URL, and a body built by IMMsgHelper once there is.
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

public class IMImageMsg extends IMMsg implements Serializable {

    private String thumbnail;
    private String original;
    private int width;
    private int height;

    private double size;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private double thumbnailSize;
    /**
     * Separate from the inherited localPath, which parsing points at the original image.
     */
    private String thumbnailLocalPath;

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

    public IMImageMsg() {
    }

    public IMImageMsg(TIMMessage message) {
        super(message);
        JSONObject body = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(body);
    }

    public IMImageMsg(HxMsginfo msg) {
        super(msg);
        // Unlike the face and location HX constructors, there is no fallback to the Easemob body;
        // the row's msgInfo goes straight to parseMsgInfo.
        parseMsgInfo(msg.getMsgInfo());
    }

    private void parseMsgInfo(JSONObject body) {
        setThumbnail(IMMsgJsonParser.getThumbnailUrl(body));
        String originalPath = IMMsgJsonParser.getOriginalUrl(body);
        setOriginal(originalPath);
        // The local path is whatever PathMapDao maps the original URL to; setLocalPath ignores an
        // empty result, so an already known path is kept.
        setLocalPath(PathMapDao.getMappedPath(originalPath));
        setSize(IMMsgJsonParser.getOriginalLength(body));
        setWidth(IMMsgJsonParser.getOriginalWidth(body));
        setHeight(IMMsgJsonParser.getOriginalHeight(body));
    }

    @Override
    protected String getMsg() {
        return ChatHintText.getImageHint();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("type", 1);
            // An empty original URL means only the local file and the compression settings are
            // written; this form carries no URLs or dimensions.
            if (TextUtils.isEmpty(getOriginal())) {
                info.put("localPath", getLocalPath());
                info.put("compress", isCompress());
                info.put("cmpPath", getCompressPath());
            } else {
                JSONObject body = new JSONObject();
                // Both nested objects are built by IMMsgHelper from this message.
                body.put("original", IMMsgHelper.buildOriginalJson(this));
                body.put("thumbnail", IMMsgHelper.buildThumbnailJson(this));
                info.put("body", body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null rather than a partial object.
            info = null;
        }
        return info;
    }

    @Override
    public int getMsgType() {
        return 1;
    }

}
