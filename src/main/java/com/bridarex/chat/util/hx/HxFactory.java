/*
 * Routes chat operations for groups whose provider code is 1 to the local HxDBManager store and to
 * ChatDownloadManager. loadMessage picks the current or pre-switch side of a GroupRelation and
 * reads a page from the database on a pool thread. It then drops leading messages older than that
 * side's switch time. If nothing is left, it may hand the same callback to TxFactory for the
 * pre-switch group. The delete and mark-read methods delegate straight to HxDBManager, and
 * deleteChatRecord also removes the group's voice directory.
 */
package com.bridarex.chat.util.hx;

import android.text.TextUtils;

import com.bridarex.chat.util.ChatDownloadManager;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.util.tx.TxFactory;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.db.HxDBManager;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.utils.Utility;

import java.util.ArrayList;

/**
 * 仅处理 环信平台事件业务
 */

public class HxFactory {

    public static final String TAG = "HxFactory";
    public static final String TAG_SEND = "tag_hx_send";

    private static HxFactory self;
    /**
     * Lazily creates the single shared instance; the creation lock is taken on IMFactory.class.
     */
    public static HxFactory getInstance() {
        if (self != null) {
            return self;
        } else {
            synchronized (IMFactory.class) {
                if (self == null) {
                    self = new HxFactory();
                }
                return self;
            }
        }
    }

    /**
     * 加载原图
     * @param baseMessage
     */
    public boolean loadOriginal(final IMMsg baseMessage) {
        // Returns false on every path, whether or not the download call throws; exceptions are
        // only printed.
        try{
            MyLog.d("ChatDownload","loadOriginal");
            ChatDownloadManager.getInstance().download(baseMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载消息 在子线程中从数据库读取，过滤切换时间之前的消息后回调
     * @param groupRelation 关联关系
     * @param lastMsg       参考消息
     * @param fromSwitch    参考消息对应的关联关系是否为切换前关系
     * @param pageSize   加载数量
     * @param callBack  成功回调
     */
    public void loadMessage(final GroupRelation groupRelation, final IMMsg lastMsg, final boolean fromSwitch, final int pageSize,
                            final ValueCallback<ArrayList<IMMsg>> callBack){
        // The side being read must have provider code 1: the before side when fromSwitch is true,
        // the current side otherwise. Any other code reports success with null rather than an
        // error.
        if(fromSwitch && groupRelation.getBeforeimprovider() != 1 || !fromSwitch && groupRelation.getCurrentimprovider() != 1){
            ImLog.logError("tagIMLoadMsg", "hx loadMsg sdkType:" + groupRelation.getBeforeimprovider() + ", fromSwitch:" + fromSwitch);
            callBack.onSuccess(null);
            return ;
        }
        // Group id and switch time are both taken from the same side of the relation that the
        // provider check used.
        String groupId = fromSwitch ? groupRelation.getBeforegroupid() : groupRelation.getCurrentgroupid();
        if(TextUtils.isEmpty(groupId)){
            // An empty group id ends the load with error code -1 and no TxFactory fallback.
            callBack.onError(-1, "");
        }else{
            final long switchTime = fromSwitch ? groupRelation.getBeforeswitchtime() : groupRelation.getCurrentswitchtime();
            final String sdkGroupId = groupId;
            ImLog.logDebug("tagIMLoadMsg", "hx sdkGroupId:" + groupId + ", switchTime:" + switchTime);
            ThreadPoolManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a ThreadPoolManager thread, so every callback from here on is
                    // invoked off the caller's thread.
                    ArrayList<IMMsg> parseMsg = HxDBManager.getInstance().loadMoreMsgFromDB(lastMsg, pageSize, sdkGroupId);
                    // With a switch time of zero or less, no filtering is done. Only leading
                    // messages are removed: j stays 0, and the loop stops at the first message at
                    // or after switchTime. For times [5, 8, 12, 9] and switchTime 10, it removes 5
                    // and 8 and keeps [12, 9].
                    if(parseMsg != null && switchTime > 0){
                        int j = 0;
                        while(parseMsg.size() > 0){
                            long msgTime = parseMsg.get(j).getMsgTime();
                            if(msgTime >= switchTime){
                                MyLog.d("tagIMLoadMsg", "hx 时间正确");
                                break;
                            }
                            MyLog.d("tagIMLoadMsg", "hx 时间异常 过滤 msgTime:" + msgTime + ", switchTime:" + switchTime);
                            parseMsg.remove(j);
                        }
                    }
                    if(parseMsg != null && !parseMsg.isEmpty()){
                        callBack.onSuccess(parseMsg);
                    }else{
                        // An empty result on the current side falls back to the pre-switch group.
                        // This needs a before provider code of 2 and a non-empty before group id,
                        // and it reloads from the start with a null reference message. In every
                        // other case an empty page is reported as null, not as an empty list.
                        if(!fromSwitch && groupRelation.getBeforeimprovider() == 2 && !TextUtils.isEmpty(groupRelation.getBeforegroupid())){
                            TxFactory.getInstance().loadMessage(groupRelation, null, true, pageSize, callBack);
                        }else{
                            callBack.onSuccess(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除消息
     * @param imMsg
     */
    public boolean deleteMessage(IMMsg imMsg) {
        // The boolean result comes directly from HxDBManager.
        return HxDBManager.getInstance().deleteMessage(imMsg);
    }

    /**
     * 清空聊天记录
     * 并删除所有语音
     * @param sdkGroupId
     */
    public void deleteChatRecord(String sdkGroupId){
        HxDBManager.getInstance().deleteChatRecord(sdkGroupId);
        // Database records are cleared first, then the voice directory for the group is deleted.
        Utility.deleteDir(IMFactory.getInstance().getVoicePath(false, sdkGroupId));
    }

    /**
     * 缓存条也进行删除
     * @param sdkGroupId
     */
    public void deleteConversation(String sdkGroupId){
        HxDBManager.getInstance().deleteConversation(sdkGroupId);
    }

    /**
     * Marks every message in the group read through HxDBManager.
     */
    public void markAllMessagesAsRead(String sdkGroupId) {
        HxDBManager.getInstance().markRead(sdkGroupId);
    }

}
