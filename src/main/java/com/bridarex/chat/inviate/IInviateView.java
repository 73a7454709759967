/*
 * Invite view type that adds no members beyond BaseIView.
 */
package com.bridarex.chat.inviate;

import com.bridarex.im.chat.widget.BaseIView;

public interface IInviateView extends BaseIView {
}
