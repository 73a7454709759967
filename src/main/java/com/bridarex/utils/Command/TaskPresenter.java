/*
 * Carries out each step of a login or baby-switch command chain and collects the results. Every
 * get method sends one request through TaskIML. The matching Delegate callback stores the result
 * on code "10000" and calls taskProcess, which starts the chain's next node and reports progress
 * to the view. When no next node remains, the results go to the application's user manager and the
 * view is told of success. Any other code goes to taskError, which leaves the chain where it
 * stopped.
 */
package com.bridarex.utils.Command;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.GuideManager;
import com.bridarex.Push.PushTools;
import com.bridarex.base.SBApplication;
import com.quatevex.subscription.base.User.UserContract;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.GuideList;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.model.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.DocumentUtil;
import com.quatevex.subscription.utils.SPUtil;
import com.calvorix.base.XActivity;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.FLog;

import java.util.List;

/**
 * @说明:任务处理类
 *
 */

public class TaskPresenter implements ITaskContract.Presenter,TaskIML.Callback{
	
    private CommandLink mCommandLink = null;
    private TaskIML mLoginTaskIML = null;
    private ITaskContract.View mLoginView = null;
    private UserContract.MainView mMainView = null;

    /**
     * Results kept by the Delegate callbacks until saveAllBasicConfigInfo stores them once the
     * chain completes.
     */
    private BabyInfoList mBabyInfoList = null;
    private ParentBasicsInfo mParentBasicsInfo = null;
    private SystemConfig mSystemConfig = null;
    private BabyRelateInfo mBabyRelateInfo = null;
    private SchoolInfo mSchoolInfo = null;
    
    /**
     * Baby the steps act on. babyInList may replace it with the matching entry from the fetched
     * list.
     */
    private BabyInfo mCurBabyInfo = null;
    /**
     * Set only when the fetched list lacks mCurBabyInfo, and then to the list's first entry. When
     * set, it wins over mCurBabyInfo in later requests and in saveAllBasicConfigInfo.
     */
    private BabyInfo mBabyInfo;
    private XActivity mActivity;

    public TaskPresenter(XActivity mXActivity,CommandLink link,BabyInfo mBabyInfo){
        mLoginTaskIML = new TaskIML(this, mXActivity);
        this.mActivity = mXActivity;
        mCommandLink = link;
        // The parameter shadows the field, so only mCurBabyInfo is set here. Without a baby, the
        // user manager's current one is used.
        if(mBabyInfo != null){
        	mCurBabyInfo = mBabyInfo;
        }else{
        	 mCurBabyInfo = SBApplication.getUserManager().getBabyInfo();
        }
    }

    public void setLoginView(ITaskContract.View mView){
        this.mLoginView = mView;
    }
    
    public void setMainView(UserContract.MainView main){
    	this.mMainView = main;
    }

    /**
     * Prefers the fallback mBabyInfo, then mCurBabyInfo. With neither, no request is sent.
     */
    public void getBabyRelatedInfo(){
    	if(mBabyInfo == null){
    		if(mCurBabyInfo != null){
    			mLoginTaskIML.loadBabyRelatedInfo(mCurBabyInfo.getBabyuid(),mCurBabyInfo.getStudentid());
    		}
    	}else{
    		mLoginTaskIML.loadBabyRelatedInfo(mBabyInfo.getBabyuid(),mBabyInfo.getStudentid());
    	}
    }

    @Override
    public void getSchoolInfo(@NonNull String babyid) {
        // The size string comes from screen height. Up to 800 px gives "5", 801 to 1280 gives "4"
        // (e.g. 1080 px), and 1281 to 1920 gives "6". Zero, negative or taller heights keep "5".
        String size = "5";
        if (LocalDisplay.SCREEN_HEIGHT_PIXELS > 0 && LocalDisplay.SCREEN_HEIGHT_PIXELS <= 800) {
            size = "5";
        }
        else if (LocalDisplay.SCREEN_HEIGHT_PIXELS > 800 && LocalDisplay.SCREEN_HEIGHT_PIXELS <= 1280) {
            size = "4";
        }
        else if (LocalDisplay.SCREEN_HEIGHT_PIXELS > 1280 && LocalDisplay.SCREEN_HEIGHT_PIXELS <= 1920) {
            size = "6";
        }
    	// Student id and study status come from mBabyInfo, else from mCurBabyInfo, else an empty
    	// id with status "0".
    	if(mBabyInfo == null){
    		if(mCurBabyInfo != null) {
                mLoginTaskIML.loadSchoolInfo(mCurBabyInfo.getStudentid(), mCurBabyInfo.getStudystatus(), size);
            }else {
                mLoginTaskIML.loadSchoolInfo("","0", size);
            }
    	}else{
    		mLoginTaskIML.loadSchoolInfo(mBabyInfo.getStudentid(),mBabyInfo.getStudystatus(), size);
    	}
    }

