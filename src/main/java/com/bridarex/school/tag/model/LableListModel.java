/*
 * Adds nothing to BaseParentModel; it only satisfies the label-list model contract.
 */
package com.bridarex.school.tag.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.school.tag.contract.LableListContract;

public class LableListModel extends BaseParentModel implements LableListContract.ILableListModel {
}
