package com.bridarex.web;

/**
 * 注册帮助页：登录页经 WebTitleActivity.startWebViewAct(..., RegisterHelpWebActivity.class) 打开的网页。
 */
public class RegisterHelpWebActivity extends WebTitleActivity {
}
