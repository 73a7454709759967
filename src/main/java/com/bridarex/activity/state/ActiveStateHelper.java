/*
 * Tracks whether the app counts as active through an in-memory "is_active" flag in the shared
 * params cache, which reads as true until something writes it. Screens call markActiveOnResume and
 * markInactiveOnPause from their lifecycle, in an activity form and a contract-view form. Both
 * forms first apply the same gate: no dialog showing, class name not in the blocked list, and a
 * logged-in user. The view form also requires a MainActivity to be held by the UI manager. Blocked
 * screens therefore never flip the flag, while markActive sets it with no gate.
 */
package com.bridarex.activity.state;

import android.util.Log;

import com.bridarex.ding.DingActivity;
import com.bridarex.base.params.AppParams;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;
import com.bridarex.parent.base.contract.BaseParentContract;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.activity.RechargeActivity2;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.video.VideoActivity;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.List;

public class ActiveStateHelper {
    /**
     * Fully qualified class names whose lifecycle calls never change the flag. addBlockedActivity
     * creates the list lazily, but the constructor always fills it, so the isLegal checks never
     * see null.
     */
    private List<String> blockedActivityNames;

    private static ActiveStateHelper instance;

    public static synchronized ActiveStateHelper getInstance() {
        if(instance == null) {
            instance = new ActiveStateHelper();
        }
        return instance;
    }

    /**
     * Seeds the ten built-in exempt screens; callers can add more later through addBlockedActivity
     * or addBlockedActivities.
     */
    public ActiveStateHelper() {
        List<String> blockedNames = new ArrayList<>();
        blockedNames.add(HotStartActivity.class.getName());
        blockedNames.add(LauncherActivity.class.getName());
        blockedNames.add(LoginActivity.class.getName());
        blockedNames.add(ChatActivity.class.getName());
        blockedNames.add(RechargeActivity2.class.getName());
        blockedNames.add(DingActivity.class.getName());
        blockedNames.add(O2OPayActivtiy.class.getName());
        blockedNames.add(VideoActivity.class.getName());
        blockedNames.add(ScannerQRCodeActivity.class.getName());
        blockedNames.add(SyncDataActivity.class.getName());
        addBlockedActivities(blockedNames);
    }

    public void addBlockedActivity(String activityName) {
        if(blockedActivityNames == null) {
            blockedActivityNames = new ArrayList<>();
        }
        // Duplicates are ignored, so a name added twice is stored once.
        if(!blockedActivityNames.contains(activityName)) {
            blockedActivityNames.add(activityName);
        }
    }

    public void markActiveOnResume(BaseParentActivity activity){
        // Any exception thrown in this block is swallowed, leaving the flag as it was.
        try {
            ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
            // A missing value counts as active, so before any pause has been recorded the write
            // below is skipped.
            Boolean isActive = paramsStore.getMemoryOrDefault("is_active",true);
            // Only a change from inactive to active on a permitted screen writes the flag; an
            // already active flag or a gated-out screen only logs.
            if(isLegalActivity(activity)&&!isActive) {
                paramsStore.putMemory("is_active", true);
                Log.e("ParentSchoolHelper","onResume   entity:  "+"ParentSchoolHelper"+"  getMessageTabRedPoint");
            }else{
                Log.e("ParentSchoolHelper","onResume   isLegal(context):  "+"ParentSchoolHelper"+"  getMessageTabRedPoint ："+isLegalActivity(activity));
            }
        }catch (Exception e){
        }
    }

    public void markInactiveOnPause(BaseParentActivity activity) {
        // The flag is cleared only when the pausing screen passes the gate and AppUtils reports
        // that it is not the app's top activity.
        if(isLegalActivity(activity)&&!AppUtils.isAppTopActivity(activity)) {
            AppParams.getInstance().getParamsCache().putMemory("is_active", false);
        }
    }

    public boolean isLegalActivity(BaseParentActivity activity) {
        // All three conditions must hold; a screen with a dialog open, a blocked screen or a
        // logged-out user leaves the flag untouched.
        return !hasDialogShowing(activity) && !blockedActivityNames.contains(activity.getClass().getName())
                &&UserManager.getInstance().getUserInfo().isLogin();
    }

    public void markInactiveOnPause(BaseParentContract.IView view) {
        if(isLegalView(view)&&!AppUtils.isAppTopActivity(view.getContext())) {
            AppParams.getInstance().getParamsCache().putMemory("is_active", false);
        }
    }

    public void markActiveOnResume(BaseParentContract.IView view) {
        try {
            ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
            Boolean isActive = paramsStore.getMemoryOrDefault("is_active",true);
            if(isLegalView(view)&&!isActive) {
                paramsStore.putMemory("is_active", true);
                Log.e("ParentSchoolHelper","onResume   entity:  "+"ParentSchoolHelper"+"  getMessageTabRedPoint");
            }else{
                Log.e("ParentSchoolHelper","onResume   isLegal(context):  "+"ParentSchoolHelper"+"  getMessageTabRedPoint ："+isLegalView(view));
            }
        }catch (Exception e){
        }
    }


    public boolean isLegalView(BaseParentContract.IView view) {
        // Same gate as isLegalActivity plus a MainActivity lookup in the UI manager; without a
        // MainActivity the view form never changes the flag. The blocked list is matched against
        // the view's own class name.
        return null!=UIBaseConfig.getManager().getActivity(MainActivity.class)&&!hasDialogShowing(view) && !blockedActivityNames.contains(view.getClass().getName())
                &&UserManager.getInstance().getUserInfo().isLogin();
    }

    private boolean hasDialogShowing(BaseParentActivity activity) {
        return activity.haveDialogShowing();
    }

    private boolean hasDialogShowing(BaseParentContract.IView view) {
        return view.haveDialogShowing();
    }

    /**
     * Forces the flag to true with no gate, unlike markActiveOnResume.
     */
    public void markActive() {
        AppParams.getInstance().getParamsCache().putMemory("is_active", true);
    }

    public void addBlockedActivities(List<String> activityNames) {
        // Null or empty input is a no-op.
        if(activityNames != null && !activityNames.isEmpty()) {
            for (String s : activityNames) {
                addBlockedActivity(s);
            }
        }
    }

}
