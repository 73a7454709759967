/*
 * Integer codes that tell the medicine screen whether to create a request or re-edit one.
 */
package com.bridarex.health.takemedicine.inner;

public interface MedicineType {
    /**请求用药*/
    int APPLY =1;
    /**重新编辑用药*/
    int RE_EDIT =2;

}
