/*
 * Builds and drives the command chain used when switching to another baby. The constructor creates
 * one TaskPresenter bound to this chain and to the chosen baby. It then appends five nodes: baby
 * list, parent basics, baby-related info, system config and school info. StartTask runs only the
 * first node, and the presenter's callbacks start each following node as results arrive.
 */
package com.bridarex.utils.Command;

import com.bridarex.model.BabyInfo;
import com.calvorix.base.XActivity;

/**
 * @说明:切换宝宝任务类
 *
 */

public class ChangeBabyTask implements ITaskContract.Task {
	
	private TaskPresenter mUserPresenter;
	private CommandLink mCommandLink = new CommandLink();
	private BabyListCommand mBabyListCommand;
	private BasicsCommand mBasicsCommand;
	private BabyRelatedCommand mBabyRelatedCommand;
	private SysconfigCommand mSysconfigCommand;
    private SchoolInfoCommand mSchoolInfoCommand;

	@Override
	public void StartTask() {
		if(mCommandLink != null){
			mCommandLink.startTask();
		}
	}
	@Override
	public void StopTask() {
		if(mCommandLink != null){
			mCommandLink.finishLoginTask();
		}
	}
	
	public ChangeBabyTask(XActivity mXActivity,ITaskContract.View view,BabyInfo mBabyInfo){
		mUserPresenter = new TaskPresenter(mXActivity,mCommandLink,mBabyInfo);
		mUserPresenter.setLoginView(view);
		mBabyListCommand = new BabyListCommand(mUserPresenter);
		mCommandLink.addCommandNode(mBabyListCommand);
		mBasicsCommand = new BasicsCommand(mUserPresenter);
		// Parent basics comes second here. With an empty baby list, its callback clears the chain
		// and the task completes before the related-info node runs.
		mCommandLink.addCommandNode(mBasicsCommand);
		mBabyRelatedCommand = new BabyRelatedCommand(mUserPresenter);
		mCommandLink.addCommandNode(mBabyRelatedCommand);
		mSysconfigCommand = new SysconfigCommand(mUserPresenter);
		mCommandLink.addCommandNode(mSysconfigCommand);
        mSchoolInfoCommand = new SchoolInfoCommand(mUserPresenter);
        mCommandLink.addCommandNode(mSchoolInfoCommand);
	}

}
