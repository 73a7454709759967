/*
 * Empty model that fills the commit contract's model role, inheriting all its behaviour from
 * BaseParentModel.
 */
package com.bridarex.parent.childtask.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.childtask.contract.ChildTaskCommitContract;

public class ChildTaskCommitModel extends BaseParentModel implements ChildTaskCommitContract.IModel {
}