    public void getBabyInfoList(){
        mLoginTaskIML.loadBabyInfoList();
    }

    public void getParentBasicsInfo(){
        mLoginTaskIML.loadParentBasicsInfo();
    }

    public void getSystemConfig(){
        mLoginTaskIML.loadSystemConfig();
    }
    
    /**
     * Reads the baby id from the user manager's stored baby rather than from mCurBabyInfo.
     */
    public void getGuideList(){
    	mLoginTaskIML.loadGuideList(SBApplication.getUserManager().getBabyInfo().getBabyid());
    }

    @Override
    public void getBabyRelatedInfoDelegate(String retCode, String msg, BabyRelateInfo mBabyRelateInfo) {
        // Code "100006" also advances the chain when getBabyInfoListDelegate has flagged an empty
        // baby list.
        if(retCode.equals("10000")){
            this.mBabyRelateInfo = mBabyRelateInfo;
            taskProcess();
            // The document load starts after the chain has advanced. Its result arrives through
            // getDocumentDelegate, which never calls taskProcess, so it stays outside the chain.
            if(DocumentUtil.getInstance().needLoadDocument(mBabyRelateInfo.getDocversion())){
                mLoginTaskIML.loadDocument();
            }
        }else if(SBApplication.isNoChild && "100006".equals(retCode)){
        	//如果没有关联宝宝,直接走下一步
        	taskProcess();
        }else {
            taskError(msg);
        }
    }
    
    /**
     * Moves the entry whose student id matches mCurBabyInfo, ignoring case, to the front: [A, B,
     * C] with a match at C becomes [C, A, B]. Nothing changes unless the current baby has a
     * babyuid and the list is non-empty.
     */
    public void sortBabyList(BabyInfoList mBabyInfoList){
    	if(mCurBabyInfo != null && !TextUtils.isEmpty(mCurBabyInfo.getBabyuid())
    			&& mBabyInfoList != null && mBabyInfoList.getBabyinfolist() != null && mBabyInfoList.getBabyinfolist().size() >0){
    		for(int i = 0;i<mBabyInfoList.getBabyinfolist().size();i ++){
    			if(mCurBabyInfo.getStudentid().equalsIgnoreCase(mBabyInfoList.getBabyinfolist().get(i).getStudentid()) && i !=0){
    				BabyInfo mCurrentBabyInfo = mBabyInfoList.getBabyinfolist().get(i);
    				mBabyInfoList.getBabyinfolist().remove(i);
    				mBabyInfoList.getBabyinfolist().add(0, mCurrentBabyInfo);
    			}
    		}
    	}
    }

    @Override
    public void getBabyInfoListDelegate(String retCode, String msg, BabyInfoList mBabyInfoList) {
        if(retCode.equals("10000")){
            this.mBabyInfoList = mBabyInfoList;
            List<BabyInfo> mBabyInfos = mBabyInfoList.getBabyinfolist();
            // Records in the application-wide isNoChild flag whether the list is empty, which
            // getBabyRelatedInfoDelegate reads.
            if (mBabyInfos != null && !mBabyInfos.isEmpty()) {
            	SBApplication.isNoChild = false;
            }else {
            	SBApplication.isNoChild = true;
			}
            if(mCurBabyInfo != null){
    			//如果切换宝宝没有找到 mCurBabyInfo ,默认为第一个宝宝.
    			if(!babyInList(mBabyInfoList)){
    				Log.i("zqr", "mCurBabyInfo 没在宝宝列表");
    				if(mBabyInfos != null && mBabyInfos.size() >0){
    					mBabyInfo = mBabyInfoList.getBabyinfolist().get(0);
    				}
    			}else{
    				Log.i("zqr", "mCurBabyInfo 在宝宝列表");
    			}
    	    }
            taskProcess();
        }else {
            taskError(msg);
        }
    }

    @Override
    public void getParentBasicsInfoDelegate(String retCode, String msg, ParentBasicsInfo mParentBasicsInfo) {
        if(retCode.equals("10000")){
            this.mParentBasicsInfo = mParentBasicsInfo;
            // With no babies, the document is loaded and the chain is cleared. The taskProcess
            // below then finds no next node and completes at once, skipping any later steps.
            if(mBabyInfoList == null || mBabyInfoList.getBabyinfolist() ==null || mBabyInfoList.getBabyinfolist().isEmpty()){
            	mLoginTaskIML.loadDocument();
                mCommandLink.finishLoginTask();
            }
            taskProcess();
        }else {
            taskError(msg);
        }
    }

    @Override
    public void getSchoolInfoDelegate(String retCode, String msg, SchoolInfo mSchoolInfo) {
        if(retCode.equals("10000")){
            this.mSchoolInfo = mSchoolInfo;
            taskProcess();
        }else {
            taskError(msg);
        }
    }

    @Override
    public void getNoStudentDelegate(String retCode, String msg) {
        // Advances the chain whatever retCode is.
        taskProcess();
    }

