/*
 * Supplies messages and members for the class group chat, chat type 3, on top of BaseGroupModel.
 * Messages come from IMFactory 20 at a time, and messages older than the class group's change time
 * are dropped from the head of each page. Member loading runs on a pool thread: it reads the
 * cache, then asks MemberDataMgr for server data. That data returns through update(), which
 * recounts the shown members and reports the count to the callback saved by loadMemberFromServer.
 * The model registers with MemberDataMgr when built and must be released through onDestory.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.bridarex.im.chat.utils.MemberDataMgr;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import szy.poppay.impl.BaseCallbackObject;

public class ClassGroupModel extends BaseGroupModel implements Observer {


    //班级群装载成员时，需要装载老师和教室是依据老师的状态；
    //所以，优先装载会员中的老师数据
    //装载完班内的老师后，会触发MemberDataMgr的通知事件；
    //会进行二次成员装载
    private ClassGroup mClassGroup;

    /**
     * Callback of the latest server member load; update() reports count changes to it, and
     * onDestory sets it to null.
     */
    private BaseCallbackObject<Integer> mMemberCallback;

    /**
     * Reads the GroupRelation parcelable from the "arg1" extra and registers with the
     * MemberDataMgr singleton, which keeps a reference to this model until onDestory removes it.
     */
    public ClassGroupModel(Intent intent) {
        super((GroupRelation) intent.getParcelableExtra("arg1"));
        MemberDataMgr.getInstance().addObserver(this);
    }

    @Override
    public int getChatType() {
        return 3;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        MemberDataMgr.getInstance().deleteObserver(this);
        mMemberCallback = null;
    }

    /**
     * Looks up the current class group once and caches it; while none exists, each call looks
     * again and returns 0, and 0 turns off the time limit in loadMessage.
     */
    private long getClassGroupTime(){
        if (mClassGroup == null) {
            mClassGroup = ClassGroupMgr.getInstance().getCurBabyClassGroup();
        }
        return mClassGroup == null ? 0 : mClassGroup.getChangeTime();
    }

    @Override
    public void loadMessage(final ValueCallback<ArrayList<IMMsg>> callback) {
        if (hasMoreMessage()) {
            IMFactory.getInstance().loadMessage(getGroupRelation(), getLastMsg(), 20, new ValueCallback<ArrayList<IMMsg>>() {
                @Override
                public void onSuccess(ArrayList<IMMsg> dataArray) {
                    if (dataArray != null && !dataArray.isEmpty()) {
                        try {
                            //Limit the maximum time range for loading messages
                            long imMsgTime = getClassGroupTime();
                            // Index i stays 0, so only the head is removed until the first message
                            // that is not older: with a limit of 100 and times 50, 80, 120, 90 the
                            // page becomes 120, 90.
                            if(imMsgTime > 0) {
                                int i = 0;
                                while(dataArray.size() > i && dataArray.get(i).getMsgTime() < imMsgTime) {
                                    dataArray.remove(i);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Reached after the trim or after an exception inside it, so the list is
                        // delivered either way, trimmed as far as the loop got.
                        callback.onSuccess(dataArray);
                    } else {
                        //Call back and identify the data empty status
                        callback.onSuccess(dataArray);
                    }

                }

                @Override
                public void onError(int errcode, String desc) {
                    callback.onError(errcode, desc);
                }
            });
        } else {
            super.loadMessage(callback);
        }
    }

    //班级群成员，先读取缓存，再请求服务器
    @Override
    public void loadMember(final BaseCallbackObject<Integer> callback) {
        // The inherited loadingMember flag keeps a second load from starting while it is set;
        // nothing here sets it back to false.
        if (!loadingMember) {
            loadingMember = true;
            ThreadPoolManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    // Cache first, then server, on the same pool thread; the server result arrives
                    // later through update().
                    loadMemberFromCache(callback);
                    loadMemberFromServer(callback);
                }
            });
        }
    }

    //班级群暂不支持的任务
    @Override
    public void getChatIntegralTaskInfo(BaseCallbackObject<TaskInfo> callback) {

    }

    //保存成员列表
    @Override
    protected int pushMember(List<GroupMember> members) {
        // Every member is kept in allMember, but only parents, teachers and, when the group's
        // config does not hide leaders, leaders count as shown; 3 parents, 1 teacher and 1 leader
        // give 4 when leaders are hidden and 5 otherwise.
        boolean needHideLeader = IMConfigRecorder.needHideLeaderOnMember(getCurSdkGroupId());
        int showCount = 0;
        // A null or empty list returns 0 and leaves allMember and memberShowCount as they were.
        if (members != null && !members.isEmpty()) {
            final ArrayList<GroupMember> viewModel = new ArrayList<>();
            for (GroupMember m : members) {
                viewModel.add(m);
                if (m.isParent() || m.isTeacher()) {
                    showCount++;
                } else if (m.isLeader()) {
                    if (!needHideLeader) {
                        showCount++;
                    }
                }
            }
            allMember = viewModel;
            memberShowCount = showCount;
        }
        return showCount;
    }

    public void loadMemberFromServer(BaseCallbackObject<Integer> callback) {
        // Stored before the request because update() reads it when MemberDataMgr reports back.
        mMemberCallback = callback;
        MemberDataMgr.getInstance().loadClassGroupMember(getCurSdkGroupId(), getClassId());
    }

    /**
     * 作为Observer的实现，接收MemberDataMgr的消息；
     * 处理老师变更
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (o instanceof MemberDataMgr) {
                // The argument must be a group id string; anything else throws, and the catch
                // below swallows it.
                String sdkGroupId = (String) arg;
                if (getCurSdkGroupId().equals(sdkGroupId)) {
                    List<GroupMember> list = IMModelUtil.getInstance().getMenber(getCurSdkGroupId(), getCurSdkType());
                    int oldCount = memberShowCount;
                    // The callback runs only when the shown count changes; an empty list returns 0
                    // without changing memberShowCount, so a non-zero old count still reports 0.
                    int showCount = pushMember(list);
                    if (oldCount != showCount) {
                        setMemberShowCountAndCallback(showCount, mMemberCallback);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
