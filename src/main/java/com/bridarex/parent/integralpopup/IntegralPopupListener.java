/*
 * Turns a reported integral task success into up to two queued PopupManager popups, then asks the
 * topmost live activity to show them. reportIntegralSuccess scans the task's rewards. Type 1 and
 * type 2 rewards fill the integral and care scores, and the first type 7 reward is kept for a
 * lottery popup. It then finds the top activity, sets a subtitle for one task number, and queues
 * the score popup before the reward popup. It returns without any popup when the activity stack or
 * reward list is empty, or when every activity is finishing.
 */
package com.bridarex.parent.integralpopup;

import android.app.Activity;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.activity.BaseParentListActivity;
import com.bridarex.parent.popup.PopupManager;
import com.quatevex.common.integral.bean.IntegralAndCareBean;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.integral.inter.IntegralTaskUiListener;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.Stack;

public class IntegralPopupListener implements IntegralTaskUiListener {
    @Override
    public void reportIntegralSuccess(IntegralTaskBean mTaskObject) {
        LogUtil.error("PopupManager", "应该展示全局弹窗-" + mTaskObject.getTask().getTitle());
        // The stack is checked before any reward is read, so nothing is built when no activity
        // exists.
        if (CollectionUtils.isEmpty(UIBaseConfig.getManager().getActivityStack())) {
            return;
        }

        if (CollectionUtils.isEmpty(mTaskObject.getTask().getRewards())) {
            return;
        }

        int size = mTaskObject.getTask().getRewards().size();
        LogUtil.error("PopupManager", "应该展示全局弹窗- 奖励的条数：" + size);
        IntegralAndCareBean mIntegralAndCareBean = new IntegralAndCareBean();
        mIntegralAndCareBean.setTitle(mTaskObject.getTask().getTitle());
        IntegralTaskBean.TaskBean.RewardBean rewardBean = null;
        // Flag set to 1 by the first type 7 reward; reward types other than 1, 2 and 7 fall
        // through the switch untouched.
        int isExitDraw = 0;
        // Scores are only written while blank, so the first non-blank data of each type wins. For
        // example, rewards [type 1 "10", type 7 A, type 1 "20", type 7 B] give integral "10", care
        // blank, and rewardBean A.
        for (int index = 0; index < size; index++) {
            switch (mTaskObject.getTask().getRewards().get(index).getRewardType()) {
                case 1:
                    if (StringUtils2.isBlank(mIntegralAndCareBean.getIntegralScore())) {
                        mIntegralAndCareBean.setIntegralScore(mTaskObject.getTask().getRewards().get(index).getRewardData());
                    }
                    break;
                case 7:
                    // only the first lottery reward is shown
                    if (isExitDraw == 0) {
                        isExitDraw = 1;
                        rewardBean = mTaskObject.getTask().getRewards().get(index);
                    }
                    break;
                case 2:
                    if (StringUtils2.isBlank(mIntegralAndCareBean.getCareScore())) {
                        mIntegralAndCareBean.setCareScore(mTaskObject.getTask().getRewards().get(index).getRewardData());
                    }
                    break;
            }
        }

        // The popups need a live activity, so an activity stack holding only finishing activities
        // ends the method here.
        Activity activity = getTopActivity();

        if (activity == null) {
            LogUtil.info("PopupManager", " ***********获取到的 activity == null");
            return;
        }

        fillSubTitle(mTaskObject, mIntegralAndCareBean);

        showIntegralPopup(mIntegralAndCareBean, activity, mTaskObject.getTask().getTaskNumber());

        showRewardPopup(mTaskObject.getTask().getTaskNumber(), rewardBean, activity);
    }

    private void fillSubTitle(IntegralTaskBean mTaskObject, IntegralAndCareBean mIntegralAndCareBean) {
        // Only this exact task number gets the task tip as subtitle; all other tasks leave the
        // subtitle unset.
        if ("jzrw000011".equals(mTaskObject.getTask().getTaskNumber())) {
            mIntegralAndCareBean.setSubTitle(mTaskObject.getTask().getTip());
        }
    }

