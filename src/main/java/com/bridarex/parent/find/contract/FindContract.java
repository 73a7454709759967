/*
 * Declares empty view and presenter interfaces for a find screen that add nothing beyond the base
 * parent view and presenter types.
 */
package com.bridarex.parent.find.contract;

import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;

public interface FindContract {

    interface IFindView extends IBaseParentView {
    }

    interface IFindPresenter extends IBaseParentPresenter {
    }

}
