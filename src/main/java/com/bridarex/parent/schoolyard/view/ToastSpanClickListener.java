/*
 * ISpanClick that ignores the tapped position and shows a short toast of the label and the content
 * id through the application context.
 */
package com.bridarex.parent.schoolyard.view;

import android.text.SpannableString;
import android.widget.Toast;

import com.bridarex.base.SBApplication;

public class ToastSpanClickListener implements ISpanClick {
    private SpannableString label;
    private String contentId;

    public ToastSpanClickListener(SpannableString label, String contentId) {
        this.label = label;
        this.contentId = contentId;
    }

    @Override
    public void onClick(int position) {
        // The label is joined into plain text, so its spans do not appear in the toast.
        Toast.makeText(SBApplication.getInstance(),
                label + " &id = " + contentId, Toast.LENGTH_SHORT).show();
    }
}
