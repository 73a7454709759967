package com.quatevex.core.base;

/**
 * 一个MVP架构的View的基类
 */
public interface BaseView {}
