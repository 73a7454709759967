/*
 * Turns a group-operation notice (invite, leave, removal, dissolution) carried in a TIM custom
 * message into display text, worded from the current user's side. The constructor runs the base
 * constructor, parses the custom data into msgInfo, and hands it to parseMsgInfo. That method sets
 * command type 4, the status type, the master id and the text. getMsg returns that text for
 * summaries, while getMsgInfo writes only the type, 15.
 */
package com.bridarex.im.bean;

import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.bridarex.im.chat.bean.StringTriple;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.tencent.TIMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMOperationMsg extends IMMsg implements Serializable {

    /**
     * The built display text; it stays null when parsing fails or the status type is not 1 to 4.
     */
    private String text;
    private int operationStatusType;
    private boolean operationInviteCreate;
    /**
     * Id of the user who performed the operation, compared with the current user's id to pick the
     * wording.
     */
    private String masterId;

    public IMOperationMsg(TIMMessage msg) {
        super(msg);
        JSONObject msgInfo = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(msg));
        parseMsgInfo(msgInfo);
    }

    @Override
    protected String getMsg() {
        return getText();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            // Only the type is written, so none of the operation's parties or text survive in this
            // JSON.
            jo.put("type", 15);
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    @Override
    public int getMsgType() {
        return 3;
    }

    /**
     * A missing body, extend or master entry, or a missing user, throws inside the try. It is only
     * logged, and the text stays null. A missing slave entry is read as an empty slave list.
     */
    private void parseMsgInfo(JSONObject extra) {
        try {
            // This runs before anything that can throw, so it always replaces the base
            // constructor's command type, and getSummary never gives these messages the recall
            // hint.
            setCommandType(4);
            JSONObject custom = extra.getJSONObject("body");
            int statusType = custom.optInt("statusType");
            setOperationStatusType(statusType);
            JSONObject statusExtra = custom.optJSONObject("extend");
            JSONObject master = statusExtra.optJSONObject("master");
            setMasterId(master.optString("i"));
            String masterName = master.optString("n");
            String masterRose = master.optString("r");
            JSONArray slaves = statusExtra.optJSONArray("slave");
            // A missing user or user info throws here and is caught below, leaving the text null.
            String id = UserManager.getInstance().getUserInfo().getUserid();
            StringBuilder nameAllSb = new StringBuilder();
            StringBuilder nameOtherSb = new StringBuilder();
            List<StringTriple> slavers = new ArrayList<>();
            // The null check lets a missing slave array count as no slaves instead of throwing.
            for (int i = 0; slaves != null && i < slaves.length(); i++) {
                JSONObject slave = slaves.optJSONObject(i);
                String sId = slave.optString("i");
                String sName = slave.optString("n");
                String sRose = slave.optString("r");
                // Each name is followed by its r value and a comma, and nameOtherSb skips the
                // current user. Example: slaves (A, x) and (B, y) with the current user B give
                // "Ax,By," and "Ax,", which the trims below cut to "Ax,By" and "Ax".
                nameAllSb.append(sName).append(sRose).append(",");
                if (!id.equals(sId)) {
                    nameOtherSb.append(sName).append(sRose).append(",");
                }
                slavers.add(new StringTriple(sId, sName, sRose));
            }
            // Removes the one trailing comma; an empty list leaves both builders empty.
            if (nameAllSb.length() > 0 && nameAllSb.charAt(nameAllSb.length() - 1) == ',') {
                nameAllSb.deleteCharAt(nameAllSb.length() - 1);
            }
            if (nameOtherSb.length() > 0 && nameOtherSb.charAt(nameOtherSb.length() - 1) == ',') {
                nameOtherSb.deleteCharAt(nameOtherSb.length() - 1);
            }
            // Invite: the master is told "you invited", an invited user sees "invited you" plus
            // any others, and everyone else sees the full list.
            if (1 == statusType) {
                if (id.equals(getMasterId())) {
                    setText("您邀请了" + nameAllSb.toString() + "加入群聊。");
                } else if (isSlaver(slavers, id)) {
                    // More than one slave means other invitees exist, so the "you and others"
                    // wording is used.
                    if (slavers.size() > 1) {
                        setText(masterName + masterRose + "邀请你和" + nameOtherSb.toString() + "加入了群聊。");
                    } else {
                        setText(masterName + masterRose + "邀请你加入了群聊。");
                    }
                } else {
                    setText(masterName + masterRose + "邀请" + nameAllSb.toString() + "加入了群聊。");
                }
            } else if (2 == statusType) {
                setText(masterName + masterRose + "已退出该群聊");
            } else if (3 == statusType) {
                if (id.equals(getMasterId())) {
                    setText("你已将" + nameAllSb.toString() + "移出群聊");
                } else if (isSlaver(slavers, id)) {
                    setText("你已被" + masterName + masterRose + "移出群聊");
                } else {
                    setText(nameAllSb.toString() + "已被" + masterName + masterRose + "移出群聊");
                }
            } else if (4 == statusType) {
                setText("该群已被" + masterName + masterRose + "解散");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true when any triple's first value equals id; an empty list returns false at once.
     */
    private boolean isSlaver(List<StringTriple> slavers, String id) {
        if (CollectionUtils.isEmpty(slavers)){
            return false;
        }
        for (StringTriple triple : slavers) {
            if (triple.getFirst().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public int getOperationStatusType() {
        return operationStatusType;
    }

    public void setOperationStatusType(int operationStatusType) {
        this.operationStatusType = operationStatusType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }
}
