/*
 * Chain step that asks the presenter to load the system configuration when executed, skipping the
 * call if its presenter is null.
 */
package com.bridarex.parent.usersystem.Command;

public class SystemConfigCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public SystemConfigCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            presenter.getSystemConfig();
        }
    }
}
