/*
 * Builds a three-section address book for the attached view. Section 1 holds group chats (baby
 * group, class groups, relatives group and temporary groups), section 2 holds teachers and section
 * 3 holds parents. loadAddressBook resets all state, hands the view three empty sections at once,
 * and then starts asynchronous model requests. Each reply inserts rows into the shared members
 * list at an offset built from babyGroupCount and classGroupCount, then asks the view to refresh.
 * The section 1 callbacks drop their results once the view is detached or a later load has
 * replaced their role. A separate flow fetches invite-family share data, builds a share URL and
 * passes it to the view.
 */
package com.bridarex.addressbook.presenter;

import android.text.TextUtils;

import com.bridarex.addressbook.bean.ClassGroupBean;
import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.addressbook.bean.RoleBean;
import com.bridarex.addressbook.bean.TeacherBean;
import com.bridarex.addressbook.bean.TemporaryGroupBean;
import com.bridarex.addressbook.bean.info.AddressBookInfo;
import com.bridarex.addressbook.bean.info.BabyGroupInfo;
import com.bridarex.addressbook.bean.info.ClassGroupInfo;
import com.bridarex.addressbook.bean.info.RelativeInfo;
import com.bridarex.addressbook.bean.info.TemporaryGroupInfo;
import com.bridarex.addressbook.contract.AddressBookContract;
import com.bridarex.addressbook.network.AddressBookModel;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.im.chat.contract.ChatType;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.header.GroupHeaderLoader;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.H5UrlBuilder;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddressBookPresenter extends BaseParentPresenter implements AddressBookContract.Presenter {

    /**
     * These are the current sections, rebuilt on each load. isStaleRole compares a callback's role
     * against this list by reference.
     */
    private ArrayList<RoleBean> roles = new ArrayList<>();
    /**
     * Section 1 rows, shared by all four group loaders. The baby group goes to index 0, class
     * groups go at babyGroupCount, the relatives group goes at babyGroupCount plus
     * classGroupCount, and temporary groups are appended. This keeps that order whichever reply
     * arrives first.
     */
    private ArrayList<MemberBean> members = new ArrayList<>();
    /**
     * Either 0 or 1: the number of baby-group rows at the head of members. It is the insert offset
     * for class groups and part of the offset for the relatives row.
     */
    private int babyGroupCount=0;
    /**
     * The number of class-group rows after the baby group. It is set from the size of the filtered
     * list and stays 0 when no group matches.
     */
    private int classGroupCount=0;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factories call this, so each call gets a new AddressBookModel. A subclass can
     * override this one method to supply a different model.
     */
    protected AddressBookModel newModel(){
        return new AddressBookModel();
    }

    /**
     * Uses identity, not equals: a role is current only if this exact object is still in roles. A
     * reload clears and refills roles with new objects, so replies from the earlier round return
     * true here and are dropped.
     */
    private boolean isStaleRole(RoleBean role) {
        for (RoleBean r : roles) {
            if (r == role) {
                return false;
            }
        }
        return true;
    }

    /**
     * The view is cast and used before any detach check, so a view must be attached when this is
     * called. The progress dialog is shown and hidden within this call, before any reply comes
     * back.
     */
    public void loadAddressBook(String userId,String studentId,String classId,String groupId) {
        ((AddressBookContract.View) getAttachedView()).showProgressDialog();
        // State is reset before new requests go out, so rows and offsets from a previous load
        // cannot mix into this one.
        roles.clear();
        members.clear();
        babyGroupCount=0;
        classGroupCount=0;

        // Categories 1, 2 and 3 pick the branches below: 1 loads group chats, 2 loads teachers and
        // 3 loads parents.
        roles.add(new RoleBean(1, new ArrayList<MemberBean>()));
        roles.add(new RoleBean(2, new ArrayList<MemberBean>()));
        roles.add(new RoleBean(3, new ArrayList<MemberBean>()));
        ((AddressBookContract.View) getAttachedView()).hideProgressDialog();
        ((AddressBookContract.View) getAttachedView()).setList(roles);
        for (RoleBean role : roles){
            if (role.getCategory()== 1){
                loadBabyGroup(studentId,role);
                loadClassGroup(studentId,role);
                loadRelativesGroup(groupId,role);
                loadTemporaryGroup(1,userId,studentId,role);
            } else if (role.getCategory()== 2){
                // Sections 2 and 3 each send their own request through the same model call. The
                // category argument, 1 or 2, decides which list of the reply each section keeps.
                loadTeachersAndParents(userId,studentId,1,role);
            } else if(role.getCategory()==3){
                loadTeachersAndParents(userId,studentId,2,role);
            }
        }
    }

    /**
     * Puts the baby group at the head of section 1, tagged 0, and sets babyGroupCount to 1 so that
     * later class and relative rows land after it.
     */
    private void loadBabyGroup(String studentId,final RoleBean role) {
        ((AddressBookModel)getModel()).getBabyGroup(studentId,new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleBabyGroup((BabyGroupInfo) o);
            }

            public void handleBabyGroup(BabyGroupInfo bean) {
                if(isViewDetached() || isStaleRole(role)){
                    return;
                }
                if (bean != null) {
                    // Index 0 keeps the baby group first even when class or relative rows arrived
                    // earlier; their inserts shift down by one.
                    members.add(0, new MemberBean(bean.getPhygroupid(), bean.getGroupname(), bean.getGrouppic(), "", bean.getGroupid(), "", "","", true, 0));
                    babyGroupCount=1;
                    // Each loader hands the whole members list to the role, not just its own rows.
                    role.setRoleBeanArrayList(members);
                    ((AddressBookContract.View) getAttachedView()).notifyChange();
                }
            }

            // A failure only shows the message. Rows already added by other loaders stay in place.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isViewDetached()){
                    return;
                }
                ((AddressBookContract.View) getAttachedView()).showFailMessage(errorMsg);
            }
        });
    }

    /**
     * Adds a row tagged 2 only when the reply says joined. A null or non-joined reply adds nothing
     * and shows no message.
     */
    private void loadRelativesGroup(String groupId,final RoleBean role) {
        ((AddressBookModel)getModel()).getRelativesGroup(groupId,new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleRelativeInfo((RelativeInfo) o);
            }

            public void handleRelativeInfo(RelativeInfo info) {
                if(isViewDetached() || isStaleRole(role)){
                    return;
                }
                if (info != null) {
                    if (info.isJoined()) {
                        MemberBean bean = new MemberBean(info.getPhygroupid(), info.getGroupname(), info.getGrouppic(), "", info.getGroupid(), "", "","", true, 2);
                        // A missing picture is filled through GroupHeaderLoader using the group id
                        // and chat type 5.
                        fillUserpicFromChat(bean,bean.getGroupid(),5);
                        // For example, 1 baby group and 2 class groups put this row at index 3. If
                        // the class groups arrive later, they are inserted at index
                        // babyGroupCount, ahead of this row.
                        members.add(babyGroupCount+classGroupCount, bean);
                        role.setRoleBeanArrayList(members);
                        ((AddressBookContract.View) getAttachedView()).notifyChange();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isViewDetached()){
                    return;
                }
                ((AddressBookContract.View) getAttachedView()).showFailMessage(errorMsg);
            }
        });
    }

    /**
     * Reads the full class group list and keeps only this student's joined, active groups as rows
     * tagged 1.
     */
    private void loadClassGroup(String studentId,final RoleBean role) {
        ((AddressBookModel)getModel()).getClassGroup(new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleClassGroupInfo((ClassGroupInfo) o);
            }

            public void handleClassGroupInfo(ClassGroupInfo info) {
                if(isViewDetached() || isStaleRole(role)){
                    return;
                }
                if (info != null) {
                    List<MemberBean> memberBeanList = new LinkedList<>();
                    ArrayList<ClassGroupBean> groupBeans = info.getClassgroups();
                    for (ClassGroupBean classGroupBean : groupBeans) {
                        // studentId must not be null, because equals is called on it.
                        // getClassgroups() is also iterated without a null check.
                        if (studentId.equals(classGroupBean.getStudentid()) && classGroupBean.isState() && classGroupBean.isJoined()) {
                            MemberBean memberBean = new MemberBean(classGroupBean.getPhygroupid(), classGroupBean.getGroupname(), classGroupBean.getGrouppic(), "", classGroupBean.getGroupid(), "","","", classGroupBean.isJoined(), 1);
                            fillUserpicFromGroup(memberBean,classGroupBean);
                            memberBeanList.add(memberBean);
                        }
                    }
                    // With no matches, classGroupCount stays 0 and the view is not refreshed.
                    if (!ChatUtils.isEmpty(memberBeanList)) {
                        // For example, babyGroupCount 1 and three matches puts them at indexes 1
                        // to 3 and sets classGroupCount to 3, which moves the relatives offset to
                        // 4.
                        members.addAll(babyGroupCount, memberBeanList);
                        classGroupCount=memberBeanList.size();
                        role.setRoleBeanArrayList(members);
                        ((AddressBookContract.View) getAttachedView()).notifyChange();
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isViewDetached()){
                    return;
                }
                ((AddressBookContract.View) getAttachedView()).showFailMessage(errorMsg);
            }
        });
    }

    /**
     * Appends temporary groups, tagged 3, at the end of section 1. ifMore tells the view, for this
     * role, whether the reply had any groups.
     */
    public void loadTemporaryGroup(int chatType,String userId,String studentId,final RoleBean role) {
        ((AddressBookModel)getModel()).getTemporaryGroup(chatType, userId, studentId, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleTemporaryGroupInfo((TemporaryGroupInfo) o);
            }

            public void handleTemporaryGroupInfo(TemporaryGroupInfo info) {
                if(isViewDetached() || isStaleRole(role)){
                    return;
                }
                // A null reply shows a toast and leaves both the rows and the ifMore state
                // untouched.
                if (info == null) {
                    ((AddressBookContract.View) getAttachedView()).showToast("获取数据失败");
                    return;
                }
                ArrayList<TemporaryGroupBean> groups = info.getGroups();
                if (!ChatUtils.isEmpty(groups)) {
                    List<MemberBean> memberBeanList = new LinkedList<>();
                    for (TemporaryGroupBean group : groups) {
                        MemberBean bean = new MemberBean(group.getPhygroupid() , group.getGroupname(), "", "", group.getGroupid(), "","","", true, 3);
                        // These rows are built with an empty picture, so the header lookup with
                        // chat type 4 always runs for them.
                        fillUserpicFromChat(bean,bean.getGroupid(),4);
                        memberBeanList.add(bean);
                    }
                    if (ChatUtils.isEmpty(groups)) {
                        ((AddressBookContract.View) getAttachedView()).ifMore(false,role);
                        return;
                    }
                    // Appended rather than inserted: the baby, class and relatives inserts use
                    // offsets no larger than the rows ahead of them, so temporary groups stay
                    // last.
                    members.addAll(memberBeanList);
                    role.setRoleBeanArrayList(members);
                    ((AddressBookContract.View) getAttachedView()).ifMore(true,role);
                    ((AddressBookContract.View) getAttachedView()).notifyChange();
                } else {
                    ((AddressBookContract.View) getAttachedView()).ifMore(false,role);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isViewDetached()){
                    return;
                }
                ((AddressBookContract.View) getAttachedView()).showFailMessage(errorMsg);
            }
        });
    }

    // category 1 selects the teacher list, category 2 the parent list
    private void loadTeachersAndParents(String userId,String studentId,final int category,final RoleBean role) {
        ((AddressBookModel)getModel()).getTeacherAndPartent(userId,studentId,new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleAddressBookInfo((AddressBookInfo) o);
            }

            // Builds both lists from every reply but keeps only the one the category asks for.
            // Teacher rows, tagged 5, carry the job name. Parent rows, tagged 4, carry the
            // relation name and family relation.
            public void handleAddressBookInfo(AddressBookInfo info) {
                if(isViewDetached()){
                    return;
                }
                if (info != null) {
                    ArrayList<TeacherBean> teacherBeans = info.getTeachers();
                    ArrayList<TeacherBean> parentBeans = info.getParents();
                    ArrayList<MemberBean> teachers = new ArrayList<>();
                    ArrayList<MemberBean> parents = new ArrayList<>();
                    // Both getTeachers() and getParents() are iterated without a null check.
                    for (TeacherBean teacherBean : teacherBeans) {
                        teachers.add(new MemberBean(teacherBean.getUserid(), teacherBean.getUsername(), teacherBean.getUserpic(), teacherBean.getSex(), "", teacherBean.getUsertype(), teacherBean.getJobname(), "", true, 5));
                    }


                    for (TeacherBean parentBean : parentBeans) {
                        parents.add(new MemberBean(parentBean.getUserid(), parentBean.getUsername(), parentBean.getUserpic(), parentBean.getSex(), "",parentBean.getUsertype(),parentBean.getRelationname(),parentBean.getFamilyrelation(),true,4));
                    }
                    // Any category other than 1 or 2 leaves the role unchanged but still refreshes
                    // the view.
                    if (category==1){
                        role.setRoleBeanArrayList(teachers);
                    }else if (category==2){
                        role.setRoleBeanArrayList(parents);
                    }
                    ((AddressBookContract.View) getAttachedView()).notifyChange();

                } else {
                    ((AddressBookContract.View) getAttachedView()).showToast("获取数据失败");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isViewDetached()){
                    return;
                }
                ((AddressBookContract.View) getAttachedView()).showFailMessage(errorMsg);
            }
        });
    }

    /**
     * Looks up channel info for the dialog and user, and returns silently when there is none.
     * channelInfo[0] must be an integer string, since Integer.valueOf throws NumberFormatException
     * before any request is sent.
     */
    public void shareInvitedFamily(String dialogId,String userId){
        // Declared final so the callback can pass the same array to the view on success.
        final String[] channelInfo = ShareChannelTable.getChannelInfo(dialogId, userId);
        if (channelInfo==null||channelInfo.length==0){
            return;
        }

        ((AddressBookModel)getModel()).fetchInviteFamilyShareInfo(Integer.valueOf(channelInfo[0]),userId,"","",new MainThreadCallback() {

            @Override
            public void onSuccess(Object shareInfo) {
                handleInvitedFamilyInfo((InvitedFamilyShareInfo) shareInfo);
            }

            public void handleInvitedFamilyInfo(InvitedFamilyShareInfo inviteFamilyInfos) {
                if (isViewDetached()) {
                    return;
                }
                if (inviteFamilyInfos == null) {
                    ((AddressBookContract.View) getAttachedView()).showToast("获取数据失败");
                    return;
                }
                // This empty default is never used: on any exception the method returns before
                // reaching the share step.
                String shareUrl = "";
                try {
                     // dialogId must parse as an int. If building the URL throws, a toast is shown
                     // and nothing is shared.
                     shareUrl = H5UrlBuilder.getShareInviteUrl(inviteFamilyInfos.getShareRecordId(), "A1", Integer.valueOf(dialogId));
                }catch (Exception e){
                    e.printStackTrace();
                    ((AddressBookContract.View) getAttachedView()).showToast("获取数据失败");
                    return;
                }

                // When the share block is absent it is initialised first, because the next line
                // calls getSharewxinfo() without a null check.
                if (inviteFamilyInfos.getSharewxinfo()==null){
                    inviteFamilyInfos.initShareInfo();
                }
                inviteFamilyInfos.getSharewxinfo().setShareUrl(shareUrl);
                // userId is matched against identity type ids. The view then gets that type's
                // name, or an empty string when no id matches.
                String typeName = getIdentityTypeName(userId);
                ((AddressBookContract.View) getAttachedView()).successShareInfo(channelInfo,inviteFamilyInfos,dialogId,typeName);
            }

            @Override
            public void onFail(String errorMsg) {
                try {
                    if(!isViewDetached()){
                        ((AddressBookContract.View) getAttachedView()).showToast(errorMsg);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    // returns the name of the identity type whose id matches, or "" if none does
    private String getIdentityTypeName(String userId) {
        // A blank userId skips the lookup and returns this empty default.
        String input = "";
        if (StringUtils2.isBlank(userId)) {

        } else {
            // getSystemConfig() is used without a null check. The list itself may be null or
            // empty, and then the result stays empty.
            List<IdentityType> typels = UserManager.getInstance().getSystemConfig().getIdentitypelist();
            if (typels != null && !CollectionUtils.isEmpty(typels)) {
                int len = typels.size();
                for (int i = 0; i < len; i++) {
                    // The first match wins. For example, ids A, B, B with userId B return the name
                    // at index 1.
                    if (userId.equals(typels.get(i).getTypeid())) {
                        input = typels.get(i).getTypename();
                        break;
                    }
                }
            }
        }
        return input;
    }

    /**
     * Fills in a picture only when the row has none. A non-empty server picture is kept, and an
     * empty lookup result leaves the field as it is. Any exception is printed and swallowed, so
     * one failed lookup does not stop the class group list from being built.
     */
    private void fillUserpicFromGroup(MemberBean memberBean,ClassGroupBean classGroupBean){
        try {
            if (TextUtils.isEmpty(memberBean.getUserpic())){
                String pic = GroupHeaderLoader.loadGroupHeader(classGroupBean.getGroupid(),classGroupBean.getClassid(),false);
                if (!TextUtils.isEmpty(pic)){
                    memberBean.setUserpic(pic);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same fill-only-when-empty and swallow-exception rule as fillUserpicFromGroup,
     * but looks up by chat id and chat type. Callers pass 5 for the relatives group and 4 for
     * temporary groups.
     */
    private void fillUserpicFromChat(MemberBean memberBean, String chatid, @ChatType int type){
        try {
            if (TextUtils.isEmpty(memberBean.getUserpic())){
                String pic = GroupHeaderLoader.loadGroupHeaderByType(chatid,type,false);
                if (!TextUtils.isEmpty(pic)){
                    memberBean.setUserpic(pic);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
