/*
 * Drives the invite-family screen: getInviateFamily asks the model for the group's candidate list
 * and hands it to the view, and inviatePer sends the chosen parents to the server. For each chosen
 * parent, inviatePer builds both a JSON entry for the request and a GroupMember for the local
 * cache. Only after the server accepts does it append those members to the group's cached list and
 * save it. Member lookups and saves here use type 2.
 */
package com.bridarex.chat.inviate;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.selectmember.select.bean.ParentParterBody;
import com.bridarex.chat.inviate.bean.SaveParentParm;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.chat.util.IMModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szy.poppay.impl.BaseCallbackObject;

public class InviateFamilyPresenter {

    private InviateListener.IView iView;
    private InviateListener.IModel iModel;

    /**
     * Each presenter creates its own InviateModel, so the model is not shared between presenters.
     */
    public InviateFamilyPresenter(InviateListener.IView iView) {
        this.iView = iView;
        iModel = new InviateModel();
    }

    public void getInviateFamily(String groupId, String classId) {
        iModel.getInviateList(groupId, classId, new BaseCallbackObject<ParentParterBody>(){

            @Override
            public void onSuccess(ParentParterBody parentParterBody) {
                // The view receives the list before loading is dismissed; on failure the message
                // is dropped and only the loading state ends.
                iView.getListSuccess(parentParterBody);
                iView.dismissLoading();
            }

            @Override
            public void onFail(String msg) {
                iView.dismissLoading();
            }
        });
    }

    private ParentParterBody genTestData(){
        ParentParterBody parterBody = new ParentParterBody();
        ArrayList<Member> remberList = new ArrayList<Member>();
        remberList.add(generateBean("fhfdh","retrhgt1ehgjreh", true,"0","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","ret2rhgtehgjreh", true,"1","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","ret3rhgtehgjreh", false,"2","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","ret4rhgtehgjreh", false,"3","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","retr5hgtehgjreh", false,"4","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","retr6hgtehgjreh", false,"5","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","retrhg7tehgjreh", false,"6","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","retrhigtehgjreh", false,"7","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","ret8rhgtehgjreh", false,"8","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","retrhgjtehgjreh", false,"9","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","retrhfgtehgjreh", false,"10","http://hdjfhdjghgjk.jpg",false,0));
        remberList.add(generateBean("fhfdh","retrhgdtehgjreh", false,"11","http://hdjfhdjghgjk.jpg",false,1));
        remberList.add(generateBean("fhfdh","retdrhgtehgjreh", false,"12","http://hdjfhdjghgjk.jpg",false,0));
        return parterBody;
    }

    private Member generateBean(String teacherid, String teacherimaccountid, boolean joined,
                                 String teachername, String teacherpic, boolean isSel, int sex){

        return null;
    }

    public void inviatePer(ArrayList<Member> mList, String groupId, String classId) {
        // The current cached members are read before the request so the success callback can merge
        // the new ones into them.
        List<GroupMember> memberList = IMModelUtil.getInstance().getMenber(groupId, 2);
        List<GroupMember> newAddMembers = new ArrayList<GroupMember>();
        JSONArray pperformance = new JSONArray();
        for (Member parentBean : mList) {
            String imaccountid = parentBean.getParentimaccountid();
            String parentid = parentBean.getParentid();
            String studentid = parentBean.getStudentid();
            try {
                JSONObject jsonObject = new JSONObject();
                // These are the per-parent keys sent in the invite request: imaccountid, userid
                // and studentid.
                jsonObject.put("imaccountid", imaccountid);
                jsonObject.put("userid", parentid);
                jsonObject.put("studentid", studentid);
                pperformance.put(jsonObject);
                GroupMember newAddMember = new GroupMember();
                // Invited members are given role 1, and their name comes from the student name
                // rather than a parent name.
                newAddMember.setRole(1);
                newAddMember.setFamilyrelation(parentBean.getFamilyrelation());
                newAddMember.setHeaderUrl(parentBean.getParentpic());
                newAddMember.setImaccount(parentBean.getParentimaccountid());
                newAddMember.setUserId(parentid);
                newAddMember.setStudentId(studentid);
                newAddMember.setName(parentBean.getStudentname());
                newAddMembers.add(newAddMember);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final SaveParentParm saveParm = new SaveParentParm();
        saveParm.setParentperform(pperformance);
        saveParm.setClassid(classId);
        saveParm.setGroupid(groupId);
        // The callback captures memberList, newAddMembers and groupId, which are never reassigned
        // after this point.
        iModel.saveInviateInfo(saveParm.getParentperform(),saveParm.getGroupid(),saveParm.getClassid(), new BaseCallbackObject<String>(){
            @Override
            public void onSuccess(String s) {
                // The local list changes only after the server accepts, so a failed invite leaves
                // the cache untouched.
                memberList.addAll(newAddMembers);

                IMModelUtil.getInstance().saveMenber(false, 2, groupId, memberList);
                iView.addSuccess(s);
            }

            @Override
            public void onFail(String msg) throws Exception {
                // On failure the server message goes to the view and the cached list is not
                // changed.
                iView.showAddFailed(msg);
            }
        });
    }
}
