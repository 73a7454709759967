/*
 * Receives new TIM messages and fans them out to the app's message features. The private
 * constructor registers the single instance with TIMManager, so getInstance must have been called
 * for any message to arrive. onNewMessages runs four steps in order. First, it removes admin
 * custom commands in place, triggering a video refresh for type 1. Second, it parses system
 * messages into changed group ids for ClassGroupMgr. Third, it parses the rest into IMMsg and
 * flags each distinct target group once: class-group messages for the current child go to
 * onNewClassMsg, other groups get a student flag and tab update on the message handler. Finally,
 * it gives the whole parsed list to IMNotifier and to TxFactory on the message handler.
 */
package com.bridarex.chat.util.tx;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMNotifier;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.groupmgr.GroupRelationMgr;
import com.bridarex.im.TXParse;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.model.BabyInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.video.event.VideoEvent;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 群消息监听器
 */
public class MessageEvent implements TIMMessageListener {

    private static final String TAG = "MessageEvent";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private volatile static MessageEvent self = null;

    public static MessageEvent getInstance() {
        if (self == null) {
            synchronized (MessageEvent.class) {
                if (self == null) {
                    self = new MessageEvent();
                }
            }
        }
        return self;
    }

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(final List<TIMMessage> msgs) {
        /* 1、拦截拉取视频信息 */
        parsePushMsg(msgs);
        /* 2、频组系统信息 群信息变更事件 封禁解禁状态变更 */
        Set<String> changeGroups = TXParse.parseCustomSystemMsg(msgs);
        //通知群信息同步拉取
        ClassGroupMgr.getInstance().onChangeClassGroup(changeGroups);
        // Parsing sees msgs only after parsePushMsg has removed the admin commands from that same
        // list.
        final ArrayList<IMMsg> parseMsg = TXParse.parseMsgList(msgs);
        if (parseMsg != null && !parseMsg.isEmpty()) {
            // Each target group is handled once per batch. For example, three messages to group A
            // and one to group B give two lookups, not four.
            final Set<String> setRepeat = new HashSet<>();
            // Computed once per batch; it is empty if the current child cannot be read, and then
            // no studentId matches it.
            final String curBabyId = getCurBabyId();
            for (IMMsg imMsg : parseMsg) {
                final String groupId = imMsg.getMsgTo();
                if(!TextUtils.isEmpty(groupId) && !setRepeat.contains(groupId)){
                    setRepeat.add(groupId);
                    ClassGroup curBabyClassGroup = ClassGroupMgr.getInstance().getCurBabyClassGroup();
                    // Messages for the current child's class group only mark the class tab and
                    // skip the student flag below.
                    if (curBabyClassGroup != null && groupId.equals(curBabyClassGroup.getPhyGroupId())) {
                        TabMessageFragment.onNewClassMsg(groupId);
                        continue;
                    }
                    // Provider code 2 is passed to the group lookup; babyInfo may be null, and
                    // that case is checked inside the posted task.
                    final String studentId = GroupRelationMgr.getInstance().getStudentIdByGroup(groupId, 2);
                    final BabyInfo babyInfo = SBApplication.getUserManager().getBabyInfoByStudentId(studentId);
                    if (!TextUtils.isEmpty(studentId)) {
                        // Flag and tab updates run on the message handler, not on the SDK callback
                        // thread.
                        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (babyInfo != null) {
                                    MsgManager.getInstance().setStudentMsgFlag(babyInfo.getStudentid(), true);
                                }
                                if (studentId.equals(curBabyId)) {
                                    TabMessageFragment.onNewMsg(groupId);
                                }
                            }
                        });
                    }

                }

            }
            /* 3、缓存消息通知 */
            IMNotifier.getInstance().onNewMessages(parseMsg);
            /* 4、在消息线程中交给TxFactory处理 */
            SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    // TxFactory gets the full parsed list, including class-group messages that
                    // were skipped above.
                    TxFactory.getInstance().onMessageReceive(parseMsg);
                }
            });
        }
        // Returns false on every path.
        return false;
    }

    private String getCurBabyId(){
        // Falls back to an empty string when the user manager or child info throws.
        String studentid = "";
        try{
            studentid = SBApplication.getUserManager().getBabyInfo().getStudentid();
        }catch (Exception e){
            e.printStackTrace();
        }
        return studentid;
    }

    /**
     * 筛选视频命令 把这个从消息列表内移除 传递推流消息给直播页面 而不是将拉流消息插入消息到列表
     *
     * @param msgs
     */
    private void parsePushMsg(List<TIMMessage> msgs) {
        try {
            for (int i = 0; i < msgs.size(); i++) {
                TIMMessage timMessage = msgs.get(i);
                // Only one-to-one messages whose peer is exactly "admin" are inspected.
                if (TIMConversationType.C2C == timMessage.getConversation().getType() && "admin".equals(timMessage.getConversation().getPeer())) {
                    // Only the first element is checked, so an admin message counts as a command
                    // when that element is custom.
                    TIMElem timElem = timMessage.getElement(0);
                    if (TIMElemType.Custom == timElem.getType()) { //自定义消息
                        TIMCustomElem customElem = (TIMCustomElem) timElem;
                        String jsonStr = new String(customElem.getData());// 获取接受到的消息
                        JSONObject json = new JSONObject(jsonStr);
                        // optInt yields 0 when type is absent, so such messages are removed
                        // without a video refresh.
                        int type = json.optInt("type");
                        if (type == 1) {//视频推流消息
                            VideoEvent.getInstance().notifyRefreshInteract();
                        }
                        // 移除
                        msgs.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON, ends the scan. Messages already removed stay
            // removed, and later ones stay in the list.
            e.printStackTrace();
        }
    }
}
