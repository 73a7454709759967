/*
 * Abstract base that implements IBaseView and adds no members of its own.
 */
package com.quatevex.ui.uibase.view;

import com.quatevex.ui.uibase.inter.IBaseView;

public abstract class BaseView2 implements IBaseView {}
