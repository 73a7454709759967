/*
 * Holds the chat screen's in-memory state for one group and serves the shared parts of the chat
 * model contract, while subclasses supply the chat type and the rule for counting members.
 * Messages live in three collections that are kept in step: messages, msgMap keyed by message id,
 * and mediaMessages, which holds type 1 and 2 messages that are not withdrawn. pushBottomMessage
 * inserts at index 0 and history pages are appended at the end, so getLastMsg returns the far end,
 * which is the anchor for the next history request. The member count flows from GroupMemberCache
 * through countMembers into memberShowCount and, when one is given, a main-thread callback.
 */
package com.bridarex.im.chat.model;

import android.text.TextUtils;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.bridarex.im.chat.contract.ChatContract;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.im.chat.value.ChatIdentity;
import com.bridarex.im.chat.value.ChatPayload;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desc chat页面Model基类
 */
public abstract class BaseChatModel extends BaseParentModel implements ChatContract.Model {

    /**
     * Number of messages requested per history page in loadMessage.
     */
    protected final int pageSize = 20;
    /**
     * Set only through setHasMoreMessage. While it is false, loadMessage makes no request and
     * answers null after a delay.
     */
    private boolean hasMore = true;//是否有更多历史消息
    /**
     * Written by countMembers and setMemberShowCount. updateMemberInfo compares against it to
     * decide whether to notify.
     */
    protected int memberShowCount = 0;//群成员数
    private GroupBean groupBean = null;//跳转带过来的群对象
    private ArrayList<IMMsg> messages = new ArrayList<>();// 消息
    /**
     * Lookup by message id. It must be re-keyed whenever a message's id changes; see changeMsgId
     * and updateMsgMapOnChangeMsgId.
     */
    private Map<String, IMMsg> msgMap = new HashMap<>();//所有消息map
    /**
     * Null until countMembers receives a non-empty list. getMember and loadMemberCount treat null
     * or empty as "not loaded yet".
     */
    protected ArrayList<GroupMember> members = null;//群成员
    //图片视频消息
    private ArrayList<IMMsg> mediaMessages = new ArrayList<>();
    /**
     * Once set to true, later loadMember calls skip the load.
     */
    protected boolean memberLoading = false;//是否已开始加载群成员
    protected IChatNetWork chatNetWork;

    public BaseChatModel(GroupBean groupBean) {
        this.groupBean = groupBean;
        chatNetWork = new ChatNetWorkImpl();
    }

    /**
     * 获取当前物理 groupId
     */
    @Override
    public String getCurPhyGroupId() {
        String phyGroupId;
        // Any exception, including a null groupBean, yields an empty id instead of propagating.
        try {
            phyGroupId = groupBean.getPhyGroupId();
        } catch (Exception e) {
            e.printStackTrace();
            phyGroupId = "";
        }
        return phyGroupId;
    }

