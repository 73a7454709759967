/*
 * Chain step that asks the presenter for the current baby's related information when executed,
 * doing nothing if it was built with a null presenter.
 */
package com.bridarex.parent.usersystem.Command;

public class BabyRelatedCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public BabyRelatedCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            presenter.getBabyRelatedInfo();
        }
    }
}
