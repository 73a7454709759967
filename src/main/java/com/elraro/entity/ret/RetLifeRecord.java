package com.elraro.entity.ret;

import com.elraro.entity.LifeRecordRemind;

public class RetLifeRecord extends RetLifeRecordLatest{
	private int pages;
	private LifeRecordRemind remind;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public LifeRecordRemind getRemind() {
		return remind;
	}

	public void setRemind(LifeRecordRemind remind) {
		this.remind = remind;
	}
}
