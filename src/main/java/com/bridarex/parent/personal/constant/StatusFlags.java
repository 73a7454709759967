/*
 * Holds upload response codes: 0 is the default success and 2 marks a sensitive word in a nickname
 * or name.
 */
package com.bridarex.parent.personal.constant;

/**
 * @Description:  上传是否具备响应Code
 */
 public class StatusFlags {

     public static final int STATUS_CODE_ZERO = 0;//默认成功值
     public static final int STATUS_CODE_TWO = 2; //昵称,名字敏感字
}
