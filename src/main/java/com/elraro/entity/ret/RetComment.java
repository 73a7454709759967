/*
 * Returned by the comment call, this holds the Comment and an IntegralTaskInfo, each behind a
 * plain getter/setter pair.
 */
package com.elraro.entity.ret;

import com.elraro.entity.Comment;
import com.elraro.entity.IntegralTaskInfo;

/**
 * 评论接口的返回消息
 */
public class RetComment extends RetMessage{
	/**
	 * 评论
	 */
	private Comment comment;

    /**
     * Same IntegralTaskInfo type that RetAddRecord carries; null until set.
     */
    private IntegralTaskInfo integralTaskInfo;
	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

    public IntegralTaskInfo getIntegralTaskInfo() {
        return integralTaskInfo;
    }

    public void setIntegralTaskInfo(IntegralTaskInfo integralTaskInfo) {
        this.integralTaskInfo = integralTaskInfo;
    }
}
