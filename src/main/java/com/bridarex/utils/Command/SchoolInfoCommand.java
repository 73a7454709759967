/*
 * Chain node whose run requests school info through the shared TaskPresenter, passing the baby id
 * from the application's user manager.
 */
package com.bridarex.utils.Command;

import com.bridarex.base.SBApplication;

public class SchoolInfoCommand extends CommandNode {

    TaskPresenter mUserPresenter = null;
    public SchoolInfoCommand(TaskPresenter mUserPresenter){
        this.mUserPresenter = mUserPresenter;
    }
    @Override
    public void run() {
        if(mUserPresenter != null){
            mUserPresenter.getSchoolInfo(SBApplication.getUserManager().getBabyInfo().getBabyid());
        }
    }
}
