/*
 * Chain step that asks the presenter for the guide list; BabyTask adds it only when skipping is
 * off and a student id exists.
 */
package com.bridarex.parent.usersystem.Command;

public class GuideListCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public GuideListCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            presenter.getGuideList();
        }
    }
}
