/*
 * Loads the cached group members on a background thread and gives each a sort key from its role
 * and group role. It sorts them and marks each with its section data: the member count of its
 * role, a header index, and whether it is the last of its role. The result goes to the caller
 * through MainThreadCallback.dispatchSuccess. It also requests invite share info over the network
 * and reports either the parsed object or the server message.
 */
package com.bridarex.chat.allmember.model;

import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyNetWork;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.allmember.contract.ChatMemberContract;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.util.ArrayList;
import java.util.Collections;

public class ChatMemberModel extends BaseParentModel implements ChatMemberContract.Model<GroupMember> {

    private InvitedFamilyInterface.INetWork inviteNetWork = new InvitedFamilyNetWork();
    @Override
    public void loadData(final MainThreadCallback<ArrayList<GroupMember>> callback) {

        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // With a null callback, no work is done at all.
                    if (callback != null) {
                        ArrayList<GroupMember> members = AppParams.getInstance().getParamsCache().get("im_teacher_member", new ArrayList());
                        if (!CollectionUtils.isEmpty(members)) {
                            // Counts of role 3, role 2 and role 1 members. The second pass uses
                            // them for counts, header indexes and section ends.
                            int director = 0;
                            int assistant = 0;
                            int parent = 0;

                            // Sort keys: role 3, then role 2, then role 1; group role 2 ranks first within a role
                            for (GroupMember teacher : members) {
                                final int role = teacher.getRole();
                                final int isManager = teacher.getGrouprole();

                                // Keys step by 273: role 3 with group role 2 gets 273, other role
                                // 3 gets 546, role 2 with group role 2 gets 819, other role 2 gets
                                // 1092, and role 1 gets 1365. The ascending sort then puts role 3
                                // first. Members of any other role keep their previous sort value.
                                if (3 == role){
                                    if (2 == isManager) {
                                        teacher.setSort(273);
                                    } else {
                                        teacher.setSort(546);
                                    }
                                    director++;
                                } else if (2 == role){
                                    if (2 == isManager) {
                                        teacher.setSort(819);
                                    } else {
                                        teacher.setSort(1092);
                                    }
                                    assistant++;
                                } else if (1 == role) {
                                    teacher.setSort(1365);
                                    parent++;
                                }
                            }

                            // The list is sorted in place, so the cached list itself becomes
                            // sorted and annotated. The section arithmetic below assumes every
                            // member has role 1, 2 or 3, so that each role occupies one contiguous
                            // block.
                            Collections.sort(members, new GroupMemberComparator());

                            for (int t = 0; t < members.size(); t++) {
                                final GroupMember teacher = members.get(t);

                                final int role = teacher.getRole();
                                if (3 == role) {
                                    teacher.setCount(director);
                                    teacher.setHeadId(0);
                                    // Example with 2 role-3 and 3 role-2 members: the role-3
                                    // member at t=1 is last because 2 == 1+1. The role-2 member at
                                    // t=4 is last because 2+3 == 4+1.
                                    teacher.setLaseItemForRole((director) == t + 1);
                                } else if (2 == role){
                                    teacher.setHeadId(director == 0 ? 0 : 1);
                                    teacher.setCount(assistant);
                                    teacher.setLaseItemForRole((director + assistant) == t + 1);
                                } else if (1 == role) {
                                    // The header index counts the non-empty sections above.
                                    // Parents get 0 when neither earlier role exists, 2 when both
                                    // exist, and otherwise 1.
                                    teacher.setHeadId(director == 0 && assistant == 0 ? 0 : (director != 0 && assistant != 0) ? 2 : 1);
                                    teacher.setCount(parent);
                                    teacher.setLaseItemForRole(director + assistant + parent == t + 1);
                                }
                            }
                        }

                        // Dispatched even when the list is empty.
                        callback.dispatchSuccess(members);

                    }
                } catch (Exception e) {
                    // After an exception the callback is never called, so the caller gets no
                    // result.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getInviteFamilyShareInfo(int type, String babyID, String groupId, String inviteCode, final MainThreadCallback callback) {
        inviteNetWork.getInviteFamilyShareInfo(type, babyID, groupId, inviteCode, new HttpTaskHandler(new ObjResponse<InvitedFamilyShareInfo>(InvitedFamilyShareInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // Code "10000" means success, and the response object is cast to the share info.
                // Any other code passes the response message to dispatchFail.
                if ("10000".equals(response.getCode())) {
                    InvitedFamilyShareInfo familyShareInfo = (InvitedFamilyShareInfo) response.getObject();
                    callback.dispatchSuccess(familyShareInfo);
                } else {
                    callback.dispatchFail(response.asObjResponse().msg);
                }
            }
        });
    }
}
