package com.elraro.entity.ret;

public class RetNewMsgRead extends RetMessage {
	private int notice;// 公告
	private int news;// 资讯
	private int activity;// 活动
	private int course;// 课程表
	private int recipe;// 菜谱
	private int pickupAdd;// 接送报名，接送老师点名 - 增加内容
	private int pickupComplete;// 接送任务完成
	private int rollcall;// 接送老师点名
	private int sign;// 签到，和幼儿点名
	private int act_cancel;// 参与活动取消
	private int act_apply;// 参与活动申请
	private int baby_modify;// 幼儿情况修改
	private int family_modify;// 基础资料 - 关系人信息修改
	private int family_remove;// 基础资料 - 关系人信息删除
	private int family_add;// 基础资料 - 增加关系人
	private int lifeRecord;// 生活记录
	private int systemNotice;// 系统通知
	private int allBill;
	private int myWallet;
	private int chargeBill;
	private int returnBill;
	private int payment; // 缴费统计通知

	/**
	 * 按消息类型设置未读数量，未知类型忽略
	 */
	public void setMsgCount(int msgType, int count) {
		if (1 == msgType) {
			setNotice(count);
		} else if (2 == msgType) {
			setNews(count);
		} else if (6 == msgType) {
			setCourse(count);
		} else if (7 == msgType) {
			setRecipe(count);
		} else if (3 == msgType) {
			setActivity(count);
		} else if (14 == msgType) {
			setSign(count);
		} else if (15 == msgType) {
			setRollcall(count);
		} else if (16 == msgType) {
			setPickupAdd(count);
		} else if (17 == msgType) {
			setPickupComplete(count);
		} else if (8 == msgType) {
			setFamily_add(count);
		} else if (9 == msgType) {
			setFamily_remove(count);
		} else if (10 == msgType) {
			setFamily_modify(count);
		} else if (11 == msgType) {
			setBaby_modify(count);
		} else if (12 == msgType) {
			setAct_apply(count);
		} else if (13 == msgType) {
			setAct_cancel(count);
		} else if (19 == msgType) {
			setLifeRecord(count);
		} else if (21 == msgType) {
			setSystemNotice(count);
		} else if (25 == msgType) {
			setAllBill(count);
		} else if (26 == msgType) {
			setMyWallet(count);
		} else if (31 == msgType) {
			setChargeBill(count);
		} else if (32 == msgType) {
			setReturnBill(count);
		} else if (33 == msgType) {
			setPayment(count);
		}
	}

	public int getNotice() {
		return notice;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public int getNews() {
		return news;
	}

	public void setNews(int news) {
		this.news = news;
	}

	public int getActivity() {
		return activity;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public void setRollcall(int rollcall) {
		this.rollcall = rollcall;
	}

	public void setPickupAdd(int pickupAdd) {
		this.pickupAdd = pickupAdd;
	}

	public void setPickupComplete(int pickupComplete) {
		this.pickupComplete = pickupComplete;
	}

	public void setFamily_add(int family_add) {
		this.family_add = family_add;
	}

	public void setFamily_remove(int family_remove) {
		this.family_remove = family_remove;
	}

	public void setFamily_modify(int family_modify) {
		this.family_modify = family_modify;
	}

	public void setBaby_modify(int baby_modify) {
		this.baby_modify = baby_modify;
	}

	public void setAct_apply(int act_apply) {
		this.act_apply = act_apply;
	}

	public void setAct_cancel(int act_cancel) {
		this.act_cancel = act_cancel;
	}

	public int getSystemNotice() {
		return systemNotice;
	}

	public void setSystemNotice(int systemNotice) {
		this.systemNotice = systemNotice;
	}

	public int getSignCnt() {
		return sign + pickupAdd + pickupComplete + rollcall;
	}

	public int getMessageCnt() {
		return family_add + family_modify + family_remove + baby_modify + act_apply + act_cancel;
	}

	public int getLifeRecord() {
		return lifeRecord;
	}

	public void setLifeRecord(int lifeRecord) {
		this.lifeRecord = lifeRecord;
	}

	public int getCourse() {
		return course;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public int getRecipe() {
		return recipe;
	}

	public void setRecipe(int recipe) {
		this.recipe = recipe;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public int getReturnBill() {
		return returnBill;
	}

	public void setReturnBill(int returnBill) {
		this.returnBill = returnBill;
	}

	public int getChargeBill() {
		return chargeBill;
	}

	public void setChargeBill(int chargeBill) {
		this.chargeBill = chargeBill;
	}

	public int getMyWallet() {
		return myWallet;
	}

	public void setMyWallet(int myWallet) {
		this.myWallet = myWallet;
	}

	public int getAllBill() {
		return allBill;
	}

	public void setAllBill(int allBill) {
		this.allBill = allBill;
	}
}
