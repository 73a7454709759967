/*
 * Last chain step in BabyTask; execute calls the presenter's loadStudentInfo, and does nothing
 * when the presenter is null.
 */
package com.bridarex.parent.usersystem.Command;

public class DocumentCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public DocumentCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            presenter.loadStudentInfo();
        }
    }
}
