package com.bridarex.chat.bean;

/**
 * @desc 包装void类
 */

public class EmptyBean{
}
