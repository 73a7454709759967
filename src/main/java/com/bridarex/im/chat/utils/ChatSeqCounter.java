/*
 * Process-wide sequence counter. nextSeq() pre-increments, so its first result is 2, and
 * isCurrentSeq() matches only the latest value.
 */
package com.bridarex.im.chat.utils;

/**
 * Description: 当前的请求序列
 */
public class ChatSeqCounter {
	private static int sequence = 1;
	
	public static boolean isCurrentSeq(int seq) {
		return sequence == seq;
	}
	
	public static int nextSeq() {
		return ++sequence;
	}
}
