// Stand-in for the status layout manager library that the UI base copied into
// com.quatevex.ui.uibase.widget.statusLayout: told when a retry (error) view is tapped.
package com.quatevex.ui.uibase.widget.statusLayout;

import android.view.View;

public interface OnStatusRetryClickListener {

    void onClickRetry(View retryView, StatusLayoutType statusLayoutType);

    void onClickRetry(View retryView);
}
