/*
 * Group chat model for chat type 1 that takes its group relation and baby id from the opening
 * intent and loads the group's member list. Loading reads the local cache on a pool thread, then
 * posts a server request to the application's message handler; both paths feed pushMember, which
 * replaces allMember and counts the members to show. The callback gets the cached count only when
 * it is above zero, and the server count only when it differs from the count held just before.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.IMSwitchHelper;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.bridarex.model.RetGroupMember;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import szy.poppay.impl.BaseCallbackObject;

public class BabyGroupModel extends BaseGroupModel {

    private String babyId;

    public BabyGroupModel(Intent intent) {
        // arg1 must hold a GroupRelation parcelable and arg2 the baby id; the media preview intent
        // uses the same arg1 key for the group relation.
        super((GroupRelation) intent.getParcelableExtra("arg1"));
        this.babyId = intent.getStringExtra("arg2");
    }

    @Override
    public int getChatType() {
        return 1;
    }

    @Override
    public void loadMember(final BaseCallbackObject<Integer> callback) {
        // A call made while loadingMember is set returns at once and never touches its callback.
        if (loadingMember) {
            return;
        }
        loadingMember = true;
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                loadMemberFromCache(callback);
                // The server request is posted only after the cache read ends, so the cache has
                // already set allMember and memberShowCount, which the server step compares
                // against.
                SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadMemberFromServer(callback);
                    }
                });
            }
        });

    }

    private void loadMemberFromServer(final BaseCallbackObject<Integer> callback) {
        chatNetWork.getBabyGroupMember(getCurSdkGroupId(), getCurSdkType(), new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(httpResultModel);
                    OkResponse response = resultHelper.getOkResponse();

                    // Only code 10000 counts as success; 105001 goes to IMSwitchHelper, and any
                    // other code reaches the callback as a failure with the response message.
                    if ("10000".equals(response.mCode)) {
                        RetGroupMember groupMember = RetGroupMember.parse(getCurSdkGroupId(), new JSONObject(response.mBody.toString()));

                        // The hide-leader flag is recorded before pushMember runs, because
                        // pushMember reads it back to decide whether leaders count.
                        IMConfigRecorder.recordHideLeaderOnMember(getCurSdkGroupId(), groupMember.isHideLeader());

                        // Family members come first, then teachers; the combined list is saved
                        // both as users and as this group's members before it is shown.
                        List<GroupMember> allMemberList = new ArrayList<>();
                        allMemberList.addAll(groupMember.getFamilyinfo());
                        allMemberList.addAll(groupMember.getTeachersinfo());
                        IMModelUtil.getInstance().saveUser(getCurSdkType(), allMemberList);
                        IMModelUtil.getInstance().saveMenber(true, getCurSdkType(), getCurSdkGroupId(), allMemberList);

                        // preCount holds the count from the cache step or an earlier load; if
                        // nothing changed the callback is skipped, so a cached count of 12
                        // followed by a server count of 12 gives no second callback.
                        int preCount = memberShowCount;
                        int showCount = pushMember(allMemberList);

                        if (preCount != showCount) {
                            setMemberShowCountAndCallback(showCount, callback);
                        }
                    } else if ("105001".equals(response.mCode)) {
                        IMSwitchHelper.getInstance().onErrorPlatformFromServer();
                    } else {
                        callback.postUIFail(response.mCode, response.msg);
                    }
                } catch (Exception e) {
                    // Parse and callback errors are only printed, so the callback never hears of
                    // them.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getBabyId() {
        return babyId;
    }

    @Override
    protected int pushMember(List<GroupMember> members) {
        // Every member goes into allMember, but only parents, teachers and leaders are counted,
        // and leaders only when not hidden: 3 parents, 2 teachers and a hidden leader give a list
        // of 6 and a count of 5.
        int showCount = 0;
        // Null or empty input leaves allMember and memberShowCount as they were and returns 0.
        if (members != null && !members.isEmpty()) {
            ArrayList<GroupMember> list = new ArrayList<GroupMember>();
            boolean needHideLeader = IMConfigRecorder.needHideLeaderOnMember(getCurSdkGroupId());
            for (GroupMember member : members) {
                list.add(member);
                if (member.isParent() || member.isTeacher()) {
                    showCount++;
                } else if (member.isLeader()) {
                    if (!needHideLeader) {
                        showCount++;
                    }
                }
            }
            allMember = list;
            memberShowCount = showCount;
        }
        return showCount;
    }
}
