package com.quatevex.ui.uibase.inter;

import android.view.View;

import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * Told which part of a ToolBarView (left, centre, right) was tapped.
 */
public interface OnToolBarClickListener {

    void onClickToolBarView(View view, ToolBarView.ViewType viewType);
}
