package com.bridarex.parent.base.inter;

import com.bridarex.model.Task.LoginEveryDaysTask;

/**
 * 每日登录任务
 */

public interface ILoginEveryDaysTaskCallBack {
    //显示学情汇报右下角积分
    public void showIntegralToast(LoginEveryDaysTask taskInfo);
    //直接显示录音对话框
    public void callBack(LoginEveryDaysTask taskInfo);
}
