/*
 * Builds and prepares outgoing chat messages. For image and video messages it assembles msgInfo
 * and separate thumbnail and original JSON objects from the message's getters. createMessage sends
 * TX-mode messages through TXHelper, and addSendMsg stamps the mode, sender and direction.
 * moveMedia stores an uploaded media file under a key using PathMapDao and removes the upload
 * copy.
 */
package com.bridarex.im;

import android.text.TextUtils;

import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.db.PathMapDao;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;

import java.io.File;

import org.json.JSONObject;

public class MsgHelper {
    /**
     * Returns null for messages that are neither image nor video. It also returns null when a cast
     * fails because the message's type flags do not match its class.
     */
    public static JSONObject assemblyMsgInfo(IMMsg msg) {
        JSONObject msgInfo = null;
        try {
            if (msg.isImage()) {
                IMImageMsg imageMsg = (IMImageMsg) msg;
               msgInfo = ChatUtils.generateMsgInfo(MessageConstant.MsgType.IMAGE,
                        imageMsg.getOriginal(),  msg.getUploadPath(), imageMsg.getThumbnail(),
                       imageMsg.getThumbnailWidth(), imageMsg.getThumbnailHeight(), imageMsg.getThumbnailSize(),
                        imageMsg.getOriginal(), imageMsg.getWidth(), imageMsg.getHeight(), imageMsg.getSize());
            } else if (msg.isVideo()) {
                IMVideoMsg videoMsg = (IMVideoMsg) msg;
                msgInfo = ChatUtils.generateMsgInfo(MessageConstant.MsgType.VIDEO,
                        videoMsg.getOriginal(),  msg.getUploadPath(), videoMsg.getThumbnail(),
                        videoMsg.getThumbnailWidth(), videoMsg.getThumbnailHeight(), videoMsg.getThumbnailSize(),
                        videoMsg.getOriginal(), videoMsg.getWidth(), videoMsg.getHeight(), videoMsg.getSize(), videoMsg.getDuration(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgInfo;
    }

    public static IMMsg createMessage(IMMsg msg) {
        // Only TX messages are wrapped into an SDK message; all others are returned unchanged.
        return msg.isTX() ? TXHelper.createMessage(msg) : msg;
    }

    public static void addSendMsg(IMMsg msg) {
        // The mode comes from the current IM setting and is set before isHX() is consulted
        // for the sender id. The message type is given by the message's class (getMsgType).
        msg.setMode(ImManager.getInstance().isTxEnabled() ? 2 : 1);
        msg.setMsgFrom(msg.isHX() ? ImConfig.getInstance().getUsername() : ImConfig.getInstance().getTxUsername());
        // Every message passed here gets direction 1, whatever its type.
        msg.setMsgDirect(1);
    }

    public static JSONObject getThumbnail(IMMsg msg) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            // sourceType 1 is always set. A message that is neither image nor video therefore
            // returns an object holding only sourceType.
            object.put("sourceType", 1);
            if (msg.isImage()) {
                IMImageMsg imageMsg = (IMImageMsg) msg;
                object.put("url", imageMsg.getThumbnail());
                object.put("width", imageMsg.getThumbnailWidth());
                object.put("height", imageMsg.getThumbnailHeight());
                object.put("length", imageMsg.getThumbnailSize());
            } else if (msg.isVideo()) {
                IMVideoMsg videoMsg = (IMVideoMsg) msg;
                object.put("url", videoMsg.getThumbnail());
                object.put("width", videoMsg.getThumbnailWidth());
                object.put("height", videoMsg.getThumbnailHeight());
                object.put("length", videoMsg.getThumbnailSize());
                // Video thumbnails also carry a duration, taken from getThumbnailDuration.
                object.put("duration", videoMsg.getThumbnailDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partly filled object is dropped and null is returned.
            object = null;
        }
        return object;
    }

    public static JSONObject getOriginal(IMMsg msg) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("sourceType", 1);
            if (msg.isImage()) {
                IMImageMsg imageMsg = (IMImageMsg) msg;
                object.put("url", imageMsg.getOriginal());
                object.put("width", imageMsg.getWidth());
                object.put("height", imageMsg.getHeight());
                object.put("length", imageMsg.getSize());
            } else if (msg.isVideo()) {
                IMVideoMsg videoMsg = (IMVideoMsg) msg;
                object.put("url", videoMsg.getOriginal());
                object.put("width", videoMsg.getWidth());
                object.put("height", videoMsg.getHeight());
                object.put("length", videoMsg.getSize());
                // Video originals add the full video duration alongside the image-style fields.
                object.put("duration", videoMsg.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    public static void moveMedia(IMMsg msg, String key) {
        try {
            // The key's existing mapped file is kept if it is still on disk. Otherwise the upload
            // file is moved into the original directory, or the local file when no upload path
            // exists, and the key is remapped to it.
            String original = PathMapDao.getMappedPath(key);
            if (!Utility.existsFile(original)) {
                String local = ChatUtils.moveFileToOriginalDir(TextUtils.isEmpty(msg.getUploadPath()) ? msg.getLocalPath() : msg.getUploadPath());
                if (!TextUtils.isEmpty(local)) {
                    PathMapDao.savePathMapping(key, local);
                }
            }
            // The comparison uses the mapping read before any move. If that value is null, equals
            // throws, the catch runs and nothing is deleted.
            if(!original.equals(msg.getUploadPath())) {
                File file = new File(msg.getUploadPath());
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
