/*
 * Chain node whose run asks the shared TaskPresenter to load the system config. A null presenter
 * skips it.
 */
package com.bridarex.utils.Command;

/**
 * @说明:系统配置相关信息命令
 *
 */

public class SysconfigCommand extends CommandNode {
	TaskPresenter mUserPresenter = null;
	public SysconfigCommand(TaskPresenter mUserPresenter){
		this.mUserPresenter = mUserPresenter;
	}
	@Override
	public void run() {
		if(mUserPresenter != null){
			mUserPresenter.getSystemConfig();
		}
	}

}
