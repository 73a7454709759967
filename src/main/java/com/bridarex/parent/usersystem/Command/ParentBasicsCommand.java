/*
 * Chain step that asks the presenter for the parent's basic info when executed; it is a no-op if
 * constructed with a null presenter.
 */
package com.bridarex.parent.usersystem.Command;

public class ParentBasicsCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public ParentBasicsCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            presenter.getParentBasicsInfo();
        }
    }
}
