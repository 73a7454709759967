// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.listener;

import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionButton;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList): what a menu content asks of
 * the helper that joined it to its button and layout.
 */
public interface OnRapidFloatingActionListener {
    RapidFloatingActionButton obtainRFAButton();

    void collapseContent();
}
