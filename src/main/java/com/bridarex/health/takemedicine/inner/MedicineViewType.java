/*
 * Integer codes for three item states: waiting for school confirmation, taken, and revoked.
 */
package com.bridarex.health.takemedicine.inner;

public interface MedicineViewType {

    /**待学校确认*/
    int ITEM_TYPE_WAITE =1;
    /**已经用药*/
    int ITEM_TYPE_DONE = 2;
    /**已撤销*/
    int ITEM_TYPE_CANCEL = 3;
}
