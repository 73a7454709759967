package com.bridarex.utils.Command;

import com.bridarex.model.BabyInfo;
import com.calvorix.base.XActivity;

/**
 * @说明: 意见反馈命令: with no feedback topic configured, the settings page loads the system config
 * (which holds the topic id), as JumpRulePro's feedback jump does with a SysconfigCommand; the
 * user taps again once it has loaded.
 */
public class FeedbackCommand extends SysconfigCommand {

	public FeedbackCommand(XActivity activity, CommandLink link, BabyInfo babyInfo) {
		super(new TaskPresenter(activity, link, babyInfo));
	}
}
