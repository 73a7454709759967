/*
 * Builds Tencent IM messages whose single custom element carries a JSON payload: imSDKInfo,
 * clientInfo and senderInfo from buildBaseMsgInfo, plus a msgInfo object. Each message also gets a
 * custom string holding the group id and sender, and offline push settings. The push title falls
 * back from the conversation name to the current BabyInfo's name to the app label, and the
 * description joins the sender's display name with the message summary. buildTxMessage handles
 * ordinary messages and attaches the result to the IMMsg, while buildCommandMessage builds a type
 * 6 payload carrying another message's id.
 */
package com.bridarex.im;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMMessageBuilder {

    /**
     * If filling the payload throws, the element is added without data and the rest of the message
     * is still assembled.
     */
    public static IMMsg buildTxMessage(IMMsg imMsg) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject jsonObj = buildBaseMsgInfo();
            jsonObj.put("msgInfo", imMsg.getMsgInfo());
            elem.setData(jsonObj.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setCustomStr(buildCustomStr(imMsg.getMsgTo()));
        msg.setOfflinePushSettings(buildOfflinePushSettings(imMsg));
        msg.addElement(elem);
        imMsg.setObject(msg);
        // The id comes from IMMessageHelper.getMsgKey using the upload flag and the new message.
        // The time scales the message timestamp by 1000, so 1500 becomes 1500000.
        imMsg.setMsgId(IMMessageHelper.getMsgKey(
                imMsg.isNeedUpload(), msg));
        imMsg.setMsgTime(msg.timestamp() * 1000);
        return imMsg;
    }

    private static JSONObject buildBaseMsgInfo() {
        JSONObject jsonObj = new JSONObject();
        try {
            //for imSDKInfo
            JSONObject jsonImInfo = new JSONObject();
            // The same type value 2 is written for both imSDKInfo and clientInfo.
            int type = 2;
            jsonImInfo.put("type", type);
            jsonImInfo.put("version", TIMManager.getInstance().getVersion());
            jsonObj.put("imSDKInfo", jsonImInfo);

            //for clientInfo
            JSONObject jsonClientInfo = new JSONObject();
            jsonClientInfo.put("type", type);
            jsonClientInfo.put("version", "6.7.2");
            jsonObj.put("clientInfo", jsonClientInfo);

            //for senderInfo
            JSONObject jsonSenderInfo = new JSONObject();
            // If school or user info cannot be read, the exception is printed and the object is
            // returned without senderInfo; imSDKInfo and clientInfo are already in place by then.
            String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
            jsonSenderInfo.put("schoolId", schoolId);
            jsonSenderInfo.put("userType", 1);
            String userId = UserManager.getInstance().getUserInfo().getUserid();
            jsonSenderInfo.put("userId", userId);
            jsonObj.put("senderInfo", jsonSenderInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static TIMMessage buildCommandMessage(String mgroupId, IMMsg imMsg) {
        String recallMessageId = imMsg.getMsgId();
        TIMMessage msg = new TIMMessage();
        String groupId = mgroupId;
        TIMCustomElem elem = new TIMCustomElem();
        JSONObject jsonObject = buildBaseMsgInfo();
        try {
            JSONObject msgJsonObject = new JSONObject();
            // The body holds only the id of the message passed in, stored under msgId.
            msgJsonObject.put("type", 6);
            JSONObject bodyJsonObject = new JSONObject();
            bodyJsonObject.put("msgId", recallMessageId);
            msgJsonObject.put("body", bodyJsonObject);
            jsonObject.put("msgInfo", msgJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting command type 2 before the push settings are built makes the description omit the
        // colon after the sender name.
        imMsg.setCommandType(2);
        byte[] b = jsonObject.toString().getBytes();
        elem.setData(b);

        //设置消息
        msg.addElement(elem);
        // The custom string uses the groupId argument, while the push ext and title use
        // imMsg.getMsgTo().
        msg.setCustomStr(buildCustomStr(groupId));

        msg.setOfflinePushSettings(buildOfflinePushSettings(imMsg));

        return msg;
    }

    private static TIMMessageOfflinePushSettings buildOfflinePushSettings(IMMsg imMsg) {
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        try {
            String groupId = imMsg.getMsgTo();
            // This generic text ("You have a new message") stays as the description if a later
            // step throws before the final setDescr.
            settings.setDescr("您有一条新消息");
            JSONObject extInfo = new JSONObject();
            // The ext bytes carry the group id as gid and the school id as sid, encoded as JSON.
            extInfo.put("gid", groupId);
            extInfo.put("sid", UserManager.getInstance().getSchoolInfo().getSchoolid());
            settings.setExt(extInfo.toString().getBytes());
            TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
            androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Normal);
            androidSettings.setTitle(getNotifyTitle(groupId));
            settings.setAndroidSettings(androidSettings);
            TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
            iosSettings.setSound("msgTritone.caf");
            settings.setIosSettings(iosSettings);

            StringBuilder sb = new StringBuilder();
            String senderName = GroupMemberCache.getInstance().getDisplayName(
                    2,
                    imMsg.getMsgFrom(), groupId, 1);

            // An empty display name leaves the description as the summary alone.
            if(!TextUtils.isEmpty(senderName)) {
                sb.append(senderName);
                // Gives "<name>: <summary>" for normal messages and "<name><summary>" for
                // commands.
                if (2 != imMsg.getCommandType()) {
                    sb.append(": ");
                }
            }
            sb.append(imMsg.getSummary());
            settings.setDescr(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Falls back in order: the value ConversationPrefs stores for the group, then the current
     * BabyInfo's nickname or true name, then the application label from the package manager.
     */
    private static String getNotifyTitle(String groupId) {

        String groupNickName = ConversationPrefs.getInstance().getValue(groupId);

        if (TextUtils.isEmpty(groupNickName)) {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (babyInfo != null)
                groupNickName = babyInfo.getNickNameOrTrueName();
            if (TextUtils.isEmpty(groupNickName)) {
                PackageManager packageManager = null;
                ApplicationInfo applicationInfo = null;
                packageManager = SBApplication.getInstance().getPackageManager();
                applicationInfo = SBApplication.getInstance().getApplicationInfo();
                groupNickName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        }

        return groupNickName;
    }

    /**
     * Holds groupId and the TX username as sender; a JSONException is printed and the partly
     * filled object is still returned.
     */
    private static String buildCustomStr(String mgroupId) {
        String groupId = mgroupId;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupId", groupId);
            jsonObj.put("sender", ImConfig.getInstance().getTxUsername());
        } catch (JSONException e) {
            System.out.print(e.getMessage());
        }
        return jsonObj.toString();
    }
}
