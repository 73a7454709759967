/*
 * Fetches group and address-list data from the server and reports each result through a callback.
 * The five list queries share one shape: build an XMNewRequestParam with a path and version v1.0,
 * add the query values, and send it with HttpManager.requestPostingToMainThread. A
 * ParseTaskListener then parses the body into the given info class. A parsed result goes to
 * IDataCallBack.onSuccess, and an error goes to onFail with the server code and message.
 * Invite-share data takes a separate path, through the InvitedFamilyNetWork held in the network
 * field and a MainThreadCallback.
 */
package com.bridarex.addressbook.network;

import com.bridarex.addressbook.bean.info.AddressBookInfo;
import com.bridarex.addressbook.bean.info.BabyGroupInfo;
import com.bridarex.addressbook.bean.info.ClassGroupInfo;
import com.bridarex.addressbook.bean.info.RelativeInfo;
import com.bridarex.addressbook.bean.info.TemporaryGroupInfo;
import com.bridarex.addressbook.contract.AddressBookContract;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyNetWork;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.im.chat.value.ChatPayload;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.IDataCallBack;

import org.greenrobot.eventbus.EventBus;

public class AddressBookModel extends BaseParentModel implements AddressBookContract.Model {
    /**
     * Created with the model and reused by every fetchInviteFamilyShareInfo call.
     */
    private  InvitedFamilyInterface.INetWork network = new InvitedFamilyNetWork();

    @Override
    public void getRelativesGroup(String studentId, final IDataCallBack dataCallBack) {
    // Sends the value under the key childid although the argument is called studentId. The key for
    // this value differs across these requests: childid, studentId and studentid.
    XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/relativegroup/groupbychildid", "v1.0");
        param.put("childid", studentId);
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<RelativeInfo>(RelativeInfo.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(RelativeInfo relativeInfo) {
                dataCallBack.onSuccess(relativeInfo);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                // The base error handling runs first, and then the caller gets the server code and
                // message; each listener below uses the same order.
                super.onTaskError(resultBean2);
                dataCallBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getBabyGroup(final String studentId,final IDataCallBack dataCallBack) {
        XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/studentgroupinfo", "v1.0");
        param.put("studentId", studentId);
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<BabyGroupInfo>(BabyGroupInfo.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(BabyGroupInfo babyGroupInfo) {
                dataCallBack.onSuccess(babyGroupInfo);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                super.onTaskError(resultBean2);
                // Code 3301 gets extra handling. A ChatPayload for this student is posted on the
                // default EventBus, and the message is blanked, so onFail still fires but with an
                // empty message. studentId is final so the anonymous listener can use it.
                if(3301 == resultBean2.getCode()){
                    EventBus.getDefault().post(new ChatPayload(studentId));
                    resultBean2.setMsg("");
                }
                dataCallBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getClassGroup( final IDataCallBack dataCallBack) {
        // Takes no arguments and adds no query values; the path itself carries a fixed number.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup/10528", "v1.0");
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<ClassGroupInfo>(ClassGroupInfo.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(ClassGroupInfo classGroupInfo) {
                dataCallBack.onSuccess(classGroupInfo);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                super.onTaskError(resultBean2);
                dataCallBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getTemporaryGroup(int type, String schoolId, String studentId, final IDataCallBack dataCallBack) {
        XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/temporarygroup/grouplistbyparent", "v1.0");
        // The type argument is sent as pageno, so type 1 sends pageno 1.
        param.put("pageno", type);
        param.put("schoolid", schoolId);
        param.put("studentid", studentId);
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<TemporaryGroupInfo>(TemporaryGroupInfo.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(TemporaryGroupInfo temporaryGroupInfo) {
                dataCallBack.onSuccess(temporaryGroupInfo);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                super.onTaskError(resultBean2);
                dataCallBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getTeacherAndPartent(String schoolId, String studentId, final IDataCallBack dataCallBack) {
        // Unlike getTemporaryGroup, this request sends no page value.
        XMNewRequestParam param = new XMNewRequestParam("/im/addresslist/forparent", "v1.0");
        param.put("schoolid", schoolId);
        param.put("studentid", studentId);
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<AddressBookInfo>(AddressBookInfo.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(AddressBookInfo addressBookInfo) {
                dataCallBack.onSuccess(addressBookInfo);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                super.onTaskError(resultBean2);
                dataCallBack.onFail(resultBean2.getCode(), resultBean2.getMsg());
            }
        });
    }

    @Override
    public void getInviteFamilyShareInfo(int type, String relative,String childId,String studentName,HttpTaskHandler handler) {
    }

    /**
     * Takes the same values as getInviteFamilyShareInfo but answers through a MainThreadCallback
     * instead of a raw handler.
     */
    public void fetchInviteFamilyShareInfo(int type, String relative,String childId,String studentName,MainThreadCallback callback) {
        // The handler parses the response into an InvitedFamilyShareInfo through ObjResponse. The
        // anonymous class can use callback because it is effectively final.
        network.getInviteFamilyShareInfo(type, relative, childId, studentName, new HttpTaskHandler(new ObjResponse(InvitedFamilyShareInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);

                // Only the exact code string 10000 counts as success. Any other code, including
                // null, goes to dispatchFail with the message from the object response. The cast
                // relies on the parsed object being an InvitedFamilyShareInfo, as set by the
                // ObjResponse above.
                if("10000".equals(wrapper.getCode())){
                    InvitedFamilyShareInfo object = (InvitedFamilyShareInfo) wrapper.getObject();
                    callback.dispatchSuccess(object);
                }else{
                    callback.dispatchFail(wrapper.asObjResponse().msg);
                }

            }
        });
    }
}
