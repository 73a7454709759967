/*
 * Chain node whose run asks the shared TaskPresenter to load the parent basics info. A null
 * presenter skips it.
 */
package com.bridarex.utils.Command;

/**
 * @说明:父母相关信息命令
 *
 */

public class BasicsCommand extends CommandNode {
	TaskPresenter mUserPresenter = null;
	public BasicsCommand(TaskPresenter mUserPresenter){
		this.mUserPresenter = mUserPresenter;
	}
	@Override
	public void run() {
		if(mUserPresenter != null){
			mUserPresenter.getParentBasicsInfo();
		}
	}
}
