/*
 * Converts instant-messaging SDK messages (TIMMessage and its elements) into the app's IMMsg
 * beans, and reads single fields out of one message. parseMsgList goes through each message's
 * elements and picks a bean by element type. Custom elements go to parseCustom, which picks a bean
 * class from the number that MsgCustom.parseMsgType reads from the payload. The other static
 * helpers read a status or direction code, an id, the send time, bit flags, or JSON carried in the
 * first element or the custom string. No state is kept between calls.
 */
package com.bridarex.im;

import android.text.TextUtils;

import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.pay.hybrid.util.MyLog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TXParse {
    public static boolean parseMode(Object obj) {
        return obj instanceof TIMMessage;
    }

    /**
     * Returns null when msgs is null, otherwise a new list that may be empty. Each recognised
     * element becomes its own bean, so one message with a text and a sound element gives two
     * entries.
     */
    public static ArrayList<IMMsg> parseMsgList(List<TIMMessage> msgs) {
        ArrayList<IMMsg> list = null;
        if (msgs != null) {
            list = new ArrayList<>();
            IMMsg msg;
            for (TIMMessage m : msgs) {
                if (m.status() != TIMMessageStatus.HasDeleted) {// filter message that have been deleted
                    msg = null;
                    // The try covers one message only: an exception such as a failed cast drops
                    // that message's remaining elements, and the outer loop moves on to the next
                    // message.
                    try {
                        for (int i = 0; i < m.getElementCount(); i++) {
                            msg = null;
                            TIMElem elem = m.getElement(i);
                            TIMElemType type = elem.getType();

                            if (type == TIMElemType.Text) {
                                msg = new IMTextMsg(m, (TIMTextElem) elem);

                            } else if (type == TIMElemType.Sound) {
                                msg = new IMVoiceMsg(m, (TIMSoundElem) elem);

                            } else if (type == TIMElemType.Custom) {
                                msg = parseCustom(m, (TIMCustomElem) elem);

                            } else if (type == TIMElemType.GroupTips || type == TIMElemType.GroupSystem) {
                                // Group tips and group system elements both become command beans
                                // through the boolean constructor, apart from the custom-element
                                // command path in parseCustom.
                                msg = new IMCommandMsg(m, true);
                            }

                            if (msg != null) {
                                // Inserting at index 0 reverses the order: for messages A then B,
                                // each with one element, the result is [B, A]. Elements within one
                                // message are reversed the same way.
                                list.add(0, msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return list;
    }

    /**
     * Collects group ids from custom group system messages whose msgInfo has type 8 and statueType
     * 1 or 2. Those messages are removed from the caller's list in place, so the list must be
     * modifiable. Only each message's first element is read, and duplicate ids collapse in the
     * set.
     */
    public static Set<String> parseCustomSystemMsg(List<TIMMessage> msgs) {
        Set<String> resu = new HashSet<>();
        // One exception (null list, missing key, non-numeric field) ends the whole scan. Ids
        // gathered before it are still returned, and later messages stay in the list unchecked.
        try {
            for (int i = 0; i < msgs.size(); i++) {
                TIMMessage m = msgs.get(i);
                TIMElem elem = m.getElement(0);
                TIMElemType type = elem.getType();
                if (type == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem sysElem = (TIMGroupSystemElem) elem;
                    TIMGroupSystemElemType subType = sysElem.getSubtype();
                    if (subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
                        JSONObject jsonObject = new JSONObject(new String(sysElem.getUserData()));
                        JSONObject msgInfo = jsonObject.getJSONObject("msgInfo");
                        MyLog.d(TXParse.class.getSimpleName(), "解析到 TIM_GROUP_SYSTEM_CUSTOM_INFO ,\n"
                                + "msgInfo->" + msgInfo);
                        if (msgInfo.getInt("type") == 8) {
                            JSONObject body = msgInfo.getJSONObject("body");
                            String sdkGroupId = body.getString("groupID");
                            switch (body.getInt("statueType")) {
                                case 1:
                                case 2:
                                    // collect the group id and drop this system message from the list
                                    resu.add(sdkGroupId);
                                    // The post-decrement keeps the index right after removal. With
                                    // [X, Y, Z] and Y matching at i = 1, i drops to 0, the loop's
                                    // increment brings it back to 1, and Z, now at index 1, is
                                    // checked next.
                                    msgs.remove(i--);
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

    /**
     * Returns null for any other type number, so parseMsgList skips such an element. The payload
     * is decoded with the platform default charset, and the beans are built from the message
     * alone.
     */
    public static IMMsg parseCustom(TIMMessage msg, TIMCustomElem elem) {
        IMMsg res = null;
        String data = new String(elem.getData());
        int msgtype = MsgCustom.parseMsgType(data);
        switch (msgtype) {
            case 6:
                res = new IMCommandMsg(msg);
                break;
            case 3:
                res = new IMTextMsg(msg);
                break;
            case 1:
                res = new IMImageMsg(msg);
                break;
            case 4:
                res = new IMFaceMsg(msg);
                break;
            case 7:
                res = new IMVoiceMsg(msg);
                break;
            case 2:
                res = new IMVideoMsg(msg);
                break;
            case 5:
                res = new IMLocationMsg(msg);
                break;
        }
        return res;
    }

    /**
     * Sending gives 3, SendFail 2, and SendSucc, any other status or null gives 1. The listeners
     * use these same codes with setMsgStatus.
     */
    public static int parseStatus(TIMMessageStatus ts) {
        int status = 1;
        if (ts == TIMMessageStatus.Sending) {
            status = 3;
        } else if (ts == TIMMessageStatus.SendSucc) {
            status = 1;
        } else if (ts == TIMMessageStatus.SendFail) {
            status = 2;
        }
        return status;
    }

    public static int parseDirect(TIMMessage tm) {
        if (tm.isSelf()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The SDK message id is used only for the user's own messages that are not deleted and either
     * came from the server or are not yet sent successfully. All others get the unique id as a
     * decimal string. Example: an own local message with SendSucc and fromServer false takes the
     * unique-id branch.
     */
    public static String parseMsgId(boolean fromServer, TIMMessage tm) {
        if (tm.isSelf() && (fromServer || tm.status() != TIMMessageStatus.SendSucc) && tm.status() != TIMMessageStatus.HasDeleted) {
            return tm.getMsgId();
        } else {
            return "" + tm.getMsgUniqueId();
        }
    }

    /**
     * Assumes the first element is custom; any other type throws ClassCastException to the caller.
     */
    public static String parseCustomElemData(TIMMessage msg) {
        TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
        return new String(customElem.getData());
    }

    /**
     * Nonzero only for own messages: the timestamp is multiplied by 1000 in long arithmetic, so 5
     * becomes 5000. Other senders and any exception give 0.
     */
    public static long parseSendTime(TIMMessage tm) {
        try {
            if (tm.isSelf()) {
                return tm.timestamp() * 1000L;
            }
        } catch (Exception ex) {
        }
        return 0L;
    }

    /**
     * Null when the first element is not custom, the payload is not JSON, or msgInfo is absent;
     * exceptions are swallowed.
     */
    public static JSONObject parseMsgInfo(TIMMessage msg) {
        JSONObject res = null;
        try {
            if (msg.getElement(0) instanceof TIMCustomElem) {
                TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
                String raw = new String(customElem.getData());
                JSONObject o = new JSONObject(raw);
                res = o.getJSONObject("msgInfo");
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * The custom integer carries bit flags: 1 here, 2 in parseVoiceIsListened, 4 in
     * parseExpiredMedia. A value of 5 makes this return 1 and parseExpiredMedia true; without bit
     * 1 the result is -1.
     */
    public static int parseCommandType(TIMMessage tm) {
        int commandType = -1;
        long customInt = tm.getCustomInt();
        if ((customInt & 1) == 1) { //命令消息
            commandType = 1;
        }
        return commandType;
    }

    public static boolean parseExpiredMedia(TIMMessage tm) {
        boolean expiredMedia;
        long customInt = tm.getCustomInt();
        if ((customInt & 4) == 4) { //过期的媒体资源
            expiredMedia = true;
        } else {
            expiredMedia = false;
        }
        return expiredMedia;
    }

    public static boolean parseVoiceIsListened(TIMMessage tm) {
        boolean isListened;
        long customInt = tm.getCustomInt();
        if ((customInt & 2) == 2) { //已听的语音
            isListened = true;
        } else {
            isListened = false;
        }
        return isListened;
    }

    /**
     * Only the first element is read. Join and Quit tips get their own text, and any other tips
     * type or element type gets the update text.
     */
    public static String parseSystemMsg(TIMMessage tm) {
        String content;
        TIMElem elem = tm.getElement(0);
        TIMElemType type = elem.getType();
        if (type == TIMElemType.GroupTips) {
            TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;
            TIMGroupTipsElemType tipsType = tipsElem.getTipsType();
            switch (tipsType) {
                case Join:
                    content = StringUtils.getSystemMsgJoin();
                    break;
                case Quit:
                    content = StringUtils.getSystemMsgQuit();
                    break;
                default:
                    content = StringUtils.getSystemMsgUpdate();
                    break;
            }
        } else {
            content = StringUtils.getSystemMsgUpdate();
        }
        return content;
    }

    /**
     * Reads the sender field from the custom string's JSON only when the SDK sender is null or
     * empty. If that parse fails, the original empty or null value is returned.
     */
    public static String parseSender(TIMMessage tm) {
        String sender = tm.getSender();
        if (TextUtils.isEmpty(sender)) {
            try {
                JSONObject jo = new JSONObject(tm.getCustomStr());
                sender = jo.getString("sender");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sender;
    }

    /**
     * Prefers the conversation peer. With no conversation or an empty peer, it reads groupId from
     * the custom string's JSON. If that fails, it returns the peer as it is when a conversation
     * exists, else null.
     */
    public static String parseSendGroupId(TIMMessage tm) {
        String sender = null;
        if (tm.getConversation() == null || TextUtils.isEmpty(tm.getConversation().getPeer())) {
            try {
                JSONObject jo = new JSONObject(tm.getCustomStr());
                sender = jo.getString("groupId");
            } catch (JSONException e) {
                e.printStackTrace();
                if (tm.getConversation() != null) {
                    sender = tm.getConversation().getPeer();
                }
            }
        } else {
            sender = tm.getConversation().getPeer();
        }
        return sender;
    }
}
