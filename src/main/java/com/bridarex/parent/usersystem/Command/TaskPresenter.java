/*
 * Runs the login data-loading steps for a parent account and decides when login is complete. Each
 * get method asks TaskIML to load one piece of data. TaskIML sends the result back through the
 * matching delegate method, which stores it in a field and calls dispatchTaskState. That method
 * asks the TaskChain whether every step is done, and either reports progress to the view or saves
 * all stored data into UserManager and reports success. The baby list should load before
 * getBabyRelatedInfo, because that method checks the current baby against the stored list.
 * Failures go to view.taskError.
 */
package com.bridarex.parent.usersystem.Command;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.GuideManager;
import com.bridarex.Push.PushTools;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.model.StudentListModel;
import com.bridarex.model.DocumentInfo;
import com.bridarex.model.GuideList;
import com.bridarex.parent.event.ChangeBabyNotAtListState;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.usersystem.listener.LoginListener;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.PreferenceHelper;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.List;

public class TaskPresenter implements ITaskContract.Presenter, TaskIML.Callback {
    /**
     * The chain whose getState and getProgress decide, in dispatchTaskState, whether to report
     * progress or finish; it is cleared when the parent has no babies.
     */
    private TaskChain loginState = null;
    private TaskIML taskModel = null;
    private ITaskContract.View view = null;

    /**
     * The baby passed to the constructor, or UserManager's current baby; isCurBabyInList replaces
     * it with the matching list entry, so it then carries the studentid from the server list.
     */
    private BabyInfo curBabyInfo = null;
    private BabyRelateInfo babyRelateInfo;
    private SchoolInfo schoolInfo;
    private BabyInfoList babyInfoList;
    private ParentBasicsInfo parentBasicsInfo;
    private SystemConfig systemConfig;
    /**
     * Set only when the current baby is missing from the loaded list and no baby switch is in
     * progress; when set it wins over curBabyInfo for loads and for saveBasicConfig.
     */
    private BabyInfo babyInfo;
    /**
     * True while switching to another baby; it changes how getBabyRelatedInfoDelegate and
     * getBabyInfoListDelegate treat a missing baby.
     */
    private boolean isChangeBaby;

    private LoginListener loginListener;

    /**
     * The presenter passes itself as TaskIML's callback, so every load result comes back through
     * the delegate methods below.
     */
    public TaskPresenter(ActivityInterface iActivity, TaskChain taskChain, BabyInfo babyInfo) {
        taskModel = new TaskIML(this, iActivity);
        loginState = taskChain;

        if (babyInfo != null) {
            curBabyInfo = babyInfo;
        } else {
            curBabyInfo = UserManager.getInstance().getCurrentBaby();
        }

    }

