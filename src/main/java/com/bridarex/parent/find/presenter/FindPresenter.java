/*
 * Ties the find screen's view contract and FindBaseModel to BaseParentPresenter and adds no
 * behaviour.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.contract.FindContract;
import com.bridarex.parent.find.model.FindBaseModel;

public class FindPresenter extends BaseParentPresenter<FindContract.IFindView, FindBaseModel> {
}
