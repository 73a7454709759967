/*
 * Groups the MVP interfaces for the task commit screen; the model and presenter add nothing to
 * their base interfaces, and the view adds one call that takes a visibility flag.
 */
package com.bridarex.parent.childtask.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public class ChildTaskCommitContract {
    public interface IView extends IBaseParentView {
    void synchronousClassVisibility(boolean isVisible);
    }

    public interface IModel extends IBaseParentModel {

    }

    public interface IPresenter extends IBaseParentPresenter {

    }
}
