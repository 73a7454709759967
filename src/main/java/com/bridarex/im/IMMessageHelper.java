/*
 * Converts Tencent IM SDK messages into the app's IMMsg types and reads single fields from them.
 * toIMMsg looks only at the first element of a message; custom elements go to toCustomIMMsg, which
 * reads a numeric type from the JSON payload and, for share messages, a business id through
 * toShareMsg. filterAndHandleMessages runs over a received batch: it removes some control messages
 * from the caller's list in place and collects group ids into two sets. After the loop it passes
 * those sets to ClassGroupManager and GroupManager. The class has no fields, so calls share no
 * state between them.
 */
package com.bridarex.im;

import android.text.TextUtils;

import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMOperationMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.bean.share.IMShareMsg;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.bridarex.im.events.EmptyEvent;
import com.bridarex.im.events.StringHolder;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.groupmgr.sync.GroupListSyncTask;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.util.log.NetLog;
import com.quatevex.common.utils.LogUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageHelper {

    /**
     * Returns false for null, because instanceof is false on null.
     */
    public static boolean isTimMessage(Object msg) {
        return msg instanceof TIMMessage;
    }

    /**
     * Returns null for null input, for deleted messages, for element types other than text, sound,
     * custom, group tips and group system, and when any step throws. Exceptions are caught and
     * printed here, so callers only ever see null.
     */
    public static IMMsg toIMMsg(TIMMessage msg) {
        IMMsg imMsg = null;
        if (msg != null && msg.status() != TIMMessageStatus.HasDeleted) {
            try {
                TIMElem elem = msg.getElement(0);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    imMsg = new IMTextMsg(msg,textElem);
                } else if (elemType == TIMElemType.Sound) {
                    TIMSoundElem soundElem = (TIMSoundElem) elem;
                    imMsg = new IMVoiceMsg(msg,soundElem);
                } else if (elemType == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    imMsg = toCustomIMMsg(msg, customElem);
                } else if (elemType == TIMElemType.GroupTips || elemType == TIMElemType.GroupSystem) {
                    imMsg = IMCommandMsg.parse(msg, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imMsg;
    }

    /**
     * Returns null only for a null list. Each converted message is inserted at index 0, so the
     * order is reversed: input [a, b, c] gives [c, b, a]. Messages that convert to null are
     * dropped.
     */
    public static ArrayList<IMMsg> toIMMsgList(List<TIMMessage> msgs) {
        ArrayList<IMMsg> imMsgs = null;
        if (msgs != null) {
            imMsgs = new ArrayList<>();
            for (TIMMessage msg : msgs) {
                IMMsg imMsg = toIMMsg(msg);
                if (imMsg != null) {
                    imMsgs.add(0, imMsg);
                }
            }
        }
        return imMsgs;
    }

    /**
     * msgs must be non-null and support remove, because size() runs outside the try. Each message
     * has its own try, so a failure skips only that message and leaves it in the list.
     */
    public static void filterAndHandleMessages(List<TIMMessage> msgs) {
        Set<String> needtodealuser = new HashSet<>();
        Set<String> needtodealgroups = new HashSet<>();
        for (int i = 0; i < msgs.size(); i++) {
            try {
                TIMMessage message = msgs.get(i);
                TIMElem elem = message.getElement(0);
                if(elem.getType() == TIMElemType.Custom){
                    TIMCustomElem customElem = (TIMCustomElem)elem;
                    String customStr = new String(customElem.getData());
                    int msg_type = IMMsgJsonParser.parseMsgType(customStr);
                    // For custom type 12 the group is looked up by conversation peer. Groups of
                    // type 3 and type 4 go into separate sets. These messages stay in the list.
                    if(12 == msg_type){
                        String groupId = message.getConversation().getPeer();
                        GroupBean grp = GroupManager.getInstance().loadGroupById(groupId,null);
                        if(grp == null){
                            continue;
                        }else if(grp.getGroupType()== 3){
                            needtodealuser.add(groupId);
                            continue;
                        }else if(grp.getGroupType()== 4){
                            needtodealgroups.add(groupId);
                            continue;
                        }
                    }else if(16 == msg_type){
                        // The group list sync starts only when the body's timestampVersion equals
                        // the stored value for the current user. The message is removed either
                        // way, unless parsing throws before the remove.
                        JSONObject msgInfo = new JSONObject(customStr).getJSONObject("msgInfo");
                        JSONObject body = msgInfo.getJSONObject("body");
                        if(body.optString("timestampVersion").equals(ChatPrefs.getUserCount(UserManager.getInstance().getUserInfo().getUserid()))){
                            //同步群
                            GroupListSyncTask.start();
                        }
                        // Decrementing i after a removal makes the loop examine the element that
                        // shifted into slot i. For example, removing index 2 sets i to 1, and the
                        // increment brings it back to 2.
                        msgs.remove(i--);
                    }
                }else if(elem.getType() == TIMElemType.GroupSystem){
                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                    TIMGroupSystemElemType subtype = groupSystemElem.getSubtype();
                    switch (subtype){
                        // The dissolved group's conversation is removed, but the message itself
                        // stays in msgs.
                        case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE:
                            // 群被解散
                            LogUtil.debug("TXParse", "群被解散：" + groupSystemElem.getGroupId());
                            ImConfig.getInstance().removeConversation(groupSystemElem.getGroupId());
                            break;
                        case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                            // 被管理员踢出群组
                            LogUtil.debug("TXParse", "被管理员踢出群组：" + groupSystemElem.getGroupId());
                            // The StringHolder event carrying the group id is posted before the
                            // conversation is removed.
                            EventBus.getDefault().post(new StringHolder(groupSystemElem.getGroupId()));
                            ImConfig.getInstance().removeConversation(groupSystemElem.getGroupId());
                            break;
                        case TIM_GROUP_SYSTEM_CUSTOM_INFO:
                            // The system element's user data is parsed as JSON, and only a msgInfo
                            // of type 8 is acted on.
                            String customStr = new String(groupSystemElem.getUserData());
                            JSONObject msgInfo = new JSONObject(customStr).getJSONObject("msgInfo");
                            NetLog.error_net(IMMessageHelper.class.getSimpleName(), "解析到 TIM_GROUP_SYSTEM_CUSTOM_INFO ,\nmsgInfo->"+msgInfo);
                            int type = msgInfo.getInt("type");
                            if(type == 8){
                                JSONObject groupJson = msgInfo.getJSONObject("body");
                                String groupId = groupJson.getString("groupID");
                                int statueType = groupJson.getInt("statueType");
                                // For statueType 1 or 2 the group id is collected for refresh and
                                // the message is removed.
                                switch (statueType){
                                    case 1:
                                    case 2:
                                        needtodealuser.add(groupId);
                                        msgs.remove(i--);
                                        break;
                                    default:
                                        break;
                                }
                                // the body's own type is checked as well and may remove this entry if still present
                                if(groupJson.getInt("type") == 12 && statueType != 1 && statueType != 2){
                                    // This branch excludes statueType 1 and 2, so it and the
                                    // switch above never both remove the same message. That keeps
                                    // i decremented at most once per message.
                                    needtodealuser.add(groupId);
                                    msgs.remove(i--);
                                }
                            }
                            break;
                        default:break;
                    }

                }
                else if(elem.getType() == TIMElemType.GroupTips){
                    TIMGroupTipsElem imElem = (TIMGroupTipsElem)elem;
                    TIMGroupTipsElemType type = imElem.getTipsType();
                    switch (type){
                        // ModifyMemberInfo tips are removed from the batch and marked read in
                        // their conversation. Other tip types are kept.
                        case ModifyMemberInfo:
                            msgs.remove(i--);
                            message.getConversation().setReadMessage(message);
                            break;
                        default:
                            break;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both refresh calls run once per batch, even when a set is empty. The sets collapse
        // duplicate group ids.
        ClassGroupManager.getInstance().refreshGroups(needtodealuser);
        GroupManager.getInstance().fetchGroupInfos(needtodealgroups);

    }

    /**
     * The payload is decoded with the platform default charset. Types 6 and 12 both yield command
     * messages. Type 17 also posts an EmptyEvent before building one. Any unknown type becomes a
     * text message whose placeholder asks the user to upgrade to view it.
     */
    public static IMMsg toCustomIMMsg(TIMMessage msg, TIMCustomElem customElem) {
        IMMsg imMsg = null;
        String jsonMsg = new String(customElem.getData());
        JSONObject jsonObject = IMMsgJsonParser.parseMsgInfo(jsonMsg);
        int msgType = IMMsgJsonParser.getMsgType(jsonObject);
        switch (msgType) {
            case 1:
                imMsg = new IMImageMsg(msg);
                break;
            case 7:
                imMsg = new IMVoiceMsg(msg);
                break;
            case 2:
                imMsg = new IMVideoMsg(msg);
                break;
            case 4:
                imMsg = new IMFaceMsg(msg);
                break;
            case 5:
                imMsg = new IMLocationMsg(msg);
                break;
            case 15:
                imMsg = new IMOperationMsg(msg);
                break;
            case 9:
                imMsg = new IMDocumentMsg(msg);
                break;
            case 6:
            case 12:
                imMsg = new IMCommandMsg(msg);
                break;
            case 17:
                EventBus.getDefault().post(new EmptyEvent());
                imMsg = new IMCommandMsg(msg);
                break;
            case 3:
                imMsg = new IMTextMsg(msg);
                break;
            case 18:
                // The business id is read from the same parsed msgInfo object.
                int businessType = IMMsgJsonParser.getBusinessId(jsonObject);
                imMsg = toShareMsg(businessType, msg);
                if (imMsg != null) {
                    break;
                }
                // unsupported share types fall through to the placeholder text
            default:{
                IMTextMsg textMsg = new IMTextMsg(msg);
                imMsg = textMsg;
                textMsg.setText("新版本消息, 升级新版本后可查看该消息!");
                break;
            }
        }

        return imMsg;
    }

    /**
     * Returns a share message only for business ids 1 to 4, 6 and 7, and null for any other. A
     * null sends toCustomIMMsg to the placeholder text, so id 5, for example, shows the upgrade
     * hint.
     */
    private static IMShareMsg toShareMsg(int businessId, TIMMessage msg) {
        IMShareMsg imShareMsg = null;
                switch (businessId) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        imShareMsg = new IMShareMsg(msg);
                        break;
                    default:
                        break;
                }
        return imShareMsg;
    }

    /**
     * Sending maps to 3, SendFail to 2 and SendSucc to 1. Any other status, null included, also
     * yields 1.
     */
    public static int toSendStatusCode(TIMMessageStatus status) {
        int code = 1;
        if (status == TIMMessageStatus.Sending) {
            code = 3;
        } else if (status == TIMMessageStatus.SendSucc) {
            code = 1;
        } else if (status == TIMMessageStatus.SendFail) {
            code = 2;
        }
        return code;
    }

    public static int getDirection(TIMMessage msg) {
        // Own messages give 1 and all others give 2.
        return msg.isSelf() ? 1 : 2;
    }

    public static String getMsgKey(boolean isSenderBySelf, TIMMessage msg) {
        // An own, non-deleted message is keyed by getMsgId while it is unsent or when the caller
        // passes true. Otherwise the key is the decimal string of getMsgUniqueId. For example, an
        // own message in SendSucc with isSenderBySelf false takes the unique-id key.
        if (msg.isSelf() && (isSenderBySelf || msg.status() != TIMMessageStatus.SendSucc) && msg.status() != TIMMessageStatus.HasDeleted) {
            return msg.getMsgId();
        } else {
            return "" + msg.getMsgUniqueId();
        }
    }

    public static String getCustomData(TIMMessage msg){
        // The first element must be custom. Otherwise the ClassCastException reaches the caller.
        TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
        return new String(customElem.getData());
    }

    /**
     * Seconds are converted to milliseconds only for own messages: 1000 s becomes 1,000,000 ms.
     * Other messages and any exception yield 0.
     */
    public static long getTimestampMillis(TIMMessage msg){
        try {
            if(msg.isSelf()){
                return msg.timestamp()*1000L;
            }
        }catch (Exception e){
        }
        return 0;
    }

    public static JSONObject getMsgInfo(TIMMessage msg){
        try {
            // Returns null when the first element is not custom or the payload has no msgInfo
            // object, since every exception is swallowed.
            if(msg.getElement(0) instanceof TIMCustomElem){
                TIMCustomElem customElem = (TIMCustomElem)msg.getElement(0);
                String customStr = new String(customElem.getData());
                return new JSONObject(customStr).getJSONObject("msgInfo");
            }
        }catch (Exception e){}
        return null;
    }

    public static int getMessageFlag(TIMMessage msg) {
        // Withdrawn messages give 1 and all others give -1.
        return MsgCustomStatusUtil.isWithdrawn(msg) ? 1 : -1;
    }

    public static String getTip(JSONObject msgInfo){
        // msgInfo must be non-null, because only JSONException is caught. A missing body gives "",
        // and optString also gives "" when the tip key is absent.
        String tip = "";
        try {
            tip = msgInfo.getJSONObject("body").optString("tip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tip;
    }

    public static String getTips(JSONObject msgInfo){
        // Works like getTip, but reads the "tips" key.
        String tips = "";
        try {
            tips = msgInfo.getJSONObject("body").optString("tips");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tips;
    }

    public static String getBodyString(JSONObject msgInfo){
        // The body object is serialized back to a JSON string, and "" is returned when body is
        // missing.
        String body = "";
        try {
            body = msgInfo.getJSONObject("body").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public static String getTipsText(TIMMessage msg){
        // Join and quit tips get their own hints, and ModifyMemberInfo gets null, which matches
        // its removal in filterAndHandleMessages. Every other tip type and every non-tips element
        // gets the group-info-updated hint.
        TIMElem elem =msg.getElement(0);
        if(elem.getType() == TIMElemType.GroupTips){
            TIMGroupTipsElem imElem = (TIMGroupTipsElem)elem;
            TIMGroupTipsElemType type = imElem.getTipsType();
            switch (type){
                case Join:
                    return ChatHintText.getMemberJoinedHint();
                case Quit:
                    return ChatHintText.getMemberLeftHint();
                case ModifyMemberInfo:
                    return null;
                default:
                    return ChatHintText.getGroupInfoUpdatedHint();
            }
        }else{
            return ChatHintText.getGroupInfoUpdatedHint();
        }
    }

    public static String getSenderId(TIMMessage msg){
        String result;
        // When the SDK sender is empty, the "sender" field of the message's custom string is used.
        // If that parse fails, the empty SDK value is returned as it is.
        if(TextUtils.isEmpty(msg.getSender())){
            try {
                result = new JSONObject(msg.getCustomStr()).getString("sender");
            } catch (JSONException e) {
                e.printStackTrace();
                result = msg.getSender();
            }
        }else{
            result = msg.getSender();
        }
        return result;
    }

    public static String getGroupId(TIMMessage msg){
        String result;
        // The conversation peer is preferred, then the "groupId" field of the custom string. If
        // parsing fails, the result falls back to the peer, or to "" when there is no
        // conversation.
        if(msg.getConversation() == null || TextUtils.isEmpty(msg.getConversation().getPeer())){
            try {
                result = new JSONObject(msg.getCustomStr()).getString("groupId");
            } catch (JSONException e) {
                e.printStackTrace();
                result = msg.getConversation() == null ? "" : msg.getConversation().getPeer();
            }
        }else {
            result = msg.getConversation().getPeer();
        }
        return result;
    }
}
