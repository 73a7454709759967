/*
 * Static factory that returns either a login task or a baby-switch task behind ITaskContract.Task.
 * Each call builds a fresh command chain and presenter.
 */
package com.bridarex.utils.Command;

import com.bridarex.model.BabyInfo;
import com.calvorix.base.XActivity;

/**
 * @说明: 工厂类生产命令
 *
 */

public class TaskFactory {
	public static ITaskContract.Task createLoginTask(XActivity mXActivity,ITaskContract.View view,boolean userpwdLogin){
		return new LoginTask(mXActivity,view,userpwdLogin);
	}
	
	public static ITaskContract.Task createChangeBabyTask(XActivity mXActivity,ITaskContract.View view,BabyInfo mBabyInfo){
		return new ChangeBabyTask(mXActivity,view,mBabyInfo);
	}
}
