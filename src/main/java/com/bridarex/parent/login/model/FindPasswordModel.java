/*
 * Satisfies the find-password model contract with inherited BaseParentModel behaviour only; it
 * declares no members.
 */
package com.bridarex.parent.login.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.contract.FindPasswordContract;

public class FindPasswordModel extends BaseParentModel implements FindPasswordContract.IFindPasswordModel{
}
