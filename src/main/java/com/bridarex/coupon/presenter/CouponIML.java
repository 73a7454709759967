/*
 * Wraps each coupon network request. Every method builds an HttpTaskHandler around the response
 * type it expects and passes it, with the activity, to the ICouponNetwork implementation. The
 * handler's execute turns the finished task into one call on the CouponCallback. The methods
 * differ in when that call happens. The count and list loads call back only when handleResponse
 * succeeds. The family group load calls back either way. The other requests call back with the raw
 * code and message. Request context such as tab, type, coupon or selIndex is captured in the
 * handler and echoed back, so results can be routed without shared state.
 */
package com.bridarex.coupon.presenter;

import android.util.Log;

import com.bridarex.http.CouponNetworkImpl;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import org.json.JSONObject;

public class CouponIML{
    /**
     * Receives every result of this class. Parameters captured at request time are handed back
     * with the response so the receiver can tell which request finished.
     */
    interface CouponCallback{
        void getCouponNumsDelegate(String code,String msg,CouponNums nums,String tab);
        void getCouponListDelegate(String code,String msg,String tab,CouponList list);
        void giveCouponDelegate(String code,String msg,String type,CouponList.Coupon coupon,boolean share);
        void addCouponDelegate(String code,String msg);
        void getFamilyGroupDelegate(String code,String msg,FamilyGroupList list);
        void getCouponRechargeDelegate(String code,String msg,RechargeBean bean);
        void getCouponMessageListDelegate(boolean refresh,String code,String msg,CouponList list);
        void getCouponTryoutInfoDelegate(String code,String msg);
        void getCouponApplyEnableDelegate(String code,String msg);
    }
    /**
     * The callback may be null. Every handler checks it before use, and then the response is
     * dropped.
     */
    private CouponCallback callback = null;
    protected ActivityInterface activity = null;
    private SzyProtocolContract.ICouponNetwork Network = null;

    public CouponIML(CouponCallback backacllback, ActivityInterface activity) {
        this.callback = backacllback;
        this.activity = activity;
        // Each instance creates its own network implementation. All requests go through it with
        // the activity passed in here.
        Network = new CouponNetworkImpl();
    }


    /**
     * If handleResponse returns false, no callback is made, so the caller gets no signal for a
     * failed count request.
     */
    public void loadCouponNums(final String tab){
        HttpTaskHandler handler = new HttpTaskHandler(new ObjResponse<CouponNums>(CouponNums.class)) {
            @Override
            public void execute(HttpTask task) {
               ResponseWrapper wrapper = new ResponseWrapper(task);
               if(wrapper.handleResponse()){
                   CouponNums bean = (CouponNums) wrapper.getObject();
                   if(callback !=null){
                       callback.getCouponNumsDelegate(wrapper.asObjResponse().mCode,wrapper.asObjResponse().msg,bean,tab);
                   }
               }
            }
        };
        Network.getCouponNums(tab, handler, activity);
    }

    /**
     * Paging values travel as strings. A selIndex of "-1" is what the presenter sends for a first
     * or refreshed page.
     */
    public void loadCouponList(final String tab,final String pageSize,final String selIndex,final String pageIndex){
        HttpTaskHandler handler = new HttpTaskHandler(new ObjResponse<CouponList>(CouponList.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if(wrapper.handleResponse()){
                    CouponList bean = (CouponList) wrapper.getObject();
                    if(callback !=null){
                        callback.getCouponListDelegate(wrapper.asObjResponse().mCode,wrapper.asObjResponse().msg,tab,bean);
                    }
                }
            }
        };
        Network.getCouponList(tab, pageSize, selIndex, pageIndex, handler, activity);
    }

