/*
 * Builds and drives the command chain for login, with one TaskPresenter shared by every node.
 * Nodes run in append order: baby list, baby-related info, system config, parent basics, an
 * optional guide list, then school info. StartTask runs only the first node, and the presenter's
 * callbacks start each following one.
 */
package com.bridarex.utils.Command;

import com.calvorix.base.XActivity;

/**
 * @说明:登录任务类
 *
 */

public class LoginTask implements ITaskContract.Task {
	
	private TaskPresenter mUserPresenter;
	private CommandLink mCommandLink = new CommandLink();
	private BabyListCommand mBabyListCommand;
	private BasicsCommand mBasicsCommand;
	private GuideCommand mGuideCommand;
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
	
	
	public TaskPresenter getUserPresenter(){
		return mUserPresenter;
	}
	
	public LoginTask(XActivity mXActivity,ITaskContract.View view,boolean userpwdLogin){
		// A null baby makes the presenter take its current baby from the application's user
		// manager.
		this.mUserPresenter = new TaskPresenter(mXActivity,mCommandLink,null);
		this.mUserPresenter.setLoginView(view);
		mBabyListCommand = new BabyListCommand(this.mUserPresenter);
		mCommandLink.addCommandNode(mBabyListCommand);
		mBabyRelatedCommand = new BabyRelatedCommand(this.mUserPresenter);
		mCommandLink.addCommandNode(mBabyRelatedCommand);
		mSysconfigCommand = new SysconfigCommand(this.mUserPresenter);
		mCommandLink.addCommandNode(mSysconfigCommand);
		mBasicsCommand = new BasicsCommand(this.mUserPresenter);
		mCommandLink.addCommandNode(mBasicsCommand);
		// Guide loading is added only when userpwdLogin is false. That gives six nodes instead of
		// five, which changes each progress step.
		if(!userpwdLogin){
			mGuideCommand = new GuideCommand(this.mUserPresenter);
			mCommandLink.addCommandNode(mGuideCommand);
		}
        mSchoolInfoCommand = new SchoolInfoCommand(this.mUserPresenter);
        mCommandLink.addCommandNode(mSchoolInfoCommand);
	}
}
