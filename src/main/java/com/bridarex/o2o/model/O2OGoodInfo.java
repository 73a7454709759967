/*
 * Serializable model that holds a single ShoppingPayInfo value and is marked with KeepClass.
 */
package com.bridarex.o2o.model;

import com.bridarex.ding.detail.KeepClass;
import com.bridarex.modelex.ShoppingPayInfo;

import java.io.Serializable;

public class O2OGoodInfo implements KeepClass,Serializable {

    private ShoppingPayInfo mShoppingPayInfo;

}
