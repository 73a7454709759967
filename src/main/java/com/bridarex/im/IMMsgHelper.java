/*
 * Helpers for outgoing chat messages built on IMMsg. initMsgSource fills the source fields, TX
 * messages are wrapped into a Tencent TIMMessage, and image or video details become thumbnail and
 * original JSON objects whose keys IMMsgJsonParser reads back. For uploads, PathMapDao maps a
 * remote URL to a local compressed copy, and saveMediaRecord later resolves that mapping from the
 * sent message's JSON to register the file with ChatMediaCleaner.
 */
package com.bridarex.im;

import android.text.TextUtils;

import com.bridarex.im.upload.utils.ImageUtils;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.db.PathMapDao;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.utils.CommonUtils;
import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.chat.message.MessageBean;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.File;

import org.json.JSONObject;

public class IMMsgHelper {

    /**
     * Returns the same object in both cases; for TX messages, buildTxMessage attaches the
     * TIMMessage and sets the id and time on it.
     */
    public static IMMsg convertToTxMessage(IMMsg imMsg) {
        if(imMsg.isTX()) {
            return TIMMessageBuilder.buildTxMessage(imMsg);
        }
        return imMsg;
    }

    public static void initMsgSource(IMMsg imMsg) {
        ImManager imManager = ImManager.getInstance();
        boolean isMockEnabled = imManager.isMockEnabled();
        // Mode is 1 when mock mode is on and 2 otherwise. The sender is the HX username for HX
        // messages and the TX username for all others, and the direction is fixed to 1.
        imMsg.setMode(isMockEnabled? 1 : 2);
        imMsg.setMsgFrom(imMsg.isHX() ?
                ImConfig.getInstance().getUsername() :
                ImConfig.getInstance().getTxUsername());
        imMsg.setMsgDirect(1);
    }

    /**
     * sourceType is always 1. Images and videos add url, width, height and length, videos also add
     * duration, and any other message gets only sourceType. Returns null on exception.
     */
    public static JSONObject buildThumbnailJson(IMMsg imMsg) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            int sourceType = 1;
            jsonObject.put("sourceType", sourceType);
            if(imMsg.isImage()) {
                IMImageMsg imImageMsg = (IMImageMsg)imMsg;
                jsonObject.put("url", imImageMsg.getThumbnail());
                jsonObject.put("width", imImageMsg.getThumbnailWidth());
                jsonObject.put("height", imImageMsg.getThumbnailHeight());
                jsonObject.put("length", imImageMsg.getThumbnailSize());
            } else if(imMsg.isVideo()) {
                IMVideoMsg imVideoMsg = (IMVideoMsg)imMsg;
                jsonObject.put("url", imVideoMsg.getThumbnail());
                jsonObject.put("width", imVideoMsg.getThumbnailWidth());
                jsonObject.put("height", imVideoMsg.getThumbnailHeight());
                jsonObject.put("length", imVideoMsg.getThumbnailSize());
                jsonObject.put("duration", imVideoMsg.getThumbnailDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Same layout as buildThumbnailJson but filled with full-size values, matching the
     * body.original keys that IMMsgJsonParser and saveMediaRecord read.
     */
    public static JSONObject buildOriginalJson(IMMsg imMsg) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            int sourceType = 1;
            jsonObject.put("sourceType", sourceType);
            if(imMsg.isImage()) {
                IMImageMsg imImageMsg = (IMImageMsg)imMsg;
                jsonObject.put("url", imImageMsg.getOriginal());
                jsonObject.put("width", imImageMsg.getWidth());
                jsonObject.put("height", imImageMsg.getHeight());
                jsonObject.put("length", imImageMsg.getSize());
            } else if(imMsg.isVideo()) {
                IMVideoMsg imVideoMsg = (IMVideoMsg)imMsg;
                jsonObject.put("url", imVideoMsg.getOriginal());
                jsonObject.put("width", imVideoMsg.getWidth());
                jsonObject.put("height", imVideoMsg.getHeight());
                jsonObject.put("length", imVideoMsg.getSize());
                jsonObject.put("duration", imVideoMsg.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    public static void cacheCompressedFile(IMMsg imMsg, String url) {
        try {
            // Looks up the compressed file already mapped to this remote URL; compression runs
            // only when that file does not exist.
            String cmpUrl = PathMapDao.getMappedPath(url);
            if(!CommonUtils.fileExists(cmpUrl)) {
                // Compresses the upload path, or the local path when no upload path is set.
                String local = TextUtils.isEmpty(imMsg.getUploadPath()) ?
                        imMsg.getLocalPath() : imMsg.getUploadPath();
                String cmpPath = ImageUtils.zoomPic(local); //压缩，若压缩失败，则压缩path为空
                // An empty result means compression failed, so no mapping is stored and a later
                // call for the same URL compresses again.
                if(!TextUtils.isEmpty(cmpPath))  {
                    PathMapDao.savePathMapping(url, cmpPath);
                }
            }
            // Deletes the upload file unless it is itself the mapped compressed file; any
            // exception is printed and ignored.
            if(!cmpUrl.equals(imMsg.getUploadPath())) {
                File file = new File(imMsg.getUploadPath());
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A record is saved only for image or video messages whose first element's payload has
     * msgInfo.type IMAGE or VIDEO and whose body.original.url maps to an existing compressed file.
     */
    public static void saveMediaRecord(IMMsg msg) {
        if(msg.isImageOrVideo()) {
            try {
                TIMMessage timMessage = msg.getTIMMessage();
                TIMCustomElem customElem = (TIMCustomElem)timMessage.getElement(0);
                // The element bytes are decoded with the platform default charset, the same one
                // buildTxMessage uses when encoding them.
                String data = new String(customElem.getData());
                JSONObject msgInfo = new JSONObject(data).getJSONObject("msgInfo");
                int id = msgInfo.getInt("type");
                if(id == MessageConstant.MsgType.IMAGE.value() ||
                        id == MessageConstant.MsgType.VIDEO.value()) {
                    JSONObject body = msgInfo.getJSONObject("body");
                    JSONObject original = body.getJSONObject("original");
                    String url = original.getString("url");
                    String cmpUrl = PathMapDao.getMappedPath(url);
                    if (!CommonUtils.fileExists(cmpUrl)) {
                        return;
                    }
                    MessageBean msgBean = new MessageBean();
                    msgBean.setMsgId(timMessage.getMsgId());
                    // The timestamp is scaled by 1000, treating it as seconds and storing
                    // milliseconds; for example, 1500 becomes 1500000.
                    msgBean.setTime(timMessage.timestamp() * 1000);
                    msgBean.setMsgTypeCode(id);
                    msgBean.setGroupId(msg.getMsgTo());
                    msgBean.setOriginal(cmpUrl);
                    ChatMediaCleaner.saveMedia(msgBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
