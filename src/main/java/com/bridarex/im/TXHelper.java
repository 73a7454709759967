/*
 * Wraps an outgoing chat message into a Tencent IM SDK message with one custom element. The
 * element holds common SDK and client info plus the message's msgInfo as JSON bytes. Push extras
 * are built from the receiver id: a custom string with group and sender, and offline push settings
 * with group and school ids. The SDK message is stored back on the IMMsg, and its id and time are
 * taken from it.
 */
package com.bridarex.im;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.im.bean.IMMsg;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class TXHelper {
    public static IMMsg createMessage(IMMsg msg) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject object = addCommonMsg();
            object.put("msgInfo", msg.getMsgInfo());
            // If building the JSON fails, the element is still added to the message, but with no
            // data.
            elem.setData(object.toString().getBytes());
        }catch (Exception e) {
            e.printStackTrace();
        }
        message.setCustomStr(pushSendInfo(msg.getMsgTo()));
        message.setOfflinePushSettings(getIos(msg.getMsgTo()));
        message.addElement(elem);
        msg.setObject(message);
        msg.setMsgId(TXParse.parseMsgId(msg.isNeedUpload(), message));
        // The SDK timestamp is in seconds and is turned into milliseconds; for example, 1700
        // becomes 1700000.
        msg.setMsgTime(message.timestamp() * 1000L);
        return msg;
    }

    public static JSONObject addCommonMsg()
    {
        JSONObject jsonInfo = new JSONObject();
        try
        {
            JSONObject mIMSDKInfo = new JSONObject();
            mIMSDKInfo.put("type", 2);// IM SDK 类型，Android 为 2
            mIMSDKInfo.put("version", TIMManager.getInstance().getVersion());// IM SDK 版本
            jsonInfo.put("imSDKInfo", mIMSDKInfo);

            JSONObject clientInfo = new JSONObject();
            clientInfo.put("type", 2);// 客户端类型，Android 为 2
            // The client version is a fixed string, not read from the app package.
            clientInfo.put("version", "5.3.8");// 客户端版本
            jsonInfo.put("clientInfo", clientInfo);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonInfo;
    }

    private static TIMMessageOfflinePushSettings getIos(String receiver) {
        TIMMessageOfflinePushSettings iosPush = new TIMMessageOfflinePushSettings();
        try {
            iosPush.setDescr("您有一条新消息");
            JSONObject object = new JSONObject();
            object.put("gid", receiver);
            // If reading the school info throws, the description is already set, but ext and the
            // Android notify mode are skipped.
            object.put("sid", SBApplication.getUserManager().getSchoolInfo().getSchoolid());
            iosPush.setExt(object.toString().getBytes());
            TIMMessageOfflinePushSettings.AndroidSettings android = new TIMMessageOfflinePushSettings.AndroidSettings();
            android.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
            iosPush.setAndroidSettings(android);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iosPush;
    }

    private static String pushSendInfo(String gid) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", gid);
            // Sender is the TX username from ImConfig, whatever the message's own sender field
            // holds.
            object.put("sender", ImConfig.getInstance().getTxUsername());
        } catch (JSONException e) {
            System.out.print(e.getMessage());
        }
        return object.toString();
    }
}
