/*
 * Builds BabyTask instances whose views turn task results into SignalBus signals, and refreshes
 * the baby list through a direct request. createLoginTask reports on the "Login" channel with
 * TaskState codes 0 for success, 1 for error and 2 for progress, as used here. createTask reports
 * on "ChangeBaby" and marks each state with whether a user triggered it. Neither method starts the
 * task, so callers must call startTask themselves. refreshBabyList posts AddBabyFinalBean events
 * before the request, after success and on failure.
 */
package com.bridarex.parent.usersystem.Command;

import com.bridarex.Push.PushTools;
import com.bridarex.baby.BabyBean;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.event.AddBabyFinalBean;
import com.bridarex.parent.event.AddBabyFinalChangeBabyBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.utils.Upload.UploadManager2;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.utils.LogUtil;

public class TaskFactory {


    /**
     * No baby info is passed and bTriggerByUser is false; isSkip alone decides whether the guide
     * list step is included.
     */
    public static ITaskContract.Task createLoginTask(ActivityInterface activity,boolean isSkip){
        ITaskContract.Task task = new BabyTask(activity, new ITaskContract.View() {
            @Override
            public void taskSuccess() {
                SignalBus.dispatch(new Signal("Login", new TaskState(0, 0, "")));
                SBApplication.getInstance().resetIntegralTaskParam();
            }

            @Override
            public void taskError(String error) {
                // Unlike createTask's view, the error text reaches listeners here.
                SignalBus.dispatch(new Signal("Login", new TaskState(1, 0, error)));
            }

            @Override
            public void taskProcess(int process) {
                // Each progress value from the task is forwarded as state 2.
                SignalBus.dispatch(new Signal("Login", new TaskState(2, process, "")));
            }
        },null,isSkip);
        return task;

    }


    /**
     * Baby switches made through this entry are always marked as not user-triggered.
     */
    public static ITaskContract.Task createChangeBabyTask(ActivityInterface activity, BabyInfo babyInfo) {
        return createTask(activity,babyInfo,false);
    }

    public static ITaskContract.Task createTask(ActivityInterface activity, final BabyInfo babyInfo, final boolean bTriggerByUser){

        // A state-2 signal with zero progress goes out before the task is even built, so listeners
        // learn a switch has begun.
        SignalBus.dispatch(new Signal("ChangeBaby", new TaskState(2, 0, "")));
        // Resets the cached is_goto_see flag to false each time a change task is created.
        AppParams.getInstance().getParamsCache().put("is_goto_see", false);
        // isSkip is passed as true, so the guide list step is never added to this chain.
        ITaskContract.Task task = new BabyTask(activity, new ITaskContract.View() {
            @Override
            public void taskSuccess() {
                LogUtil.error("Task", "dev taskSuccess mbabyinfo= " + String.valueOf(babyInfo));
                // Pending uploads are cleared only when the whole chain succeeds.
                UploadManager2.getInstance().clearTasks();
                TaskState state = new TaskState(0, 0, "");
                state.setChangeBaby(bTriggerByUser);
                SignalBus.dispatch(new Signal("ChangeBaby", state));
                SBApplication.getInstance().resetIntegralTaskParam();
            }
            @Override
            public void taskError(String error) {
                // The error text is dropped; listeners see only state 1 and the trigger flag.
                TaskState state = new TaskState(1, 0, "");
                state.setChangeBaby(bTriggerByUser);
                SignalBus.dispatch(new Signal("ChangeBaby", state));
            }

            // Progress is ignored for baby switches; only the state-2 signal sent before
            // construction marks the start.
            @Override
            public void taskProcess(int process) {

            }

        },babyInfo,true,bTriggerByUser);


        return task;
    }


    /**
     * Announces the refresh with state 2, fetches the baby list, sorts and stores it, then posts
     * state 0 with the added baby on success or state 1 on failure.
     */
    public static void refreshBabyList(final BabyBean babybeanadd, final String strBabyId){
        MessageUtil.post(new AddBabyFinalBean(null, 2, strBabyId));
        HttpManager.requestPostingToMainThread(new XMNewRequestParam("/family/baby/list", 1343, "v4.0"),
                new ParseTaskListener<BabyInfoList>(BabyInfoList.class) {
                    @Override
                    public void onResult(BabyInfoList object) {
                        // sortBabyList reports whether the list holds a student; with none,
                        // no_child_list is sent and the m105 check is skipped.
                        boolean bhasstudent= UserPresenter.sortBabyList(object);
                        UserManager.getInstance().setBabyInfoList(object);
                        if(!bhasstudent){
                            MessageUtil.sendMessage4(new HandlerMessage("no_child_list"));
                        }else{
                            // The comparison ignores case, so the add_baby_add_parent message is
                            // sent for any casing of m105.
                            if("m105".equalsIgnoreCase(PushTools.extra)) {
                                MessageUtil.sendMessage4(new HandlerMessage("add_baby_add_parent", null,null));
                            }
                        }

                        // Both events are posted on every successful result, whichever message
                        // branch ran.
                        MessageUtil.post(new AddBabyFinalBean(babybeanadd, 0, strBabyId));
                        MessageUtil.post(new AddBabyFinalChangeBabyBean(babybeanadd));

                    }
                    @Override
                    public void onTaskError(ResultBean2 result) {
                        super.onTaskError(result);
                        MessageUtil.post(new AddBabyFinalBean(null, 1, strBabyId));
                    }
                    @Override
                    public boolean hasCanceled() {
                        // The request is never treated as cancelled, whatever happens to the
                        // caller.
                        return false;
                    }
                });
    }
}
