package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SchoolNetwork;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;

import java.util.List;

/**
 * Sends school-network requests and maps each outcome to one delegate method. Failures pass the
 * server code and message with null data; successes pass 10000 and an empty message.
 */
public class RecordLifeIML {
    private RecordLifeCallback callback = null;
    protected ActivityInterface activity = null;
    private SzyProtocolContract.ISchoolNetwork network = null;

    public interface RecordLifeCallback {
        void inviteFamilyDelegate(int type, String errorMsg, InviteFamily data);

        void clearNewMsgCntDelegate(int type, String errorMsg);

        void getPicCloudMonthAllDelegate(int type, String errorMsg, PicCloudMonth data, String filetype);

        void getPicCloudDelegate(int type, String errorMsg, PicCloudList data);

        void getAlbumDefaultLabel(int type, String error, RetAlbumDefaultLabel retAlbumDefaultLabel);
    }

    public RecordLifeIML(RecordLifeCallback callback, ActivityInterface activity){
        this.callback = callback;
        this.activity = activity;
        network = new SchoolNetwork();
    }

    public void inviteFamily(@NonNull final String mUserId, @NonNull final String babyid,
                             @NonNull final String identityid, @NonNull final String mobile,
                             final String childrenName, final String identityName){
        // With no callback, nothing is requested at all. The pick-up calls differ: they still hit
        // the network.
        if(callback != null){
            network.inviteFamily(mUserId,babyid,identityid,mobile, childrenName, identityName,
                    new IntegralRequestTask<InviteFamily>(InviteFamily.class) {
                        @Override
                        public void onTaskFailed(ResultBean2 result) {
                            callback.inviteFamilyDelegate(result.getCode(), result.getMsg(),null);
                        }

                        @Override
                        public void onResult(InviteFamily obj) {
                            // The identity id and name are not read from the response. They are
                            // copied from the request onto the result before it is handed on.
                            obj.setIdentityid(identityid);
                            obj.setIdentityName(identityName);
                            callback.inviteFamilyDelegate(10000, "", obj);
                        }

                        @Override
                        public boolean hasCanceled() {
                            // Reports the request as cancelled once the activity is null,
                            // destroyed or finishing.
                            return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                        }
                    },activity);
        }
    }

    public void clearNewMsgCnt(String mUserId){
        if(callback != null){
            network.clearNewMsgCnt(mUserId, new IntegralRequestTask(Object.class) {

                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.clearNewMsgCntDelegate(result.getCode(), result.getMsg());
                }

                @Override
                public void onResult(Object parser) {
                    callback.clearNewMsgCntDelegate(10000, "");
                }

                @Override
                public boolean hasCanceled() {
                    // This check counts fewer states as cancelled than the others do. A null
                    // activity is not cancelled here, and a finishing activity is not checked.
                    return activity != null && activity.isDestroyed();
                }
            },activity);
        }
    }

    public void getPicCloudMonthAll(@NonNull final int year, @NonNull final int month, @NonNull final String userId, final String fileType){
        if(callback != null){
            network.getPicCloudMonthAll(year, month, userId, fileType,new IntegralRequestTask<PicCloudMonth>(PicCloudMonth.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getPicCloudMonthAllDelegate(result.getCode(), result.getMsg(),null,null);
                }

                @Override
                public void onResult(PicCloudMonth obj) {

                    // Each record is stamped with the requested fileType. A null result or an
                    // empty list is passed through untouched.
                    List<PicCloudInfo> picCloudInfos = obj != null && obj.getRecordlist() != null ? obj.getRecordlist() : null;
                    if(picCloudInfos != null && picCloudInfos.size() > 0){
                        for(PicCloudInfo info : picCloudInfos){
                            info.setFiletype(fileType);
                        }
                    }

                    // fileType is also returned next to the data; the failure path passes null for
                    // it.
                    callback.getPicCloudMonthAllDelegate(10000, "", obj,fileType);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }

    public void getPicCloud(@NonNull final int year,@NonNull final int month, @NonNull final String userId, @NonNull final int pageNo,@NonNull final String fileType){
        if(callback != null){
            network.getPicCloud(year, month, userId, pageNo, fileType, new IntegralRequestTask<PicCloudList>(PicCloudList.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getPicCloudDelegate(result.getCode(), result.getMsg(),null);
                }

                @Override
                public void onResult(PicCloudList obj) {
                    callback.getPicCloudDelegate(10000,"",obj);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }

    /**
     * Follows the same pattern with no parameters. Note that the delegate is named
     * getAlbumDefaultLabel.
     */
    public void getAlbumDefaultLabel2(){
        if(callback != null){
            network.getAlbumDefaultLabel(new IntegralRequestTask<RetAlbumDefaultLabel>(RetAlbumDefaultLabel.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    callback.getAlbumDefaultLabel(result.getCode(), result.getMsg(),null);
                }

                @Override
                public void onResult(RetAlbumDefaultLabel obj) {
                    callback.getAlbumDefaultLabel(10000,"",obj);
                }

                @Override
                public boolean hasCanceled() {
                    return activity == null || activity.isDestroyed() || activity.getActivity().isFinishing();
                }
            },activity);
        }
    }
}