    public void setView(ITaskContract.View view) {
        this.view = view;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void getBabyRelatedInfo() {
        // 当无孩信息时，启动应用时如依然有孩的相关信息，说明用户被踢出(踢出家庭组信息需做相关处理)
        if (AppParams.getInstance().getParamsCache().getBoolean("is_nochild", false)) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
                LogUtil.error("Task", "cache current baby is babyUid = " + UserManager.getInstance().getCurrentBaby().getBabyuid());
                LogUtil.error("gjl", "踢出家庭组信息 - taskpresenter - ");
                MessageUtil.sendMessage4(new HandlerMessage("family_kick_out"));
            } else {
                LogUtil.error("Task", "cache current baby is no ....");
            }
            dispatchTaskState();
        } else {
            if (null != curBabyInfo && !TextUtils.isEmpty(curBabyInfo.getBabyuid())) {
                if (!isCurBabyInList(babyInfoList)) {
                    LogUtil.error("Task", "cache current baby is babyName = " + UserManager.getInstance().getCurrentBaby().getNickname());
                    MessageUtil.sendMessage4(new HandlerMessage("family_kick_out"));
                }
            }
            if (null == babyInfo) {
                if (null != curBabyInfo) {
                    taskModel.loadBabyRelatedInfo(curBabyInfo.getBabyuid(), curBabyInfo.getStudentid());
                    LogUtil.error("1344", "baby info 1344 task presenter mCurBabyInfo babyUid = " + curBabyInfo.getBabyuid() + ",,studentId = " + curBabyInfo.getStudentid());
                }
            } else {
                taskModel.loadBabyRelatedInfo(babyInfo.getBabyuid(), babyInfo.getStudentid());
                LogUtil.error("1344", "baby info 1344 task presenter mBabyInfo babyUid = " + babyInfo.getBabyuid() + ",,studentId = " + babyInfo.getStudentid());
            }

        }
    }

    @Override
    public void getSchoolInfo(@NonNull String studentId) {
        // Maps the screen's long side to a level string, e.g. 1080 gives "4" and 1920 gives "6";
        // 0, negative values and anything above 1920 keep the default "5".
        int longSide = DisplayUtils2.longSide;
        String screenlevel = "5";
        if (longSide > 0
                && longSide <= 800) {
            screenlevel = "5";
        } else if (longSide > 800
                && longSide <= 1280) {
            screenlevel = "4";
        } else if (longSide > 1280
                && longSide <= 1920) {
            screenlevel = "6";
        }
        // babyInfo wins over curBabyInfo; with neither, an empty studentid and status "0" are
        // sent.
        if (null == babyInfo) {
            if (null != curBabyInfo) {
                taskModel.loadSchoolInfo(curBabyInfo.getStudentid(),
                        curBabyInfo.getStudystatus(), screenlevel);
            } else {
                taskModel.loadSchoolInfo("", "0", screenlevel);
            }
        } else {
            taskModel.loadSchoolInfo(babyInfo.getStudentid(), babyInfo.getStudystatus(), screenlevel);
        }
    }

    @Override
    public void getBabyInfoList() {
        taskModel.loadBabyInfoList();
    }

    @Override
    public void getParentBasicsInfo() {
        taskModel.loadParentBasicsInfo();
    }

    @Override
    public void getSystemConfig() {
        taskModel.loadSystemConfig();
    }

    /**
     * The result is not stored: success and error both just advance the chain.
     */
    public void loadStudentInfo() {
        new StudentListModel().loadStudentList(new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                onStudentInfoLoaded((StudentInfoBean) object);
            }

            public void onStudentInfoLoaded(StudentInfoBean studentInfoBean) {
                dispatchTaskState();
            }

            @Override
            public void onError(int errorCode, String msg) {
                dispatchTaskState();
            }
        });
    }

    @Override
    public void getGuideList() {
        // Uses UserManager's current baby, not curBabyInfo or babyInfo, so it sees whatever the
        // saved current baby is at call time.
        taskModel.loadGuideList(UserManager.getInstance().getCurrentBaby().getStudentid());
    }

    @Override
    public void getBabyRelatedInfoDelegate(String code, String msg, BabyRelateInfo babyRelateInfo) {
        // Only "10000" counts as success in every delegate here. The document load started after
        // dispatch reports to getDocumentDelegate, which saves it but never dispatches.
        if (code.equals("10000")) {
            this.babyRelateInfo = babyRelateInfo;
            dispatchTaskState();
            if (DocumentManager.getInstance().needsUpdate(
                    babyRelateInfo.getDocversion())) {
                // 请求更新协议
                taskModel.loadDocument();
            }
        } else if (isChangeBaby && "100006".equals(code)) {
            MessageUtil.sendMessage3("no_child_list");
            showError(msg);
        } else if (AppParams.getInstance().getParamsCache().getBoolean("is_nochild", false) && "100006".equals(code)) {
            dispatchTaskState();
        } else {
            showError(msg);
        }
    }

    @Override
    public void getBabyInfoListDelegate(String code, String msg, BabyInfoList babyInfoList) {
        if (code.equals("10000")) {
            this.babyInfoList = babyInfoList;
            List<BabyInfo> babyInfoLists = babyInfoList.getBabyinfolist();
            // True for a null or empty list; getBabyRelatedInfo and getBabyRelatedInfoDelegate
            // read this flag later.
            AppParams.getInstance().getParamsCache().putBoolean("is_nochild", null == babyInfoLists
                    || babyInfoLists.isEmpty());

            // If the current baby is absent, a baby switch posts ChangeBabyNotAtListState, reports
            // an error and returns without dispatching. Otherwise the first list entry, if any,
            // becomes babyInfo.
            if (null != curBabyInfo) {
                if (isCurBabyInList(babyInfoList)) {
                    Log.i("zqr", "mCurBabyInfo 在宝宝列表");
                } else {
                    Log.i("zqr", "mCurBabyInfo 没在宝宝列表 isChangeBaby = " + isChangeBaby);
                    if (isChangeBaby) {
                        MessageUtil.post(new ChangeBabyNotAtListState(curBabyInfo));
                        showError("");
                        return;
                    } else {
                        if (babyInfoList.getBabyinfolist().size() > 0) {
                            babyInfo = babyInfoList.getBabyinfolist().get(0);
                        }
                    }
                }
            }

            dispatchTaskState();
        } else {
            showError(msg);
        }
    }

    /**
     * A list entry matches when its babyuid equals curBabyInfo's and the studentids are equal or
     * either one is blank. For example, current "u1"/"" and entry "u1"/"s9" match, and curBabyInfo
     * becomes that entry with "s9". Before scanning it writes empty baby ids to Remember and to
     * the params cache. A null or empty list gives false. Callers check that curBabyInfo is
     * non-null first.
     */
    private boolean isCurBabyInList(BabyInfoList mbabyInfoList) {
        if (null != mbabyInfoList && mbabyInfoList.getBabyinfolist().size() > 0) {
            // 判断当前宝宝是否在宝宝列表
            Remember.putString("Key_Babyid", "");
            Core.getInstance().getParamsCacheManager()
                    .putString("baby_id", "");
            boolean t = false;
            for (BabyInfo info : mbabyInfoList.getBabyinfolist()) {
                if ((curBabyInfo.getBabyuid().equals(info.getBabyuid())
                        && TextUtils.equals(curBabyInfo.getStudentid(), info.getStudentid())) || (curBabyInfo.getBabyuid().equals(info.getBabyuid())
                        && StringUtils2.isBlank(curBabyInfo.getStudentid())) || (curBabyInfo.getBabyuid().equals(info.getBabyuid())
                        && StringUtils2.isBlank(info.getStudentid()))) {
                    t = true;
                    curBabyInfo = info;
                    Log.i("zqr", "改变 studentid= " + curBabyInfo.getStudentid());
                    break;
                } else {
                    Log.i("zqr", "改变1");
                    // The loop breaks on the first match, so t ends true only if some entry
                    // matched.
                    t = false;
                }
            }
            return t;
        }
        return false;
    }

    @Override
    public void getParentBasicsInfoDelegate(String code, String msg, ParentBasicsInfo parentBasicsInfo) {
        if (code.equals("10000")) {
            this.parentBasicsInfo = parentBasicsInfo;
            // With no babies loaded yet, or an empty list, the document is fetched and the chain
            // is cleared before dispatching.
            if (null == babyInfoList ||
                    null == babyInfoList.getBabyinfolist() ||
                    babyInfoList.getBabyinfolist().isEmpty()) {
                // 请求更新协议
                taskModel.loadDocument();
                loginState.clear();
            }
            dispatchTaskState();
        } else {
            showError(msg);
        }
    }

    @Override
    public void getSchoolInfoDelegate(String code, String msg, SchoolInfo schoolInfo) {
        if (code.equals("10000")) {
            this.schoolInfo = schoolInfo;
            dispatchTaskState();
        } else {
            showError(msg);
        }
    }

    @Override
    public void getNoStudentDelegate(String code, String msg) {
        // Advances the chain whatever the code is.
        dispatchTaskState();
    }

    @Override
    public void getSystemConfigDelegate(String code, String msg, SystemConfig systemConfig) {
        if (code.equals("10000")) {
            this.systemConfig = systemConfig;
            // An empty download URL is only logged; the step still counts as done.
            if (TextUtils.isEmpty(systemConfig.getDownurl())) {
                FLog.Err.e("GetDomain", "Domain is Empty",
                        "");
            } else {
                Log.e("DownUrl", "cache Downurl：" + systemConfig.getDownurl());
                SBApplication.getInstance();
                Context context = Core.getContext();
                PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                // Cached under the "download" key of PreferenceHelper.
                preferenceHelper.putString("download", systemConfig.getDownurl());
            }
            dispatchTaskState();
        } else {
            showError(msg);
        }
    }

    @Override
    public void getDocumentDelegate(String code, String msg, DocumentInfo documentInfo) {
        // A failure is dropped without an error or a dispatch, because this load runs beside the
        // chain.
        if (code.equals("10000")) {
            DocumentManager.getInstance().saveDocumentInfo(documentInfo);
        }
    }

    @Override
    public void getGuideListDelegate(String code, String msg, GuideList guideList) {
        // The listener is notified only on success, but the chain advances even on failure.
        if (code.equals("10000")) {
            GuideManager.getInstance().setGuideList(guideList);
            if (loginListener != null) {
                loginListener.onGuideView();
            }
        }
        dispatchTaskState();
    }

    /**
     * Clears ModelInfoManager, then copies every stored result into UserManager. A result that
     * never arrived is passed as null. babyInfo wins over curBabyInfo as the current baby.
     */
    private void saveBasicConfig() {
        ModelInfoManager.getInstance().clear();

        UserManager.getInstance().setParentInfo(parentBasicsInfo);
        UserManager.getInstance().setBabyInfoList(babyInfoList);
        UserManager.getInstance().setSystemConfig(systemConfig);
        UserManager.getInstance().setBabyRelateInfo(babyRelateInfo);
        UserManager.getInstance().setSchoolInfo(schoolInfo);


        Log.i("zqr", "saveAllBasicConfigInfo mBabyInfo=" + babyInfo);
        if (null != babyInfo) {
            LogUtil.error("Task", "whb saveAllBasicConfigInfo mbabyinfo= " + babyInfo);
            UserManager.getInstance().setCurrentBaby(babyInfo);
        } else if (null != curBabyInfo) {
            LogUtil.error("Task", "whb saveAllBasicConfigInfo2 mbabyinfo= " + babyInfo);
            UserManager.getInstance().setCurrentBaby(curBabyInfo);
        }

    }

    /**
     * Every successful delegate ends here. When the chain is complete, push device and token sync
     * always run. Saving, the login flag and taskSuccess happen only if both a view and a UserInfo
     * exist.
     */
    private void dispatchTaskState() {
        // 1003: 所有任务已完成
        if (loginState.getState() == 1003) {
            PushTools.updateDevice();
            PushTools.syncPushTokens();
            // 设置出是登录状态
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (null != view && null != userInfo) {
                view.taskProcess(100);
                userInfo.setLogin(true);
                saveBasicConfig();
                view.taskSuccess();
            }
        } else {
            if (null != view) {
                view.taskProcess(loginState.getProgress());
            }
        }
    }

    /**
     * Without a view, errors are silently dropped.
     */
    private void showError(String msg) {
        if (null != view) {
            view.taskError(msg);
        }
    }


    @Override
    public void netError() {
        showError("网络异常");
    }

    public boolean isChangeBaby() {
        return isChangeBaby;
    }

    /**
     * Must be set before the loads start to affect how the delegates handle a missing baby.
     */
    public void setChangeBaby(boolean changeBaby) {
        isChangeBaby = changeBaby;
    }
}
