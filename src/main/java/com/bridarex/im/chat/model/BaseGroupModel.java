/*
 * Holds the state shared by group chat models, namely the group relation, the loaded messages and
 * the member list, and answers both model queries and the chat adapter's item queries from it.
 * Messages are kept in three views that must change together: mData, the adapter list, where
 * pushBottomMessage inserts at index 0; mMapMsg, keyed by message id; and mMediaMsg, the
 * non-withdrawn images and videos in the reverse order of mData. Paging asks IMFactory for
 * MSG_PAGE_SIZE messages using getLastMsg as the anchor, while subclasses supply the chat type and
 * pushMember. Most methods print any exception and fall back to an empty, null or default value.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.IMSwitchHelper;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.IChatAdapterData;
import com.bridarex.im.chat.model.network.ChatNetWork;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.model.Task.TaskInfo;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import szy.poppay.impl.BaseCallbackObject;

public abstract class BaseGroupModel implements IChatModel, IChatAdapterData {


    /**
     * 一次加载消息的条目
     */
    protected final static int MSG_PAGE_SIZE = 20;

    private GroupRelation groupRelation;

    /**
     * Starts true so the first loadMessage goes to IMFactory; once set false, loadMessage answers
     * null after a delay instead.
     */
    private boolean hasMoreMessage = true;

    /**
     * Adapter order: pushBottomMessage inserts at index 0 and pushMessage appends, so getLastMsg
     * returns the far end that paging anchors on.
     */
    private ArrayList<IMMsg> mData = new ArrayList<>();

    /**
     * Id lookup holding the same objects as mData; when a message id changes it must be re-keyed
     * through changeMsgId or updateMsgMapOnChangeMsgId.
     */
    private Map<String, IMMsg> mMapMsg = new HashMap<String, IMMsg>();

    /**
     * Non-withdrawn messages of types 1 and 2, handed whole to the media preview; kept in the
     * opposite order to mData.
     */
    private ArrayList<IMMsg> mMediaMsg = new ArrayList<>();

    /**
     * 群组成员
     */
    protected ArrayList<GroupMember> allMember;


    /**
     * Number of members pushMember counted as shown, which can be smaller than allMember's size.
     */
    protected int memberShowCount = 0;

    protected ChatNetWork chatNetWork;

    /**
     * Set by subclass loaders such as BabyGroupModel to stop a second member load from starting.
     */
    protected boolean loadingMember = false;


    public BaseGroupModel(GroupRelation groupRelation) {
        this.groupRelation = groupRelation;
        this.chatNetWork = new ChatNetWork();
    }


    @Override
    public String getCurPhyGroupId() {
        try {
            // With no group relation the ids come back as an empty string, not null.
            if (groupRelation != null) {
                return groupRelation.getPhygroupid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCurSdkGroupId() {
        try {
            if (groupRelation != null) {
                return groupRelation.getCurrentgroupid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getCurSdkType() {
        try {
            if (groupRelation != null) {
                return groupRelation.getCurrentimprovider();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no group relation the SDK type falls back to 2.
        return 2;
    }

    @Override
    public IMMsg getMsg(String msgId) {
        try {
            if (!TextUtils.isEmpty(msgId)) {
                return mMapMsg.get(msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getClassId() {
        try {
            if (groupRelation != null) {
                // A null class id is returned as an empty string, so this method never returns
                // null.
                return groupRelation.getClassid() == null ? "" : groupRelation.getClassid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    @Override
    public void updateMsgMapOnChangeMsgId(String oldMsgId, IMMsg imMsg) {
        try {
            // Needs a non-empty old id and a message; the new key is read from the message, so its
            // id must already hold the new value.
            if (!TextUtils.isEmpty(oldMsgId) && imMsg != null) {
                mMapMsg.remove(oldMsgId);
                mMapMsg.put(imMsg.getMsgId(), imMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean hasMoreMessage() {
        return hasMoreMessage;
    }


    @Override
    public void setHasMoreMessage(boolean hasMoreMessage) {
        this.hasMoreMessage = hasMoreMessage;
    }


    @Override
    public int indexOfMsg(IMMsg imMsg) {
        int index = -1;
        try {
            // Matches by IMMsg equality; gives -1 when the message is absent or the lookup fails.
            index = mData.indexOf(imMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }


    @Override
    public ArrayList<IMMsg> getMediaData() {
        return mMediaMsg;
    }


    @Override
    public int getMemberShowCount() {
        return memberShowCount;
    }


    @Override
    public ArrayList<GroupMember> getMember() {
        try {
            // Starts a load with no callback when nothing is held but does not wait for it, so the
            // result is whatever allMember holds right now, possibly null.
            if (allMember == null || allMember.isEmpty()) {
                loadMember(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMember;
    }


    protected abstract int pushMember(List<GroupMember> members);


    protected void setMemberShowCountAndCallback(int memberShowCount, final BaseCallbackObject<Integer> callback) {
        try {
            this.memberShowCount = memberShowCount;
            // The callback may be null, as getMember passes null.
            if (callback != null) {
                callback.postUISuccess(memberShowCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void loadMemberFromCache(final BaseCallbackObject<Integer> callback) {
        try {
            // The cache is read only while no members are held, so it never replaces a loaded
            // list, and a count of 0 reports nothing.
            if (allMember == null || allMember.isEmpty()) {
                List<GroupMember> memberList = IMModelUtil.getInstance().
                        getMenber(getCurSdkGroupId(), getCurSdkType());
                int count = pushMember(memberList);
                if (count > 0) {
                    setMemberShowCountAndCallback(count, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadMessage(final ValueCallback<ArrayList<IMMsg>> callBack) {
        try {
            if (hasMoreMessage()) {
                // getLastMsg is null before any message is loaded, which is how the first page is
                // requested.
                IMFactory.getInstance().loadMessage(groupRelation, getLastMsg(), MSG_PAGE_SIZE, callBack);
            } else {
                // With no more messages the callback still gets null, 500 ms later on the main
                // thread, so callers get an asynchronous answer in this case too.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                try {
                                    callBack.onSuccess(null);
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
    public void getChatIntegralTaskInfo(final BaseCallbackObject<TaskInfo> callbak) {
        try {
            chatNetWork.getChatIntegralTaskInfo(getCurSdkGroupId(), getCurSdkType(), new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {
                @Override
                public void onResponse(HttpResultModel httpResultModel) {
                    try {
                        ResultHelper resultHelper = new ResultHelper(httpResultModel);
                        if (resultHelper.isRequestSuccess()) {
                            TaskInfo info = (TaskInfo) resultHelper.getObj();
                            // Success is delivered with onSuccess, failure with postUIFail
                            // carrying the response message.
                            callbak.onSuccess(info);
                        } else {
                            callbak.postUIFail(resultHelper.getOkResponse().msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBabyIdIfNeed() {
        return;
    }

    /**
     * Plain group models have no baby id; BabyGroupModel returns the one from its intent.
     */
    @Override
    public String getBabyId() {
        return null;
    }


    @Override
    public void pushMessage(ArrayList<IMMsg> msgList) {
        if (msgList != null) {
            try {
                // msgList is walked from its end: for [a, b, c], mData gets c, b, a appended after
                // what it holds, while each media item goes to index 0 of mMediaMsg, leaving a, b,
                // c at its front in list order.
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    IMMsg imMsg = msgList.get(i);
                    mData.add(imMsg);

                    mMapMsg.put(imMsg.getMsgId(), imMsg);

                    // 1: image, 2: video
                    if ((imMsg.getMsgType() == 1 || imMsg.getMsgType() == 2)
                            && !imMsg.isWithdrawMessage()) {
                        mMediaMsg.add(0, imMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void pushBottomMessage(IMMsg msg) {
        if (msg != null) {
            try {
                mMapMsg.put(msg.getMsgId(), msg);
                // Index 0 of mData is the bottom, so the media copy goes to the end of mMediaMsg
                // to keep the two lists in opposite order.
                mData.add(0, msg);

                if ((msg.getMsgType() == 1 || msg.getMsgType() == 2)
                        && !msg.isWithdrawMessage()) {
                    mMediaMsg.add(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void removeMsg(IMMsg msg) {
        if (msg != null) {
            try {
                // All three views lose the message together; removing a message that is not held
                // changes nothing.
                mData.remove(msg);
                mMapMsg.remove(msg.getMsgId());
                mMediaMsg.remove(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteMsg(IMMsg imMsg) {
        if (imMsg != null) {
            try {
                // Same three-way removal as removeMsg, keeping list, map and media in step.
                mData.remove(imMsg);
                mMapMsg.remove(imMsg.getMsgId());
                mMediaMsg.remove(imMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeMsgFromMedia(IMMsg msg) {
        try {
            // Only the media list changes; the message stays in mData and mMapMsg.
            this.mMediaMsg.remove(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void joinGroup() {
        try {
            chatNetWork.joinGroup(getCurSdkGroupId(), getChatType(), getCurSdkType(), new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel httpResultModel) {
                    try {
                        ResultHelper resultHelper = new ResultHelper(httpResultModel);
                        // Codes 106801 and 106802 are broadcast as ztjy_g_cg_join_fail with the
                        // group id, code and message; 105001 goes to IMSwitchHelper; every other
                        // code, success included, needs no action here.
                        if ("106801".equals(resultHelper.getOkResponse().mCode) ||
                                "106802".equals(resultHelper.getOkResponse().mCode)) {
                            SBApplication.getInstance().sendBroadcast(new Intent("ztjy_g_cg_join_fail")
                                    .putExtra("id", getCurSdkGroupId())
                                    .putExtra("arg1", resultHelper.getOkResponse().mCode)
                                    .putExtra("arg2", resultHelper.getOkResponse().msg));
                        } else if ("105001".equals(resultHelper.getOkResponse().mCode)) {
                            IMSwitchHelper.getInstance().onErrorPlatformFromServer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearMsg() {
        try {
            mData.clear();
            mMapMsg.clear();
            mMediaMsg.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeMsgId(IMMsg imMsg, String newMsgId, String oldMsgId) {
        try {
            // Unlike updateMsgMapOnChangeMsgId, no argument is checked and the new key comes from
            // newMsgId; mData and mMediaMsg hold the object itself and need no change.
            mMapMsg.remove(oldMsgId);
            mMapMsg.put(newMsgId, imMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupRelation getGroupRelation() {
        return groupRelation;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (mData != null) {
                count = mData.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public IMMsg getItem(int pos) {
        try {
            // A position outside the list gives null instead of throwing.
            return pos >= 0 && pos < mData.size() ? mData.get(pos) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IMMsg getLastMsg() {
        try {
            if (!mData.isEmpty()) {
                // The element farthest from the bottom, which loadMessage passes as the anchor for
                // the next page.
                return mData.get(mData.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing is released here; the lists stay filled until clearMsg is called.
     */
    @Override
    public void onDestory() {
    }
}
