/*
 * Declares the data layer of a chat screen, which is reached only through callbacks and getters.
 * Messages load in pages through a ValueCallback, and further messages can be pushed in as a list
 * or one at a time. A message list and a separate media list are kept, along with group members
 * and the current group, class and baby identifiers. Task info and member counts arrive through
 * ResultCallback. Only method signatures are given here, so every behaviour rests on the
 * implementing class.
 */
package com.bridarex.im.chat.model;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.model.Task.TaskInfo;
import szy.poppay.impl.ResultCallback;

import java.util.ArrayList;

/**
 * Description: Model
 */
public interface IChatModel {
    /**
     * 是否需要加载Baby
     */
    void loadBabyIdIfNeed();

    /**
     * 加入组
     */
    void joinGroup();

    /**
     * 加载更多消息
     * @param callback
     */
    void loadMessage(ValueCallback<ArrayList<IMMsg>> callback);


    /******************************************************************
     * 消息存储列表维护
     ********************************************************************/
    /**
     * 更新列表
     *
     * @param list
     */
    void pushMessage(ArrayList<IMMsg> list);

    /**
     * 新消息到达时调用
     *
     * @param msg
     */
    void pushBottomMessage(IMMsg msg);

    /**
     * 根据消息ID获取消息
     *
     * @param id
     * @return
     */
    IMMsg getMsg(String id);

    /**
     * 根据消息ID，获取在list里的index
     *
     * @param msg
     * @return
     */
    int indexOfMsg(IMMsg msg);

    /**
     * 维护一个图片列表
     * @param IMMsg
     */
    void removeMsgFromMedia(IMMsg IMMsg);

    IMMsg getLastMsg();
    void onDestory();

    /**
     * 获取群成员信息
     */
    void loadMember(ResultCallback<Integer> callback);

    ArrayList<GroupMember> getMember();

    String getCurSdkGroupId();

    String getCurPhyGroupId();

    int getCurSdkType();

    String getClassId();

    String getBabyId();

    int getChatType();

    int getMemberShowCount();

    boolean hasMoreMessage();

    void clearMsg();

    void deleteMsg(IMMsg msg);

    void setHasMoreMessage(boolean hasMoreMessage);

    ArrayList<IMMsg> getMediaData();

    /**
     * Takes both an id string and the message itself, so stored lookups can be re-keyed when a
     * message's id changes.
     */
    void updateMsgMapOnChangeMsgId(String id, IMMsg msg);

    void removeMsg(IMMsg msg);

    /**
     * Delivers the result asynchronously through the ResultCallback instead of returning it.
     */
    void getChatIntegralTaskInfo(ResultCallback<TaskInfo> callback);

    GroupRelation getGroupRelation();

    /**
     * Takes an account id alongside the new message id.
     */
    void changeMsgId(IMMsg msg, String accId, String msgId);
}
