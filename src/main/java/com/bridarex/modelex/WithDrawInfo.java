/*
 * Holds a withdrawal quote: the balance, a scrolling text line, the fee, the amount to be
 * received, the expected arrival time, and the key that identifies the withdrawal for later steps,
 * through plain getters and setters.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class WithDrawInfo implements Serializable {

	/**
	 * All amounts are strings, so no arithmetic is done here; finallyMoney is stored as given and
	 * is not derived from money and taxMoney.
	 */
	private String money;				//余额
	private String explain; 			///滚动条描述文案
	private String taxMoney;			//该笔提现手续费用
	private String finallyMoney;		//提现到账金额
	private String predictAccountTime;	//预计到账时间
	/**
	 * Returned exactly as stored; nothing here checks that it is non-null before use.
	 */
	private String extractOrderKey;		//提现标识 根据该字段接着操作
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getTaxMoney() {
		return taxMoney;
	}
	public void setTaxMoney(String taxMoney) {
		this.taxMoney = taxMoney;
	}
	public String getFinallyMoney() {
		return finallyMoney;
	}
	public void setFinallyMoney(String finallyMoney) {
		this.finallyMoney = finallyMoney;
	}
	public String getPredictAccountTime() {
		return predictAccountTime;
	}
	public void setPredictAccountTime(String predictAccountTime) {
		this.predictAccountTime = predictAccountTime;
	}
	public String getExtractOrderKey() {
		return extractOrderKey;
	}
	public void setExtractOrderKey(String extractOrderKey) {
		this.extractOrderKey = extractOrderKey;
	}
}
