/*
 * Chain node whose run asks the shared TaskPresenter for the guide list. A null presenter skips
 * it.
 */
package com.bridarex.utils.Command;

/**
 * @说明:导航列表相关信息命令
 *
 */

public class GuideCommand extends CommandNode {

	TaskPresenter mUserPresenter = null;
	public GuideCommand(TaskPresenter mUserPresenter){
		this.mUserPresenter = mUserPresenter;
	}
	@Override
	public void run() {
		if(mUserPresenter != null){
			mUserPresenter.getGuideList();
		}
	}
}
