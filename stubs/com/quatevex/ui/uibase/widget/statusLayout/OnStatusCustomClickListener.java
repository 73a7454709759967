// Stand-in for the status layout manager library that the UI base copied into
// com.quatevex.ui.uibase.widget.statusLayout: told when a clickable view of a custom status layout is tapped.
package com.quatevex.ui.uibase.widget.statusLayout;

import android.view.View;

public interface OnStatusCustomClickListener {

    void onCustomClick(View view);
}
