/*
 * Callback that receives the index of a tapped span, as PositionClickSpan reports it.
 */
package com.bridarex.parent.schoolyard.view;

public interface ISpanClick {
    void onClick(int position);
}