    @Override
    public void getSystemConfigDelegate(String retCode, String msg, SystemConfig mSystemConfig) {
        if(retCode.equals("10000")){
            this.mSystemConfig = mSystemConfig;
            // A non-empty download URL is kept under the "download" key, while an empty one is
            // only logged. The chain advances either way.
            if(TextUtils.isEmpty(mSystemConfig.getDownurl())){
                FLog.Err.e("GetDomain","Domain is Empty","");
            }else{
                Log.e("lhh", "cache Downurl：" + mSystemConfig.getDownurl());
                SPUtil downUrl = new SPUtil(mActivity);
                downUrl.record("download", mSystemConfig.getDownurl());
            }
            taskProcess();
        }else{
            taskError(msg);
        }
    }

    @Override
    public void getDocumentDelegate(String mCode,String mMsg, DocumentInfo mDocumentInfo) {
        if(mCode.equals("10000")) {
            DocumentUtil.getInstance().saveDocument(mDocumentInfo);
        }
    }

    @Override
    public void getGuideListDelegate(String mCode, String mMsg, GuideList mGuideList) {
    	// The chain advances even when the guide request fails. mMainView is notified only if
    	// setMainView was called.
    	if(mCode.equals("10000")) {
    		GuideManager.getInstance().setGuideList(mGuideList);
            if (mMainView != null){
            	mMainView.onGuideView();
            }
        }
    	taskProcess();
    }
    
    /**
     * Sorts first, then looks for an entry with the same babyuid and either the same student id
     * or, when the current study status is not "1", any student id. A match replaces mCurBabyInfo.
     * The caller ensures mCurBabyInfo is non-null. With a non-empty list, the stored "Key_Babyid"
     * is set empty.
     */
    private boolean babyInList(BabyInfoList mBabyInfoList){
	    sortBabyList(mBabyInfoList);
	    if(mBabyInfoList != null && mBabyInfoList.getBabyinfolist() != null && mBabyInfoList.getBabyinfolist().size() >0){
	    	Remember.getString("Key_Babyid", "");
	    	Remember.putString("Key_Babyid", "");
	    	for(BabyInfo tempBabyInfo:mBabyInfoList.getBabyinfolist()){
                if((mCurBabyInfo.getBabyuid().equals(tempBabyInfo.getBabyuid()) && TextUtils.equals(mCurBabyInfo.getStudentid(), tempBabyInfo.getStudentid()))
                        || (mCurBabyInfo.getBabyuid().equals(tempBabyInfo.getBabyuid()) && !"1".equals(mCurBabyInfo.getStudystatus()))){
	    				mCurBabyInfo = tempBabyInfo;
	    				Log.i("zqr", "改变 studentid= "+mCurBabyInfo.getStudentid());
	    				return true;
	    		}else{
	    		Log.i("zqr", "改变1");
                }
	    	}
	    }
	    return false;
    }
	    
    /**
     * Publishes every collected result to the user manager. mBabyInfo takes precedence over
     * mCurBabyInfo as the current baby.
     */
    private void saveAllBasicConfigInfo(){
        SBApplication.getUserManager().setParentBasicsInfo(mParentBasicsInfo);
        SBApplication.getUserManager().setBabyInfoList(mBabyInfoList);
        SBApplication.getUserManager().setSystemConfig(mSystemConfig);
        SBApplication.getUserManager().setBabyRelateInfo(mBabyRelateInfo);
        SBApplication.getUserManager().setSchoolInfo(mSchoolInfo);
        Log.i("zqr", "saveAllBasicConfigInfo mBabyInfo="+mBabyInfo);
        if(mBabyInfo != null){
        	SBApplication.getUserManager().setBabyInfo(mBabyInfo);
        }else if(mCurBabyInfo != null){
        	SBApplication.getUserManager().setBabyInfo(mCurBabyInfo);
        }
        
    }

    private void taskProcess(){
        if(mCommandLink.process() == CommandLink.COMMAND_COMPLEAD){
        	PushTools.updateDevice();
        	 UserInfo mUserInfo = SBApplication.getUserManager().getUserInfo();
             // Without a view or user info, the steps after updateDevice are skipped, including
             // saving the results.
             if(mLoginView != null && mUserInfo != null){
                 mLoginView.taskProcess(100);
                 mUserInfo.setLogin(true);
                 saveAllBasicConfigInfo();
                 mLoginView.taskSuccess();
                 
             }
           
        }else {
            if(mLoginView != null){
                // Reports the share of nodes started so far, e.g. 40 after two of five.
                mLoginView.taskProcess(mCommandLink.getProcess());
            }
        }
    }
    
    /**
     * Only notifies the view. The chain is not advanced, so no later node runs.
     */
    private void taskError(String msg){
        if(mLoginView != null){
            mLoginView.taskError(msg);
        }
    }

    @Override
    public void netError() {
        taskError("网络异常");
    }
}