    private Activity getTopActivity() {
        Stack<Activity> activities = UIBaseConfig.getManager().getActivityStack();
        if (CollectionUtils.isEmpty(activities)) {
            return null;
        }

        // Walks from the top of the stack (the last element) downward. For example, [A, B, C] with
        // C finishing returns B.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }

        return null;
    }

    private void showIntegralPopup(IntegralAndCareBean mIntegralAndCareBean, Activity activity, String taskNumber) {
        // The score popup is queued when at least one of the two scores is non-blank.
        if (!StringUtils2.isBlank(mIntegralAndCareBean.getCareScore())||!StringUtils2.isBlank(mIntegralAndCareBean.getIntegralScore())) {
           // 这里使用优先级来进行指定
            LogUtil.info("PopupManager", " *********** 需要添加一个积分关爱的积分弹窗-taskNumber=" +
                    taskNumber);
            // Each supported base activity type queues the popup and then calls showPopuWindow; an
            // activity of any other type gets nothing queued or shown.
            if( activity instanceof BaseParentActivity) {
                LogUtil.info("PopupManager", " ***********BaseParentActivity IntegralTaskUiListenerImp()-"+activity);
                PopupManager.getInstance().addPagePopup("S0006",  mIntegralAndCareBean, 270);
                ((BaseParentActivity)activity).showPopuWindow();
            }else if(activity instanceof BaseParentListActivity){
                LogUtil.info("PopupManager", " ***********BaseParentListActivity IntegralTaskUiListenerImp()"+activity);
                PopupManager.getInstance().addPagePopup("S0006",  mIntegralAndCareBean, 270);
                ((BaseParentListActivity)activity).showPopuWindow();
            }else if(activity instanceof com.bridarex.base.ui.BaseActivity) {
                LogUtil.info("PopupManager", " ***********BaseActivity IntegralTaskUiListenerImp()"+activity);
                PopupManager.getInstance().addPagePopup("S0006",  mIntegralAndCareBean, 270);
                ((com.bridarex.base.ui.BaseActivity)activity).showPopuWindow();
            }
        } else {
            LogUtil.info("PopupManager", " *********** 积分关爱的积分弹窗- 条件不足");
        }
    }

    private void showRewardPopup(String taskNumber, IntegralTaskBean.TaskBean.RewardBean rewardBean, Activity activity) {

        if (rewardBean != null) {
            // A lottery reward with blank data is dropped, so only the score popup, if any, is
            // shown.
            if (StringUtils2.isBlank(rewardBean.getRewardData())) {
                LogUtil.info("PopupManager", " *********** 奖励的积分弹窗- 条件不足");
                return;
            }
            // 这里使用优先级来进行指定
            rewardBean.setTaskNumber(taskNumber);
            LogUtil.info("PopupManager", " *********** 需要添加一个抽奖的积分弹窗-taskNumer=" + taskNumber);
            // The task number is stamped onto the reward bean before it is queued, so the popup
            // receives it along with the reward.
            if( activity instanceof BaseParentActivity) {
                LogUtil.info("PopupManager", " ***********BaseParentActivity IntegralTaskUiListenerImp()-"+activity);
                PopupManager.getInstance().addPagePopup("S00012", rewardBean, 270);
                ((BaseParentActivity)activity).showPopuWindow();
            }else if(activity instanceof BaseParentListActivity){
                LogUtil.info("PopupManager", " ***********BaseParentListActivity IntegralTaskUiListenerImp()"+activity);
                PopupManager.getInstance().addPagePopup("S00012", rewardBean, 270);
                ((BaseParentListActivity)activity).showPopuWindow();
            }else if(activity instanceof com.bridarex.base.ui.BaseActivity) {
                LogUtil.info("PopupManager", " ***********BaseActivity IntegralTaskUiListenerImp()"+activity);
                PopupManager.getInstance().addPagePopup("S00012", rewardBean, 270);
                ((com.bridarex.base.ui.BaseActivity)activity).showPopuWindow();
            }
        } else {
            LogUtil.info("PopupManager", " *********** 奖励的积分弹窗- 条件不足");
        }
    }
}
