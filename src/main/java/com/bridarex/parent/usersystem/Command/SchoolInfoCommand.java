/*
 * Chain step that requests school information for the currently selected baby.
 */
package com.bridarex.parent.usersystem.Command;

import com.bridarex.parent.usersystem.UserManager;

public class SchoolInfoCommand extends TaskCommand {

    TaskPresenter presenter =null;

    public SchoolInfoCommand(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        if(presenter != null){
            // The student id is read from UserManager when the step runs, not when it is built,
            // and is passed as the getSchoolInfo argument.
            presenter.getSchoolInfo(UserManager.getInstance().getCurrentBaby().getStudentid());
        }
    }
}
