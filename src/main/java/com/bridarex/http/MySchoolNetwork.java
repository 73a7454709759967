/*
 * Implements the school-membership calls: checking join info, joining a class, listing my schools,
 * and reading or cancelling an application. Each public method builds an XMNewRequestParam for
 * "/school/manage" with its own command number and version, adds its fields, and passes it with
 * the caller's listener to HttpManager.request. The private mock methods each start a new thread,
 * wait three seconds, build a canned ObjResponse with code "10000", and post the listener call to
 * the main looper. No state is shared between calls.
 */
package com.bridarex.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bridarex.school.model.MySchool;
import com.bridarex.school.model.ReviewDetailInfo;
import com.bridarex.school.model.SchoolCheckInfo;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

import java.util.ArrayList;
import java.util.List;

public class MySchoolNetwork implements SzyProtocolContract.IMySchoolNewwork{
    private final boolean enabled= false;

    /**
     * The id goes under one of two keys, chosen by joinMode. The other key is still sent, as an
     * empty string. Because the test uses ==, a null joinMode takes the final branch.
     */
    @Override
    public void checkJoinInfo(String babyUuid, String classId, JoinMode joinMode, @NonNull AbstractHttpTaskListener httpTaskListener) {

        // Command 10052 is shared by all three join modes. Only the field layout below differs
        // between them.
        XMNewRequestParam param = new XMNewRequestParam("/school/manage", 10052, "v1.0");
        //根据不同加入方式设置参数
        if (JoinMode.SCAN == joinMode){
            // 扫码加入 classuuid 字段
            param.put("classuuid", classId);
            // SCAN and the default branch fill the same fields. For example, classId "A1" gives
            // classuuid="A1" and classid="".
            param.put("classid", "");
            param.put("babyuid",babyUuid);

        }else if(JoinMode.REAPPLY ==joinMode){
            // 重新申请 classid 字段
            param.put("classuuid", "");
            // REAPPLY is the only mode that sends the id as classid. For example, classId "A1"
            // gives classuuid="" and classid="A1".
            param.put("classid", classId);
            param.put("babyuid",babyUuid);
        }else{
            // 申请加入 用classuuid
            param.put("classuuid", classId);
            param.put("classid", "");
            param.put("babyuid",babyUuid);
        }
        HttpManager.request(param, httpTaskListener);

    }

    /**
     * Unlike checkJoinInfo, this always sends the class id under classid, with remarkName sent as
     * remark and command 10053.
     */
    @Override
    public void joinSchool(String babyUuid,String classId, String remarkName, @NonNull AbstractHttpTaskListener httpTaskListener) {
        XMNewRequestParam param = new XMNewRequestParam("/school/manage", 10053, "v1.0");
        param.put("classid",classId);
        param.put("remark",remarkName);
        param.put("babyuid",babyUuid);
        HttpManager.request(param, httpTaskListener);

    }

    /**
     * This call uses version "v2.0", while the other calls here use "v1.0".
     */
    @Override
    public void getMySchool(int arraysize, int arrayindex, int filterstate, AbstractHttpTaskListener httpTaskListener) {
        XMNewRequestParam param = new XMNewRequestParam("/school/manage", 10056, "v2.0");
        // Page size is fixed at 25. The caller's arraysize goes out as pageindex, arrayindex as
        // selindex, and filterstate as status.
        param.put("number",25);
        param.put("pageindex",arraysize);
        param.put("selindex",arrayindex);
        param.put("status",filterstate);
        HttpManager.request(param,httpTaskListener);

    }

    /**
     * The review id is sent under the key verifyid with command 10054.
     */
    @Override
    public void getReviewDetail(int reviewID,AbstractHttpTaskListener httpTaskListener) {
        XMNewRequestParam param = new XMNewRequestParam("/school/manage", 10054, "v1.0");
        param.put("verifyid",reviewID);
        HttpManager.request(param,httpTaskListener);

    }

    /**
     * This uses the same verifyid key as getReviewDetail but command 10057, so the id identifies
     * the application being cancelled.
     */
    @Override
    public void cancelApply(int mid, AbstractHttpTaskListener httpTaskListener) {
           XMNewRequestParam param = new XMNewRequestParam("/school/manage",10057,"v1.0");
           param.put("verifyid",mid);
           HttpManager.request(param,httpTaskListener);
    }


