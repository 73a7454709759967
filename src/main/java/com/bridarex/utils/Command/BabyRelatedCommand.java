/*
 * Chain node whose run asks the shared TaskPresenter for the current baby's related info. A null
 * presenter skips it.
 */
package com.bridarex.utils.Command;

/**
 * @说明:宝宝相关信息命令
 *
 */

public class BabyRelatedCommand extends CommandNode {

	TaskPresenter mUserPresenter = null;
	public BabyRelatedCommand(TaskPresenter mUserPresenter){
		this.mUserPresenter = mUserPresenter;
	}
	@Override
	public void run() {
		if(mUserPresenter != null){
			mUserPresenter.getBabyRelatedInfo();
		}
	}
}
