/*
 * Drives a screen for picking contacts of a group or class: it loads candidate members for the
 * attached view, then invites, adds or removes the chosen ones, and it also builds share
 * invitations. A numeric select type kept in the SelectContactsModel picks both the loading branch
 * in loadData and the saving branch in saveMembers, so the type and the group must be set before
 * either is called. Candidates come from server requests whose callbacks hand lists to the view,
 * or straight from GroupMemberCache. After a successful save, the group's cached member list is
 * updated and written back, and an EventBus event carries the number of members sent. Every
 * callback that touches the view first checks that it is still attached.
 */
package com.bridarex.chat.selectmember.select.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.bean.IntBox;
import com.bridarex.chat.bean.IntHolder;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.chat.selectmember.select.bean.ParentInfo;
import com.bridarex.chat.selectmember.select.bean.ParentParterBody;
import com.bridarex.chat.selectmember.select.contract.SelectContactsContract;
import com.bridarex.chat.selectmember.select.request.SelectContactsModel;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.utils.H5UrlBuilder;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMemberPresenter extends BaseParentPresenter {

    /**
     * createParentModel and createModel each build a fresh model through newContactsModel. Every cast in
     * this class needs that model to be a SelectContactsModel.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newContactsModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newContactsModel();
    }

    /**
     * Returns the select type stored in the model; values 1 to 6 drive the branches in loadData
     * and saveMembers.
     */
    public int getSelectType() {
        return ((SelectContactsModel) getModel()).getType();
    }

    /**
     * Must be called before loadData or saveMembers, since both read this value on each call.
     */
    public void setSelectType(int type) {
        ((SelectContactsModel) getModel()).setType(type);
    }

    /**
     * The group supplies the group id, the class id and the student id that the load and save
     * paths read, so it must be set before they run.
     */
    public GroupBean getGroupBean() {
        return ((SelectContactsModel) getModel()).getGroup();
    }

    public void setGroupBean(GroupBean group) {
        ((SelectContactsModel) getModel()).setGroup(group);
    }

    protected SelectContactsModel newContactsModel() {
        return new SelectContactsModel();
    }

    /**
     * Maps the type to a source: 1 requests the invite list by group and class id, 2 and 5 request
     * the simple invite list with option 5 and option 1 respectively, and 3, 4 and 6 read the
     * group cache. Any other value loads nothing and shows no dialog.
     */
    public void loadData() {
        int start = ((SelectContactsModel) getModel()).getType();

        if (1 == start) {
            loadInviteList();
        } else if (2 == start) {
            loadSimpleInviteList(5);
        } else if (3 == start) {
            loadGroupMembers(start);
        } else if (4 == start) {
            loadGroupMembers(start);
        } else if (5 == start) {
            loadSimpleInviteList(1);
        } else if (6 == start) {
            loadGroupMembers(start);
        }
    }

    /**
     * Silently does nothing, with no progress dialog, when either id is empty. Both ids come from
     * the model's group, so that group must already be set.
     */
    private void loadInviteList() {
        String groupId = ((SelectContactsModel) getModel()).getGroup().getGroupId();
        String classId = ((SelectContactsModel) getModel()).getGroup().getClassId();
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(classId)) {
            ((SelectContactsContract.View) getAttachedView()).showProgressDialog();
            ((SelectContactsModel) getModel()).getInviateList(groupId, classId, new IntegralRequestTask<ParentParterBody>(ParentParterBody.class) {
                @Override
                public void onResult(ParentParterBody bean) {
                    super.onResult(bean);

                    // Guards against updating a screen that has gone away while the request ran;
                    // if the view is detached, the result is dropped.
                    if (!isViewDetached()) {
                        // Any exception raised while reading the response or filling the view is
                        // logged, the dialog is closed and an error toast replaces the list.
                        try {
                            ArrayList<Member> members = new ArrayList<>();
                            List<Member> teachers = bean.getMembers();
                            ((SelectContactsModel) getModel()).setIndex(bean.getGlobalcanjoinsize());
                            // A null or empty member list still reaches getListSuccess as an empty
                            // list, so the view always gets a success call here.
                            if (!ChatUtils.isEmpty(teachers)) {
                                members.addAll(teachers);
                            }
                            ((SelectContactsContract.View) getAttachedView()).getListSuccess(members);
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                            ((SelectContactsContract.View) getAttachedView()).showToast("初始化数据失败");
                        }
                    }
                }

                // On failure only the dialog is closed; no message is shown to the user.
                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                    }
                }

                // Always reports not canceled, so detachment is handled only by the isViewDetached
                // checks in the callbacks.
                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        }
    }

    /**
     * Shows the dialog unconditionally and passes optionType straight to the model request. The
     * reply's parent limit is stored as the join limit before the list reaches the view, so
     * getJoinLimit already holds the new value when getListSuccess runs.
     */
    private void loadSimpleInviteList(int optionType) {
        ((SelectContactsContract.View) getAttachedView()).showProgressDialog();
        ((SelectContactsModel) getModel()).getSimpleInviteList(optionType, new IntegralRequestTask<ParentInfo>(ParentInfo.class) {
            @Override
            public void onResult(ParentInfo bean) {
                super.onResult(bean);

                if (!isViewDetached()) {
                    try {
                        ((SelectContactsModel) getModel()).setIndex(bean.getParentlimit());
                        ArrayList<Member> members = new ArrayList<>();
                        ArrayList<Member> teachers = bean.getMembers();
                        if (!ChatUtils.isEmpty(teachers)) {
                            members.addAll(teachers);
                        }
                        ((SelectContactsContract.View) getAttachedView()).getListSuccess(members);
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        ((SelectContactsContract.View) getAttachedView()).showToast("初始化数据失败");
                    }
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if (!isViewDetached()) {
                    ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }


    /**
     * Reads the cache synchronously, so the dialog is shown and hidden within this call. Only
     * entries with role 1 that convert to a non-null Member are kept. For type 4, only members
     * whose student id equals the group's student id are kept. Example: three role-1 members with
     * student ids A, B and A and a group student id of A give two members for type 4 and three for
     * types 3 and 6.
     */
    private void loadGroupMembers(int typevalue) {
        ((SelectContactsContract.View) getAttachedView()).showProgressDialog();

        // The group id with 2 is the same cache key that the save paths read and later write back.
        List<GroupMember> items = GroupMemberCache.getInstance().getMemberList(getGroupBean().getGroupId(), 2);
        ArrayList<Member> members = new ArrayList<>();
        if (!ChatUtils.isEmpty(items)) {
            for (GroupMember item : items) {
                if (1 == item.getRole()) {
                    Member member = Member.fromGroupMember(item);

                    // Entries that Member.fromGroupMember turns into null are skipped.
                    if (member != null) {
                        if (typevalue == 4) {
                            //家长只显示本人孩子
                            if (!TextUtils.isEmpty(member.getStudentid()) && member.getStudentid().equals(getGroupBean().getStudentId())) {
                                members.add(member);
                            }
                        } else {
                            members.add(member);
                        }
                    }


                }
            }
        }
        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
        // When nothing is left, the view's list is not updated and a global toast is shown instead
        // of a view toast.
        if (!ChatUtils.isEmpty(members)) {
            ((SelectContactsContract.View) getAttachedView()).getListSuccess(members);
        } else {
            ToastUtils.showGlobalToast("初始化数据失败");
        }
    }

    /**
     * Returns the limit that only the invite loaders for types 1, 2 and 5 store in the model; the
     * cache-based types never set it.
     */
    public int getJoinLimit() {
        return ((SelectContactsModel) getModel()).getIndex();
    }

    /**
     * Uses the same type mapping as loadData: type 1 invites, types 2 and 5 add, and types 3, 4
     * and 6 remove. Exceptions thrown before a request is sent are only logged, with no feedback
     * on screen.
     */
    public void saveMembers(List<Member> dataList) {
        try {
            int start = ((SelectContactsModel) getModel()).getType();
            if (1 == start) {
                inviteMembers(dataList);
            } else if (2 == start) {
                addGroupMembers(dataList);
            } else if (3 == start) {
                updateGroupMembers(dataList);
            } else if (4 == start) {
                updateGroupMembers(dataList);
            } else if (5 == start) {
                addGroupMembers(dataList);
            } else if (6 == start) {
                updateGroupMembers(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends each chosen member as an object holding imaccountid and userid. On success it appends
     * the converted members to the cached list read before the request, saves that list and posts
     * an IntHolder with the count. Example: three selected members post IntHolder(3).
     */
    private void addGroupMembers(final List<Member> dataList) {
        final List<GroupMember> items = GroupMemberCache.getInstance().getMemberList(getGroupBean().getGroupId(), 2);

        final List<GroupMember> waitAddMembers = new ArrayList<>();
        JSONArray users = new JSONArray();


        // An exception for one member is logged and the loop moves on to the rest.
        for (Member member : dataList) {
            String imAccountId = member.getParentimaccountid();
            String userId = member.getParentid();
            try {
                JSONObject obj = new JSONObject();
                obj.put("imaccountid", imAccountId);
                obj.put("userid", userId);
                users.add(obj);

                waitAddMembers.add(GroupMember.fromMember(member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((SelectContactsContract.View) getAttachedView()).showProgressDialog();
        ((SelectContactsModel) getModel()).addGroupMember(users, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String bean) {
                super.onResult(bean);

                try {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        if (waitAddMembers != null) {
                            // items is the list read from the cache before the request was sent,
                            // so it is extended here and then saved back under the same key.
                            items.addAll(waitAddMembers);
                        }
                        GroupMemberCache.getInstance().saveMemberList(false, 2,
                                getGroupBean().getGroupId(), items);

                        // Additions post IntHolder and removals post IntBox, so subscribers can
                        // tell the two kinds of change apart; the count is the size of the
                        // selection passed in.
                        EventBus.getDefault().post(new IntHolder(dataList.size()));

                        ((SelectContactsContract.View) getAttachedView()).onEditSuccess(Core.getInstance().getString(R.string.invite_ok));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the server's message is shown and the cache is left unchanged.
            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                try {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        ((SelectContactsContract.View) getAttachedView()).showToast(resultBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * Removes the chosen members. Type 4 sends each entry with its student id through
     * saveDeleteMember together with the group's class id; types 3 and 6 send only imaccountid and
     * userid through delGroupMember. Both success paths drop the converted members from the cached
     * list, save it and post an IntBox with the count.
     */
    private void updateGroupMembers(final List<Member> dataList) {
        final List<GroupMember> items = GroupMemberCache.getInstance().getMemberList(getGroupBean().getGroupId(), 2);
        final List<GroupMember> waitAddMembers = new ArrayList<>();
        // 1 when the members are removed together with their student binding
        int startType = 4 == ((SelectContactsModel) getModel()).getType() ? 1 : 0;

        JSONArray users = new JSONArray();
        for (Member member : dataList) {
            String imAccountId = member.getParentimaccountid();
            String userId = member.getParentid();
            try {
                JSONObject obj = new JSONObject();
                obj.put("imaccountid", imAccountId);
                obj.put("userid", userId);
                // The student id is added only on the type 4 path, matching the request that takes
                // a class id.
                if (startType != 0) {
                    obj.put("studentid", member.getStudentid());
                }
                users.add(obj);
                waitAddMembers.add(GroupMember.fromMember(member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((SelectContactsContract.View) getAttachedView()).showProgressDialog();
        // Only the request and its extra class id differ between the two branches; their callbacks
        // update the cache and the view in the same way.
        if (startType != 0) {
            ((SelectContactsModel) getModel()).saveDeleteMember(users, ((SelectContactsModel) getModel()).getGroup().getClassId(), new IntegralRequestTask<String>(String.class) {
                @Override
                public void onResult(String bean) {
                    super.onResult(bean);

                    try {
                        if (!isViewDetached()) {
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                            if (waitAddMembers != null) {
                                // removeAll matches by GroupMember.equals, so a cached entry is
                                // dropped only when equals treats it as the same as the entry
                                // built by fromMember.
                                items.removeAll(waitAddMembers);
                            }
                            GroupMemberCache.getInstance().saveMemberList(false, 2,
                                    getGroupBean().getGroupId(), items);

                            // Posts an IntBox whose count is the size of the selection passed in,
                            // even when the cache holds fewer matching entries.
                            EventBus.getDefault().post(new IntBox(dataList.size()));

                            ((SelectContactsContract.View) getAttachedView()).onEditSuccess(Core.getInstance().getString(R.string.delete_ok));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    try {
                        if (!isViewDetached()) {
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                            ((SelectContactsContract.View) getAttachedView()).showToast(resultBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });
        } else {
            ((SelectContactsModel) getModel()).delGroupMember(users, new IntegralRequestTask<String>(String.class) {
                @Override
                public void onResult(String bean) {
                    super.onResult(bean);

                    try {
                        if (!isViewDetached()) {
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                            if (waitAddMembers != null) {
                                // Same cache update as the type 4 branch: the entries are removed
                                // from the list read before the request, and the list is then
                                // written back under the same key.
                                items.removeAll(waitAddMembers);
                            }
                            GroupMemberCache.getInstance().saveMemberList(false, 2,
                                    getGroupBean().getGroupId(), items);

                            EventBus.getDefault().post(new IntBox(dataList.size()));

                            ((SelectContactsContract.View) getAttachedView()).onEditSuccess(Core.getInstance().getString(R.string.delete_ok));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean) {
                    try {
                        if (!isViewDetached()) {
                            ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                            ((SelectContactsContract.View) getAttachedView()).showToast(resultBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Used for type 1: every entry carries imaccountid, userid and studentid and is sent through
     * saveInviateInfo. On success the converted members are appended to the cached list and saved,
     * and an IntHolder with the count is posted, as in addGroupMembers.
     */
    private void inviteMembers(final List<Member> dataList) {
        final List<GroupMember> items = GroupMemberCache.getInstance().getMemberList(getGroupBean().getGroupId(), 2);
        final List<GroupMember> waitAddMembers = new ArrayList<>();
        JSONArray users = new JSONArray();
        for (Member member : dataList) {
            String imAccountId = member.getParentimaccountid();
            String userId = member.getParentid();
            String studentid = member.getStudentid();
            try {
                JSONObject obj = new JSONObject();
                obj.put("imaccountid", imAccountId);
                obj.put("userid", userId);
                obj.put("studentid", studentid);
                users.add(obj);
                new GroupMember();
                waitAddMembers.add(GroupMember.fromMember(member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((SelectContactsContract.View) getAttachedView()).showProgressDialog();
        ((SelectContactsModel) getModel()).saveInviateInfo(users, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String bean) {
                super.onResult(bean);

                try {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        if (waitAddMembers != null) {
                            items.addAll(waitAddMembers);
                        }
                        GroupMemberCache.getInstance().saveMemberList(false, 2,
                                getGroupBean().getGroupId(), items);

                        EventBus.getDefault().post(new IntHolder(dataList.size()));

                        ((SelectContactsContract.View) getAttachedView()).onEditSuccess(Core.getInstance().getString(R.string.invite_ok));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                try {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).hideProgressDialog();
                        ((SelectContactsContract.View) getAttachedView()).showToast(resultBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * Looks up the channel info and returns silently when it is null or empty. Its first element
     * must parse as an integer, because it becomes the numeric argument of loadFamilyShareInfo.
     * The whole array is later handed to the view along with the share data.
     */
    public void shareInviteInfo(final String channelType, final String identityId) {
        String[] shareInfo = ShareChannelTable.getChannelInfo(channelType, identityId);
        final String[] finalShareInfo = shareInfo;
        if (shareInfo == null || shareInfo.length == 0) return;
        ((SelectContactsModel) getModel()).loadFamilyShareInfo(Integer.valueOf(finalShareInfo[0]), identityId, "", "", new MainThreadCallback() {
            @Override
            public void onSuccess(Object baseObj) {
                // The success object is cast to InvitedFamilyShareInfo before the detach check,
                // and a null result shows an error toast.
                InvitedFamilyShareInfo data = (InvitedFamilyShareInfo) baseObj;
                if (!isViewDetached()) {
                    if (data == null) {
                        ((SelectContactsContract.View) getAttachedView()).showToast("获取数据失败");
                    } else {
                        String invitationUrl = "";
                        // If the channel type does not parse, a toast is shown and nothing is
                        // shared.
                        try {
                            // The invitation URL is built from the share record id, the fixed code
                            // A1 and the channel type parsed as an integer.
                            invitationUrl = H5UrlBuilder.getShareInviteUrl(data.getShareRecordId(), "A1", Integer.valueOf(channelType));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((SelectContactsContract.View) getAttachedView()).showToast("获取数据失败");
                            return;
                        }
                        // initShareInfo runs only when the share object is null, so that
                        // setShareUrl on the next line has an object to write the URL into.
                        if (data.getSharewxinfo() == null) {
                            data.initShareInfo();
                        }
                        data.getSharewxinfo().setShareUrl(invitationUrl);
                        // Resolves the display name for identityId; an unknown or blank id gives
                        // an empty name, and sharing still goes ahead.
                        String typename = getTypeName(identityId);
                        ((SelectContactsContract.View) getAttachedView()).successShareInfo(finalShareInfo, data, channelType, typename);
                    }
                }
            }

            // The error message from the callback is shown as is; any exception while showing it
            // is only logged.
            @Override
            public void onFail(String errorMsg) {
                try {
                    if (!isViewDetached()) {
                        ((SelectContactsContract.View) getAttachedView()).showToast(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans the identity type list from the system config in order and returns the name of the
     * first entry whose typeid equals the given id. A blank id, a null or empty list, or no match
     * gives an empty string. Example: a list holding typeid 2 with name X and an id of 2 gives X.
     */
    private String getTypeName(String typeid) {
        if (StringUtils2.isBlank(typeid))
            return "";
        List<IdentityType> identityList = UserManager.getInstance().getSystemConfig().getIdentitypelist();
        if (identityList != null && !CollectionUtils.isEmpty(identityList)) {
            int length = identityList.size();
            for (int i = 0; i < length; i++) {
                if (typeid.equals(identityList.get(i).getTypeid())) {
                    return identityList.get(i).getTypename();
                }
            }
        }
        return "";
    }
}
