/*
 * Declares no members, so it behaves exactly as BaseParentModel does.
 */
package com.bridarex.parent.find.model;

import com.bridarex.parent.base.model.BaseParentModel;

public class FindBaseModel extends BaseParentModel {

}
