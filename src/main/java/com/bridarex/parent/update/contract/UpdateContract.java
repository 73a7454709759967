/*
 * Declares the update view role; it adds nothing beyond IBaseParentView.
 */
package com.bridarex.parent.update.contract;

import com.bridarex.parent.base.inter.IBaseParentView;

public interface UpdateContract {

    interface IView extends IBaseParentView {
    }

}
