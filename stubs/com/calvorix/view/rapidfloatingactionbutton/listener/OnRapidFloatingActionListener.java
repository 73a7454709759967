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
