/*
 * Drives a group chat info screen from the extras of the Intent that opened it: the GroupBean,
 * chat type, entrance type, invite and delete permissions and title. initData shows the mute
 * state, then loads members from GroupMemberCache, splits them by role into the model and gives
 * the view a member grid with invite and delete entries mixed in. The stored parent and staff
 * lists back the later admin, group master and name queries and the full member list screen.
 * Leaving picks the class-group or quitgroup request by chat type and reports the outcome to the
 * view.
 */
package com.bridarex.chat.chatinfo.presenter;

import android.content.Intent;

import com.bridarex.chat.allmember.ui.activity.ChatMemberActivity;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.chatinfo.contract.ChatInfoContract;
import com.bridarex.chat.chatinfo.model.ChatInfoModel;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImManager;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.utils.ChatTracker;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class ChatInfoPresenter extends BaseParentPresenter {

    /**
     * Kept so that the chat type, entrance type and title are read from the extras each time they
     * are used.
     */
    private Intent intent;

    /**
     * Starts from the can_add extra. loadMembers sets it to false when the group has more than
     * 2000 members, and it then stays false for this presenter.
     */
    private boolean canAdd;

    private boolean canDelete;

    /**
     * Null when the arg1 extra is missing. getGroupId then gives an empty string, and both exit
     * paths do nothing.
     */
    private GroupBean groupBean;

    public ChatInfoPresenter(Intent intent) {
        this.intent = intent;
        groupBean = (GroupBean) intent.getParcelableExtra("arg1");
        canAdd = intent.getBooleanExtra("can_add",false);
        canDelete = intent.getBooleanExtra("can_del",false);
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return createChatInfoModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createChatInfoModel();
    }

    /**
     * Gives the model the GroupBean read in the constructor.
     */
    protected ChatInfoModel createChatInfoModel() {
        return new ChatInfoModel(groupBean);
    }

    @Override
    public void initData() {
        // The mute state is shown only when a view is attached. loadMembers catches its own
        // errors, so this outer catch covers the mute lookup.
        try {
            if (getAttachedView() != null) {
                ((ChatInfoContract.View) getAttachedView()).showNotifyStatus(ImManager.getInstance().isGroupMuted(getGroupId()));
            }
            loadMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMembers() {
        try {
            // Example: a cached list of 2001 members sets canAdd to false, so no invite entry
            // appears, while exactly 2000 keeps it. A null list skips this check but throws in the
            // loop below, and the catch leaves the model lists unset.
            List<GroupMember> memberList = GroupMemberCache.getInstance().getMemberList(getGroupId(), 2);
            if (!ChatUtils.isEmpty(memberList) && memberList.size() > 2000) {
                canAdd = false;
            }
            ArrayList<GroupMember> parents = new ArrayList<>();
            ArrayList<GroupMember> teachers = new ArrayList<>();
            ArrayList<GroupMember> leaders = new ArrayList<>();
            ArrayList<GroupMember> staffs = new ArrayList<>();
            // For chat types 4 and 5 sound counts as disabled, so leaders are always kept. For other
            // types leaders are dropped while chat sound is enabled for the group.
            boolean isSoundEnabled = getChatType() == 4
                    || getChatType() == 5 ? false : ChatPrefs.isChatSoundEnabled(getGroupId());
            // Roles are checked in the order leader, teacher, parent, so a member with more than
            // one role goes only into the first list that matches. Members with none of these
            // roles appear only in memberList.
            for (GroupMember member : memberList) {
                if (member.isLeader()) {
                    if (!isSoundEnabled) {
                        leaders.add(member);
                    }
                } else if (member.isTeacher()) {
                    teachers.add(member);
                } else if (member.isParent()) {
                    parents.add(member);
                }
            }
            // Leaders come before teachers, and this order carries into the grid and the member
            // list screen.
            staffs.addAll(leaders);
            staffs.addAll(teachers);

            ((ChatInfoModel) getModel()).setParents(parents);
            ((ChatInfoModel) getModel()).setStaffMembers(staffs);

            ((ChatInfoContract.View) getAttachedView()).initAllMember(memberList);
            addActionItems(memberList, staffs, parents);

            // The entrance is reported only when the group has no teacher members.
            if (teachers.isEmpty()) {
                reportEntrance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return ((ChatInfoModel) getModel()).getTitle();
    }

    public void setTitle(String title) {
        ((ChatInfoModel) getModel()).setTitle(title);
    }


    /**
     * The entrance type comes from the arg3 extra and defaults to 1. Types 1, 3 and 4 each enqueue
     * a sync task for this group, and type 3 also passes the class id from the model's GroupBean.
     * Any other value reports nothing.
     */
    private void reportEntrance() {
        int entrancetype = intent.getIntExtra("arg3", 1);
        switch (entrancetype) {
            case 1:
                SyncTaskManager.getInstance().enqueue(getGroupId(), 1);
                break;
            case 3:
                SyncTaskManager.getInstance().enqueue(getGroupId(), 3, ((ChatInfoModel) getModel()).getGroupBean().getClassId());
                break;
            case 4:
                SyncTaskManager.getInstance().enqueue(getGroupId(), 4);
                break;
            default:
                break;
        }
    }


    /**
     * Reacts only to updates for this screen's group and reruns initData on the main thread.
     * Without a GroupBean the id is empty, so only an empty updatedGroupId matches.
     */
    public void onGroupUpdated(String updatedGroupId) {
        try {
            if (getGroupId().equals(updatedGroupId)) {
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        initData();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chat types 4 and 5 show every member in cache order. Other types show staff, then parents. Action
     * entries carry role -1, with type 1 for invite and type 2 for delete.
     */
    private void addActionItems(List<GroupMember> memberList, ArrayList<GroupMember> staffs, ArrayList<GroupMember> parents) {
        ArrayList<GroupMember> users = new ArrayList<>();
        if (4 == getChatType() || 5 == getChatType()) {
            users.addAll(memberList);
        } else {
            users.addAll(staffs);
            users.addAll(parents);
        }

        // Example with both permissions and 12 users: delete is inserted at index 8, then invite
        // is inserted at 8 and pushes delete to 9. The result is 8 members, invite, delete, then
        // the other 4. With 8 or fewer users, both entries go at the end in the same order.
        if (canAdd && canDelete) {
            if (users.size() > 8) {
                GroupMember delete = new GroupMember();
                delete.setType(2);
                delete.setRole(-1);
                delete.setName("删除");
                users.add(8, delete);

                GroupMember add = new GroupMember();
                add.setType(1);
                add.setRole(-1);
                add.setName("邀请");
                users.add(8, add);

            } else {
                GroupMember add = new GroupMember();
                add.setType(1);
                add.setRole(-1);
                add.setName("邀请");
                users.add(add);

                GroupMember delete = new GroupMember();
                delete.setType(2);
                delete.setRole(-1);
                delete.setName("删除");
                users.add(delete);
            }
        } else {
            // With one permission, the single action entry goes to index 9 once there are more
            // than 9 users. For example, 12 users give 9 members, the entry, then 3 more. With 9
            // or fewer users the entry is appended. In every case no action entry sits past index
            // 9.
            if (users.size() > 9) {
                if (canDelete) {
                    GroupMember delete = new GroupMember();
                    delete.setType(2);
                    delete.setRole(-1);
                    delete.setName("删除");
                    users.add(9, delete);
                }

                if (canAdd) {
                    GroupMember add = new GroupMember();
                    add.setType(1);
                    add.setRole(-1);
                    add.setName("邀请");
                    users.add(9, add);
                }
            } else {
                if (canAdd) {
                    GroupMember add = new GroupMember();
                    add.setType(1);
                    add.setRole(-1);
                    add.setName("邀请");
                    users.add(add);
                }
                if (canDelete) {
                    GroupMember delete = new GroupMember();
                    delete.setType(2);
                    delete.setRole(-1);
                    delete.setName("删除");
                    users.add(delete);
                }
            }
        }

        ((ChatInfoContract.View) getAttachedView()).initMember(users, getChatType());
    }

    /**
     * Read from the arg2 extra on every call and defaults to 1.
     */
    public int getChatType() {
        return intent.getIntExtra("arg2", 1);
    }

    /**
     * An empty string when no GroupBean arrived, so onGroupUpdated can call equals without a null
     * check.
     */
    public String getGroupId() {
        return groupBean == null ? "" : groupBean.getGroupId();
    }

    /**
     * True only when the current user is among the stored parents and that entry is first or
     * second level; the first matching entry decides. Null or empty parents, no match, or any
     * exception give false.
     */
    public boolean isCurrentUserAdmin() {
        try {
            ArrayList<GroupMember> parents = ((ChatInfoModel) getModel()).getParents();
            String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
            if (ChatUtils.isEmpty(parents)) {
                return false;
            }
            for (GroupMember parent : parents) {
                if (parent.getUserId().equals(currentUserId)) {
                    return parent.isFirstOrSecondLevel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chat type 3 leaves through the class-group request. Every other type goes through quitgroup.
     */
    public void exitGroup() {
        if (3 == getChatType()) {
            exitClassGroup();
        } else {
            quitGroup();
        }
    }

    /**
     * Requires a GroupBean. The progress dialog opens before the request and is hidden on success
     * and on failure, but only while the view is still attached.
     */
    private void exitClassGroup() {
        if (groupBean != null) {
            ((ChatInfoContract.View)getAttachedView()).showProgressDialog();
            ((ChatInfoModel) getModel()).exitClassGroup(getGroupId(), groupBean.getClassId(), new IntegralRequestTask(String.class) {
                @Override
                public void onResult(Object result) {
                    handleClassExitSuccess((String) result);
                }

                public void handleClassExitSuccess(String result) {
                    // The base onResult runs before the view check, so it runs even after the view
                    // has detached.
                    super.onResult(result);
                    if (!isViewDetached()) {
                        ((ChatInfoContract.View)getAttachedView()).hideProgressDialog();
                        ((ChatInfoContract.View) getAttachedView()).exitClassSuccess(true,result);
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultObj) {
                    if (!isViewDetached()) {
                        ((ChatInfoContract.View)getAttachedView()).hideProgressDialog();
                        ((ChatInfoContract.View) getAttachedView()).showExitFailed(resultObj.getMsg());
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });

        }
    }

    /**
     * Same flow as exitClassGroup, but it uses the model's quitgroup request with the chat type
     * and passes false as the first argument of exitClassSuccess.
     */
    private void quitGroup() {
        if (groupBean != null) {
            ((ChatInfoContract.View)getAttachedView()).showProgressDialog();
            ((ChatInfoModel) getModel()).exitGroup(getChatType(), getGroupId(), new IntegralRequestTask(String.class) {
                @Override
                public void onResult(Object result) {
                    handleGroupExitSuccess((String) result);
                }

                public void handleGroupExitSuccess(String result) {
                    super.onResult(result);
                    if (!isViewDetached()) {
                        ((ChatInfoContract.View)getAttachedView()).hideProgressDialog();
                        ((ChatInfoContract.View) getAttachedView()).exitClassSuccess(false,result);
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultObj) {
                    if (!isViewDetached()) {
                        ((ChatInfoContract.View)getAttachedView()).hideProgressDialog();
                        ((ChatInfoContract.View) getAttachedView()).showExitFailed(resultObj.getMsg());
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        }
    }

    /**
     * For types 4 and 5 with a non-empty cache, every cached member is listed. In all other cases
     * the staff and parent lists stored by loadMembers are used, staff first. If those lists were
     * never stored, addAll throws on null and the catch skips opening the screen. The current
     * canAdd, which loadMembers may have set to false, is passed on.
     */
    public void openMemberList() {
        try {
            ChatTracker.trackMembersList(getChatType());
            List<GroupMember> memberList = new ArrayList<>();
            List<GroupMember> members = GroupMemberCache.getInstance().getMemberList(getGroupId(), 2);
            if (!ChatUtils.isEmpty(members)) {
                if (getChatType() == 4 || getChatType() == 5) {
                    memberList.addAll(members);
                } else {
                    memberList.addAll(((ChatInfoModel) getModel()).getStaffMembers());
                    memberList.addAll(((ChatInfoModel) getModel()).getParents());
                }
            } else {
                memberList.addAll(((ChatInfoModel) getModel()).getStaffMembers());
                memberList.addAll(((ChatInfoModel) getModel()).getParents());
            }
            ChatMemberActivity.start(getActivity(), memberList, getGroupId(), ((ChatInfoModel) getModel()).getGroupNickname(),
                    ((ChatInfoModel) getModel()).getGroupBean(), getChatType(), canAdd, canDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the first staff member, with leaders checked before teachers, whose
     * grouprole is 2. Gives an empty string when none matches or when the staff list is null.
     */
    public String getTeacherName() {
        try {
            ArrayList<GroupMember> teachers = ((ChatInfoModel) getModel()).getStaffMembers();
            for (GroupMember teacher : teachers) {
                if (teacher.getGrouprole() == 2) {
                    return teacher.getMemberName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same search over the parents. A match is formatted as the member name with the parent name
     * in brackets, e.g. member X and parent Y give X(Y).
     */
    public String getParentDisplayName() {
        try {
            ArrayList<GroupMember> parents = ((ChatInfoModel) getModel()).getParents();
            for (GroupMember parent : parents) {
                if (parent.getGrouprole() == 2) {
                    return parent.getMemberName() + "(" + parent.getParentname() + ")";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when any stored parent is both marked group master and has the current user's id. Gives
     * false for no match, a null list or any exception.
     */
    public boolean isGroupMaster() {
        try {
            ArrayList<GroupMember> parents = ((ChatInfoModel) getModel()).getParents();
            for (GroupMember parent : parents) {
                if (parent.isGroupMaster() &&
                        (parent.getUserId().equals(UserManager.getInstance().getUserInfo().getUserid()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The chosen title is stored in the model, where getTitle reads it back.
     */
    public void loadTitle() {
        String title;
        // getStringExtra returns null for a missing key instead of throwing. The fallback title
        // applies when the key is missing or when reading the extras throws.
        try {
            title = intent.getStringExtra("title");
            if (title == null) {
                title = "家庭亲友群";
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "家庭亲友群";
        }

        ((ChatInfoModel) getModel()).setTitle(title);
    }
}
