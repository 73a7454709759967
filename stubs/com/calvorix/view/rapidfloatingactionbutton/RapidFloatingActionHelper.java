// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton;

import android.content.Context;
import android.view.View;

import com.calvorix.view.rapidfloatingactionbutton.listener.OnRapidFloatingActionListener;

/**
 * Written from its callers (GlobalActivity): joins a layout, its button and a menu content. After
 * build(), a click on the button opens or closes the content, and the content can reach the button
 * and close itself.
 */
public class RapidFloatingActionHelper implements OnRapidFloatingActionListener {
    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContent content;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout,
                                     RapidFloatingActionButton button, RapidFloatingActionContent content) {
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        content.setOnRapidFloatingActionListener(this);
        layout.attachContent(content, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.toggleContent();
            }
        });
        content.initAfterRFABHelperBuild();
        return this;
    }

    @Override
    public RapidFloatingActionButton obtainRFAButton() {
        return button;
    }

    @Override
    public void collapseContent() {
        layout.collapseContent();
    }
}
