package com.calvorix.dialog;

/**
 * 对话框帮助类
 */
public class DialogHelper {
}