    /**
     * 获取当前通讯 group
     */
    @Override
    public String getCurSdkGroupId() {
        String groupId = "";
        try {
            groupId = groupBean.getGroupId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupId;
    }

    /**
     * Fixed value 2, passed as the type to GroupMemberCache lookups and to joinGroup.
     */
    @Override
    public int getCurSdkType() {
        return 2;
    }

    /**
     * 根据msgId获取消息
     */
    @Override
    public IMMsg getMsg(String msgId) {
        IMMsg imMsg = null;
        try {
            // Null or empty ids return null without touching the map.
            if (!TextUtils.isEmpty(msgId)) {
                imMsg = msgMap.get(msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imMsg;
    }

    @Override
    public String getClassId() {
        String classId = "";
        try {
            // A null class id becomes an empty string, and a null groupBean also leaves it empty
            // through the catch.
            classId = groupBean.getClassId() == null ? "" : groupBean.getClassId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classId;
    }


    /**
     * 更新message map
     */
    @Override
    public void updateMsgMapOnChangeMsgId(String msgId, IMMsg imMsg) {
        try {
            // msgId is the old key. The message is stored under its current getMsgId(), so the new
            // id must already be set on imMsg. Example: with old key "a" and imMsg now reporting
            // "b", entry "a" is removed and "b" is added.
            if (!TextUtils.isEmpty(msgId) && imMsg != null) {
                msgMap.remove(msgId);
                msgMap.put(imMsg.getMsgId(), imMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMoreMessage() {
        return hasMore;
    }

    @Override
    public void setHasMoreMessage(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int indexOfMsg(IMMsg imMsg) {
        int index = -1;
        try {
            // Matches by equals and returns -1 when the message is absent.
            index = messages.indexOf(imMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 获取图片视频消息列表
     */
    @Override
    public ArrayList<IMMsg> getMediaData() {
        // Returns the live list, so callers see later pushes and removals.
        return mediaMessages;
    }


    /**
     * 成员数量
     */
    @Override
    public int getMemberShowCount() {
        return memberShowCount;
    }

    /**
     * 群成员
     */
    @Override
    public ArrayList<GroupMember> getMember() {
        try {
            // Starts a background load and returns at once, so the first call can return null or
            // an empty list.
            if (members == null || members.isEmpty()) {
                loadMember(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * 设置群成员共多少人
     */
    protected void setMemberShowCount(int showcount, MainThreadCallback<Integer> callback) {
        try {
            memberShowCount = showcount;
            // The callback is optional and is notified only when it is non-null.
            if (callback != null) {
                callback.dispatchSuccess(showcount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载群成员数量
     */
    protected void loadMemberCount(MainThreadCallback<Integer> callback) {
        try {
            // Reads the cache only while no members are held. Once members is filled, this does
            // nothing.
            if (members == null || members.isEmpty()) {
                List<GroupMember> list = GroupMemberCache.getInstance().getMemberList(getCurSdkGroupId(), getCurSdkType());
                // countMembers also stores members and memberShowCount as a side effect.
                int showcount = countMembers(list);
                // A zero count never reaches the callback, so an empty cache produces no
                // notification.
                if (showcount > 0) {
                    setMemberShowCount(showcount, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses decide which members count toward the shown total, and they must store both the
     * list and the count.
     */
    protected abstract int countMembers(List<GroupMember> list);

    @Override
    public void onDestory() {

    }

    @Override
    public void loadBabyIdIfNeed() {
    }


    @Override
    public void loadMessage(final ValueCallback<ArrayList<IMMsg>> callback) {
        try {
            if (hasMoreMessage()) {
                // getLastMsg, which is null when no message is loaded, is the anchor from which
                // the next page is fetched. The caller's callback receives the result directly.
                ImManager.getInstance().loadMessageHistory(
                        getCurSdkGroupId(),
                        getLastMsg(),
                        pageSize,
                        callback);
            } else {
                // With no more history, the caller still gets an asynchronous answer: null,
                // delivered on the main thread after 500 ms.
                Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object num) {
                        complete((Long) num);
                    }

                    public void complete(Long num) {
                        try {
                            callback.onSuccess(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushMessage(ArrayList<IMMsg> messageList) {
        if (messageList != null) {
            try {
                // Iterates backwards, so the last element of messageList is appended first. For
                // [a, b], the tail of messages becomes b, a, while each media item goes to index
                // 0, leaving mediaMessages in the opposite order to messages.
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    IMMsg imMsg = messageList.get(i);
                    messages.add(imMsg);
                    msgMap.put(imMsg.getMsgId(), imMsg);
                    // Types 1 and 2 join the media list unless they are withdrawn.
                    if ((imMsg.getMsgType() == 1 || imMsg.getMsgType() == 2) &&
                            !imMsg.isWithdrawMessage()) {
                        mediaMessages.add(0, imMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushBottomMessage(IMMsg imMsg) {
        if (imMsg == null) {
            return;
        }
        try {
            // Inserted at index 0 of messages, the opposite end from history pages, and appended
            // at the end of mediaMessages.
            msgMap.put(imMsg.getMsgId(), imMsg);
            messages.add(0, imMsg);
            if ((imMsg.getMsgType() == 1 || imMsg.getMsgType() == 2) && !imMsg.isWithdrawMessage()) {
                mediaMessages.add(imMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMsg(IMMsg item) {
        if (item == null) {
            return;
        }
        try {
            // Removes the item from all three collections: by equals from the lists, and by the
            // item's current id from the map.
            messages.remove(item);
            msgMap.remove(item.getMsgId());
            mediaMessages.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMsg(IMMsg item) {
        if (item == null) {
            return;
        }
        try {
            // Performs the same three removals as removeMsg.
            messages.remove(item);
            msgMap.remove(item.getMsgId());
            mediaMessages.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMsgFromMedia(IMMsg item) {
        try {
            // Only the media list changes; the message stays in messages and msgMap.
            mediaMessages.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearMsg() {
        try {
            // Empties all three collections together. hasMore is left unchanged.
            messages.clear();
            msgMap.clear();
            mediaMessages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeMsgId(IMMsg imMsg, String oldid, String newid) {
        try {
            // Unlike updateMsgMapOnChangeMsgId, the new key is given explicitly and no null or
            // empty check is made.
            msgMap.remove(oldid);
            msgMap.put(newid, imMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入群
     */
    @Override
    public void joinGroup() {
        try {
            // Only failures with code 106801 or 106802 have an effect: they are posted as a
            // ChatIdentity event carrying the group id, code and message. This task never reports
            // itself cancelled.
            chatNetWork.joinGroup(getCurSdkGroupId(), getChatType(), getCurSdkType(), new IntegralRequestTask(Object.class) {
                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    if ("106801".equals(String.valueOf(resultBean.getCode())) || "106802".equals(String.valueOf(resultBean.getCode()))) {
                        EventBus.getDefault().post(new ChatIdentity(getCurSdkGroupId(), String.valueOf(resultBean.getCode()), resultBean.getMsg()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadGroupInfo(final String groupId, final int type, final MainThreadCallback<GroupInfoBean> callback) {
        try {
            chatNetWork.loadGroupInfo(groupId, type, new JsonRequestTask<GroupInfoBean>(GroupInfoBean.class) {

                @Override
                public boolean hasCanceled() {
                    // Results and failures are dropped once the model is destroyed.
                    return BaseChatModel.this.isDestroyed();
                }

                @Override
                public void onResult(GroupInfoBean result) {
                    if (!hasCanceled() && result != null) {
                        callback.dispatchSuccess(result);
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultbean) {
                    if (!hasCanceled()) {
                        // Only code 3301 reaches the caller, through onFail, and it also posts a
                        // ChatPayload event for the group and type. Other failure codes are
                        // ignored.
                        if (3301 == resultbean.getCode()) {
                            callback.onFail(resultbean.getMsg());
                            EventBus.getDefault().post(new ChatPayload(groupId, type));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupBean getGroupBean() {
        return this.groupBean;
    }

    @Override
    public void getInviteFamilyShareInfo(int type, String babyId, String phoneNumber, String sex, MainThreadCallback<InvitedFamilyShareInfo> callback) {
        // Unlike loadGroupInfo, every failure is passed to dispatchFail while the model is alive.
        // This call is not wrapped in try/catch.
        chatNetWork.getInviteFamilyShareInfo(type, babyId, phoneNumber, sex, new JsonRequestTask<InvitedFamilyShareInfo>(InvitedFamilyShareInfo.class) {

            @Override
            public boolean hasCanceled() {
                return BaseChatModel.this.isDestroyed();
            }

            @Override
            public void onResult(InvitedFamilyShareInfo result) {
                if (!hasCanceled() && result != null) {
                    callback.dispatchSuccess(result);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                if (!hasCanceled()) {
                    callback.dispatchFail(resultbean.getMsg());
                }
            }
        });
    }
    public boolean isGroupType() {
        boolean stype = false;
        try {
            int type = getChatType();
            // True for chat types 1, 3 and 4, which the parent, class and official models return.
            // The public model's type 5 gives false.
            stype = 3 == type || 1 == type || 4 == type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stype;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Returns 0 when messages is empty.
            if (messages != null) {
                count = messages.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public IMMsg getItem(int i) {
        IMMsg result = null;
        try {
            // Out-of-range indexes give null instead of throwing.
            if (i >= 0 && i < messages.size()) {
                result = messages.get(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public IMMsg getLastMsg() {
        try {
            // Returns the element at the far end from pushBottomMessage's inserts, or null when
            // the list is empty.
            if (!messages.isEmpty()) {
                return messages.get(messages.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBabyId() {
        // Returns null here. ParentChatModel overrides it with the id from its Intent.
        return null;
    }
}
