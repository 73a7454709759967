/*
 * Chain step that, when executed, asks the shared presenter to fetch the baby list, and does
 * nothing if its presenter is null.
 */
package com.bridarex.parent.usersystem.Command;

public class BabyInfoCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public BabyInfoCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
           presenter.getBabyInfoList();
        }
    }
}
