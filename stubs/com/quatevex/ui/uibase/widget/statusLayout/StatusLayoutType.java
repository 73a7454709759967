// Stand-in for the status layout manager library that the UI base copied into
// com.quatevex.ui.uibase.widget.statusLayout: which status view is shown over the content.
package com.quatevex.ui.uibase.widget.statusLayout;

public enum StatusLayoutType {
    SUCCESS, LOADING, EMPTY, LOAD_ERROR, NET_ERROR, NET_DISCONNECT, CUSTOM
}
