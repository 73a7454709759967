/*
 * Lists the two pull modes, FROM_START and FROM_BOTTOM.
 */
package com.bridarex.school.ui.views.loadmore;

public enum PullMode {
    FROM_START,

    FROM_BOTTOM;
}
