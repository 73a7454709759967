/*
 * String constants used as the order number key and as the names of after-sale and order list
 * notices.
 */
package com.bridarex.shopping.model;

import com.quatevex.common.utils.KeepClass;

public class OrderStatusConst implements KeepClass {

    public static final String ORDERNO = "orderNo";//订单ID
    public static final String APPLYSUCCESS = "ApplySuccess";//售后申请成功
    public static final String ORDERLISTNOTICE = "OrderListNotice";//通知订单列表状态更新

}
