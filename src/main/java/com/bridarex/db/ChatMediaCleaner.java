/*
 * Tracks media files attached to chat messages and removes them from disk once no stored record
 * still refers to them. It forwards saving, lookup and deletion of media records to ChatMediaDao's
 * singleton, and removal of path mappings to PathMapDao. loadCleanItems turns all stored media
 * into a list of distinct files that still exist, grouped by calendar month and numbered within
 * each month. clearMessageByGroupId deletes a group's records first, then deletes each of its
 * files that no other record uses, and drops the path mappings for files that are gone.
 */
package com.bridarex.db;

import android.text.TextUtils;

import com.bridarex.chat.clean.ItemCleanIM;
import com.bridarex.utils.CommonUtils;
import com.quatevex.chat.message.MessageBean;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ChatMediaCleaner {

    public static final String TAG_CMD_DELETE = "cmd_delete";
    public static final String CHAT_MEDIA_DIR = "chatMedia";
    public static final String MSG_ID_KEY = "msgId";
    public static final String GROUP_ID_KEY = "groupId";
    public static final String TYPE_KEY = "type";
    public static final String TIME_KEY = "time";
    public static final String PATH_KEY = "path";

    /**
     * 获取聊天的某个图片
     */
    public static ArrayList<MessageBean> getMediaList(String groupId) {
        return ChatMediaDao.getInstance().getChatMediaByGroup(groupId);
    }

    /**
     * 保存一张图片的存储地址
     */
    public static void saveMedia(MessageBean localMedia) {
        LogUtil.debug(TAG_CMD_DELETE, "saveStoragePath ChatMedia:" + localMedia.toString());
        ChatMediaDao.getInstance().saveChatMedia(localMedia);
    }

    /**
     * 是否还有其他地方在使用本地图片
     */
    public static boolean hasOtherExists(String originPath) {
        boolean isExists = ChatMediaDao.getInstance().hasMediaPath(originPath);
        LogUtil.debug(TAG_CMD_DELETE, isExists + ", hasOtherExists path:" + originPath);
        return isExists;
    }


    /**
     * 删除某条消息所对应的图片
     */
    public static void removeMessage(String groupId, String msgId) {
        LogUtil.debug(TAG_CMD_DELETE, "remove groupId:" + groupId + ", msgId:" + msgId);
        ChatMediaDao.getInstance().deleteChatMedia(groupId, msgId);

    }

    /**
     * 通过本地路径，删除所有相关数据
     */
    public static void removeByLocalPath(String localPath) {
        LogUtil.debug(TAG_CMD_DELETE, "removeByLocalPath localPath:" + localPath);
        // Only records and mappings are removed here; the file on disk is left in place.
        PathMapDao.removeMediaByPath(localPath);
    }

    /**
     * 获取所有图片媒体
     */
    public static ArrayList<MessageBean> getAllMedia() {
        return ChatMediaDao.getInstance().getAllChatMedia();
    }

    /**
     * 加载清理数据
     */
    public static ArrayList<ItemCleanIM> loadCleanItems() {
        LogUtil.debug("CleanIM", "loadAllCacheData");
        ArrayList<ItemCleanIM> cleanIMs = new ArrayList<ItemCleanIM>();

        // The order of this list decides which record supplies type and time for a path stored
        // more than once, and the order of the positions within each month.
        ArrayList<MessageBean> videos = getAllMedia();
        LogUtil.debug("CleanIM", "all size:" + videos.size());
        Calendar calendar = Calendar.getInstance();
        Set<String> pathSet = new HashSet<String>();
        Map<Long, Integer> posMap = new HashMap<Long, Integer>();
        for (MessageBean video : videos) {
            try {
                // Skips paths already taken and files missing from disk, so each path yields at
                // most one item.
                if (!pathSet.contains(video.getOriginal()) && CommonUtils.fileExists(video.getOriginal())) {
                    ItemCleanIM cleanIM = new ItemCleanIM();
                    cleanIM.setLocalPath(video.getOriginal());
                    cleanIM.setType(video.getMsgType());
                    cleanIM.setTime(video.getTime());
                    calendar.setTimeInMillis(video.getTime());
                    // Groups by month: the time is moved to day 1 of its month, at local midnight.
                    // E.g. day 1 at 14:30 local time becomes day 1 at 00:00 local time.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long timeGroup = calendar.getTimeInMillis();
                    cleanIM.setTimeGroup(timeGroup);

                    // Positions count from 1 within each month group. posMap keeps the last
                    // position given per month start, so the third file of a month gets 3.
                    int pos = 1;

                    if (posMap.containsKey(timeGroup)) {
                        pos = posMap.get(cleanIM.getTimeGroup()) + 1;
                    }

                    cleanIM.setPos(pos);

                    posMap.put(timeGroup, pos);
                    cleanIMs.add(cleanIM);
                    pathSet.add(video.getOriginal());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.debug("CleanIM", "group size:" + posMap.size());
        LogUtil.debug("CleanIM", "resu size:" + cleanIMs.size());

        return cleanIMs;
    }


    /**
     * 清除群聊所对应所有的图片文件
     */
    public static void clearMessageByGroupId(String groupId) {
        LogUtil.debug(TAG_CMD_DELETE, "clearMessageByGroupId groupId:" + groupId);

        // A null or empty groupId does nothing.
        if (!TextUtils.isEmpty(groupId)) {
            ArrayList<MessageBean> medias = getMediaList(groupId);
            LogUtil.debug(TAG_CMD_DELETE, "medias size:" + medias.size());
            // The media list is fetched before the group's records are deleted, so the paths are
            // still known. The records are deleted before the files so that hasOtherExists in
            // deleteFiles no longer counts this group's own rows.
            ChatMediaDao.getInstance().deleteChatMediaByGroup(groupId);
            deleteFiles(medias);

        }
    }

    /**
     * 批量删除
     */
    private static void deleteFiles(ArrayList<MessageBean> medias) {
        if (medias != null) {
            // Duplicate paths are collapsed so each file is checked and deleted only once.
            Set<String> pathSet = new HashSet<String>();
            for (MessageBean localFile : medias) {
                pathSet.add(localFile.getOriginal());
            }
            for (String path : pathSet) {
                if (!hasOtherExists(path)) {
                    File file = new File(path);

                    boolean deleteResu;
                    // A file already missing counts as deleted, so its mappings are still removed.
                    if (!file.exists()) {
                        deleteResu = true;
                    } else {
                        deleteResu = file.delete();
                    }
                    LogUtil.debug(TAG_CMD_DELETE, "onBatchClear deleteResu:" + deleteResu);
                    // When the delete fails, the mappings are kept so the path still resolves.
                    if (deleteResu) {
                        PathMapDao.removeMapping(path);
                    }


                }
            }
        }
    }

}
