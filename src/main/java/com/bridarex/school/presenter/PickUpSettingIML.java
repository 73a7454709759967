/*
 * Wraps the pick-up network requests and forwards each server answer to one PickUpSettingCallback:
 * the person list, invite content, safety document, adding and cancelling pick-up persons, and the
 * family members. Each method builds an HttpTaskHandler with a response parser, ObjResponse for a
 * typed body or OkResponse for a bare status, and passes it with the activity to PickUpNetwork. In
 * execute the handler reads the code and message from a ResponseWrapper. The callback is checked
 * for null when the answer arrives, so a null callback just drops answers.
 */
package com.bridarex.school.presenter;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.PickUpNetwork;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.model.FamilyMember;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetFamilyMember;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.model.RetSafetyDocument;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.List;

public class PickUpSettingIML {
    /**
     * Created in the constructor as a PickUpNetwork; every request goes through it.
     */
    private SzyProtocolContract.IPickUpSetting network = null;
    /**
     * Handed to every network call alongside the handler.
     */
    protected ActivityInterface activity = null;
    private PickUpSettingCallback callback;

    public interface PickUpSettingCallback {
        void onGetPickUpPersonList(String code, String msg, RetPickUpPersonList content);

        void onGetInviteContent(String code, String msg, RetInviteContent content, PickUpPerson pickUpPerson);

        void onGetSafetyDocument(String code, String msg, RetSafetyDocument content);

        void onAddPickUpPerson(String code, String msg);

        void onCancelPickUp(String code, String msg);

        void onFamilyMemberList(String code, String msg, List<FamilyMember> content);
    }


    public PickUpSettingIML(PickUpSettingCallback callback, ActivityInterface activity) {
        this.network = new PickUpNetwork();
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * pageNo is sent unchanged and is not returned with the answer, so the caller must track which
     * page it asked for.
     */
    public void getPickUpPersonList(final int pageNo){
        network.getPickPersonList(pageNo, new HttpTaskHandler(new ObjResponse<>(RetPickUpPersonList.class)){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    // The cast matches the RetPickUpPersonList class given to ObjResponse, and the
                    // object is passed on unchecked together with the code and message from the
                    // same response.
                    RetPickUpPersonList ret = (RetPickUpPersonList) response.getObject();
                    callback.onGetPickUpPersonList(response.asObjResponse().mCode, response.asObjResponse().msg,ret);
                }
            }
        }, activity);
    }

    /**
     * pickUpPerson is not sent to the server; the closure carries it and hands it back with the
     * answer, so the caller can tell which person the invite content belongs to.
     */
    public void getInviteContent(int cardtype, String familyId, String pid, String requester, String requesterId, final PickUpPerson pickUpPerson){
        network.getInviteInstallInfo(cardtype, familyId, pid, requester, requesterId, new HttpTaskHandler(new ObjResponse<>(RetInviteContent.class)){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    RetInviteContent ret = (RetInviteContent) response.getObject();
                    callback.onGetInviteContent(response.asObjResponse().mCode, response.asObjResponse().msg,ret,pickUpPerson);
                }
            }
        }, activity);
    }

    public void addPickUpPerson(List<String> pids) {
        // OkResponse carries no body, so only the code and message are read, through getResponse
        // rather than asObjResponse.
        network.addPickUpPerson(pids, new HttpTaskHandler(new OkResponse()){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    callback.onAddPickUpPerson(response.getResponse().mCode, response.getResponse().msg);
                }
            }
        }, activity);
    }

    public void cancelPickUp(String pickpid) {
        network.cancelPickUp(pickpid, new HttpTaskHandler(new OkResponse()){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    callback.onCancelPickUp(response.getResponse().mCode, response.getResponse().msg);
                }
            }
        }, activity);
    }

    public void getFamilyMemberList(){
        network.getFamilyMemberList( new HttpTaskHandler(new ObjResponse<>(RetFamilyMember.class)){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    RetFamilyMember ret = (RetFamilyMember) response.getObject();
                    // RetFamilyMember is unwrapped to its user list; a null body gives the
                    // callback a null list instead of throwing.
                    callback.onFamilyMemberList(response.asObjResponse().mCode, response.asObjResponse().msg, ret == null ? null : ret.getUsers());
                }
            }
        }, activity);
    }

    public void getSafetyDocument(){
        // Same pattern as the person list, typed as RetSafetyDocument.
        network.getSafetyDocument(new HttpTaskHandler(new ObjResponse<>(RetSafetyDocument.class)){
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                if(callback != null) {
                    RetSafetyDocument ret = (RetSafetyDocument) response.getObject();
                    callback.onGetSafetyDocument(response.asObjResponse().mCode, response.asObjResponse().msg,ret);
                }
            }
        }, activity);
    }
}