    /**
     * Sleeping happens on a new thread so the three-second delay does not block the caller. If
     * that thread is interrupted, the stack trace is printed and the listener is never called.
     */
    private void mockCheckJoinInfoFail(final AbstractHttpTaskListener httpTaskListener){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    final ObjResponse objResponse = new ObjResponse(Void.class);
                    objResponse.mCode = "10000";
                    objResponse.msg = "checkJoinInfoMock fail";
                    // A Handler on the main looper makes the listener run on the main thread
                    // rather than on the worker thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is checked for null before the call, so a missing
                            // listener is simply skipped.
                            if (httpTaskListener!=null){
                                httpTaskListener.onResult("");
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The listener is always handed an ObjResponse whose obj is a newly built, default
     * SchoolCheckInfo.
     */
    private void mockCheckJoinInfo(@NonNull final AbstractHttpTaskListener httpTaskListener){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // The class literal is passed into the ObjResponse constructor along with the
                    // generic type.
                    final ObjResponse<SchoolCheckInfo> objResponse = new ObjResponse<SchoolCheckInfo>(SchoolCheckInfo.class);
                    objResponse.mCode = "10000";
                    objResponse.msg = "checkJoinInfoMock fail";
                    SchoolCheckInfo schoolCheckInfo = new SchoolCheckInfo(); // SchoolCheckInfo has no sample-data form
                    objResponse.obj = schoolCheckInfo;

                    // As in the other mock methods, the result is posted to the main looper so the
                    // listener runs on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpTaskListener!=null){
                                httpTaskListener.onResult(objResponse);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * The listener receives an ObjResponse typed to Void, with obj explicitly set to null.
     */
    private void mockJoinSchool(@NonNull final AbstractHttpTaskListener httpTaskListener){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    final ObjResponse objResponse = new ObjResponse(Void.class);
                    objResponse.mCode = "10000";
                    objResponse.msg = "joinSchoolMock fail";
                    objResponse.obj = null;

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpTaskListener!=null){
                                httpTaskListener.onResult(objResponse);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Builds a MySchool with nine sample School entries and five StateSelect entries, then
     * delivers it on the main thread after three seconds.
     */
    private void mockMySchool(@NonNull final AbstractHttpTaskListener httpTaskListener){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    final ObjResponse<MySchool> objResponse = new ObjResponse<MySchool>(MySchool.class);
                    MySchool mySchool = new MySchool();
                    List<MySchool.School> schoolList= new ArrayList<>();
                    // The fourth constructor argument here takes values from 1 to 5. These are the
                    // same numbers used as the first argument of the StateSelect entries below.
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝（可切换）","6120170418140103216",1,312321,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01（可切换）","6120170415142109740",2,2222,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",3,33333,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",4,111,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",3,99,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",3,888,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",4,2211,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",3,1122,"示例幼儿园01",""));
                    schoolList.add(new MySchool.School("小一班（年级: 小班）","宝宝01","",5,1123,"示例幼儿园01",""));
                    mySchool.setSchoollist(schoolList);
                    List<MySchool.StateSelect> applyList = new ArrayList<>();
                    // There are five entries, numbered 1 to 5. Entries 1–2 carry "3" as their
                    // second argument, and entries 3–5 carry "2".
                    applyList.add(new MySchool.StateSelect(1,"3","已入学"));
                    applyList.add(new MySchool.StateSelect(2,"3","已毕业"));
                    applyList.add(new MySchool.StateSelect(3,"2","审核中"));
                    applyList.add(new MySchool.StateSelect(4,"2","审核不通过"));
                    applyList.add(new MySchool.StateSelect(5,"2","待确认加入"));
                    mySchool.setApplylist(applyList);

                    objResponse.mCode = "10000";
                    objResponse.msg = "joinSchoolMock fail";
                    objResponse.obj = mySchool;

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpTaskListener!=null){
                                httpTaskListener.onResult(objResponse);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The listener is handed an ObjResponse whose obj is a ReviewDetailInfo built with the
     * constructor argument true.
     */
    private void mockReviewDetail(final AbstractHttpTaskListener httpTaskListener){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    final ObjResponse<ReviewDetailInfo> objResponse = new ObjResponse<ReviewDetailInfo>(ReviewDetailInfo.class);
                    objResponse.mCode = "10000";
                    objResponse.msg = "joinSchoolMock fail";
                    ReviewDetailInfo reviewDetail = new ReviewDetailInfo(true);
                    objResponse.obj = reviewDetail;

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (httpTaskListener!=null){
                                httpTaskListener.onResult(objResponse);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
