// Stand-in for the status layout manager library that the UI base copied into
// com.quatevex.ui.uibase.widget.statusLayout: told when the settings button of the no-network view is tapped.
package com.quatevex.ui.uibase.widget.statusLayout;

import android.view.View;

public interface OnStatusNetDisconnectListener {

    void onClickSetting(View view);
}
