package com.elraro.entity.ret;

import com.elraro.entity.OrderInfo;

public class RetOrderInfo extends RetMessage{ 
	private OrderInfo orderinfo;

	public OrderInfo getOrderinfo() {
		return orderinfo;
	}

	public void setOrderinfo(OrderInfo orderinfo) {
		this.orderinfo = orderinfo;
	}
}
