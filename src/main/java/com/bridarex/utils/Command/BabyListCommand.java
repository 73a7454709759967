/*
 * Chain node whose run asks the shared TaskPresenter to load the baby list. A null presenter skips
 * the call.
 */
package com.bridarex.utils.Command;

/**
 * @说明:宝宝列表命令
 *
 */

public class BabyListCommand extends CommandNode {
	TaskPresenter mUserPresenter = null;
	public BabyListCommand(TaskPresenter mUserPresenter){
		this.mUserPresenter = mUserPresenter;
	}
	@Override
	public void run() {
		if(mUserPresenter != null){
			mUserPresenter.getBabyInfoList();
		}
	}

}