    public void giveCouponTo(final String phone,final String name,final String ed,final String type,final String familyId,final CouponList.Coupon coupon,final boolean share){
        HttpTaskHandler handler = new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                // The return value of handleResult is not checked, so giveCouponDelegate fires for
                // success and failure alike. type, coupon and share come back unchanged so the
                // receiver can decide whether to launch a share.
                wrapper.handleResult();
                if(callback !=null){
                    callback.giveCouponDelegate(wrapper.getResponse().mCode,wrapper.getResponse().msg,type,coupon,share);
                }
            }
        };
        // share is not sent to the server. It lives only in the handler and controls what the
        // callback's receiver does.
        Network.giveCoupon(phone,name,ed,type,familyId, handler, activity);
    }

    public void requestAddCoupon(final String code){
        HttpTaskHandler handler = new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                // As in giveCouponTo, the callback runs whatever the result, carrying the server's
                // code and message.
                wrapper.handleResult();
                if(callback !=null) {
                    callback.addCouponDelegate(wrapper.getResponse().mCode,wrapper.getResponse().msg);
                }
            }
        };

        Network.addCoupon(code, handler, activity);
    }

    public void loadFamilyGroup(final String cmingcode,final String cbabycode,final String cschoolid){
        HttpTaskHandler taskHandler = new HttpTaskHandler(new ObjResponse<FamilyGroupList>(FamilyGroupList.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper wrapper = new ResponseWrapper(httpTask);
                if(wrapper.handleResponse()){
                    FamilyGroupList list = (FamilyGroupList) wrapper.getObject();
                    if(callback !=null){
                        callback.getFamilyGroupDelegate(wrapper.asObjResponse().mCode,wrapper.asObjResponse().msg,list);
                    }
                } else {
                    if(callback !=null){
                        callback.getFamilyGroupDelegate(wrapper.asObjResponse().mCode,wrapper.asObjResponse().msg,null);
                    }
                }
            }
        };
        Network.getFamilyGroup(cmingcode, cbabycode, cschoolid, taskHandler, activity);
    }

    public void rechargeCoupon(final String couponno,final String resource,final String type){
        HttpTaskHandler taskHandler = new HttpTaskHandler(new OkResponse()) {

            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                // Neither handleResponse nor handleResult is called here; the code is read
                // straight from the response.
                OkResponse response = wrapper.getResponse();
                if(callback != null) {
                    RechargeBean bean = null;
                    // Only code "10000" leads to parsing the body into a RechargeBean labelled
                    // with the message. If the JSON parse throws, bean stays null and the callback
                    // still runs with the code.
                    if ("10000".equals(response.mCode)) {
                        try {
                            bean = RechargeBean.parse(new JSONObject(response.mBody.toString()));
                            bean.setLabel(response.msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callback.getCouponRechargeDelegate(response.mCode, response.msg, bean);
                }
            }
        };
        Network.getCouponRecharge(couponno, resource, type, taskHandler, activity);
    }

    public void checkCouponApplyEnable(final String couponno){
        HttpTaskHandler taskHandler = new HttpTaskHandler(new OkResponse()) {

            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if(callback != null) {
                    // The callback runs for every outcome; the receiver must interpret the code.
                    callback.getCouponApplyEnableDelegate(wrapper.getResponse().mCode, wrapper.getResponse().msg);
                }
            }
        };
        Network.getCouponApplyEnable(couponno, taskHandler, activity);
    }

    public void loadCouponMessageList(final String pageSize,final String selIndex,final String pageIndex){
        HttpTaskHandler taskHandler = new HttpTaskHandler(new ObjResponse<CouponList>(CouponList.class)) {

            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if(callback != null) {
                    // The object is read without first checking the result, and is handed on as it
                    // comes.
                    CouponList list = (CouponList) wrapper.getObject();
                    // The refresh flag comes from selIndex. For example, "-1" gives true and
                    // routes to onRefreshGetCouponMessageList, while any other value gives false
                    // and routes to onGetCouponMessageList.
                    callback.getCouponMessageListDelegate("-1".equals(selIndex), wrapper.asObjResponse().mCode, wrapper.asObjResponse().msg, list);
                }
            }
        };
        Network.getCouponMessageList(pageSize, selIndex, pageIndex, taskHandler, activity);
    }

    public void loadCouponTryoutInfo() {
        HttpTaskHandler taskHandler = new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                try {
                    Log.i("dev", "getCouponTryoutInfo SUCCESS");
                    ResponseWrapper wrapper = new ResponseWrapper(task);
                    if(callback != null) {
                        // The parsed object is discarded. If the body is not valid JSON, the
                        // exception skips to the catch and getCouponTryoutInfoDelegate is not
                        // called.
                        new JSONObject(wrapper.getResponse().mBody.toString());
                        callback.getCouponTryoutInfoDelegate(wrapper.getResponse().mCode, wrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Network.getCouponTryoutInfo(taskHandler, activity);
    }

}
