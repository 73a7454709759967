/*
 * Shows one Document in a row and registers itself with that document, so a change of selection
 * can redraw just the check box without refreshing the whole adapter.
 */
package cn.quatevex.file.picker.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.quatevex.file.picker.models.Document;

/**
 * One row of the document list: name, size and time, and a check box that follows
 * Document.isSelected (Document.notifyHolders calls bindSelectStatus).
 */
public class DocumentViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final TextView detail;
    private final CheckBox check;
    private Document document;

    public DocumentViewHolder(View itemView, TextView name, TextView detail, CheckBox check) {
        super(itemView);
        this.name = name;
        this.detail = detail;
        this.check = check;
    }

    public void bind(Document document) {
        if (this.document != null) {
            // A recycled holder first leaves its old document; otherwise toggling that document
            // would also tick the box of a row that now shows another one.
            this.document.removeHolder(this);
        }
        this.document = document;
        document.addHolder(this);
        name.setText(document.getFullName());
        // getTimeText may be null, and then only the size is shown.
        detail.setText(document.getSizeText() + "  " + (document.getTimeText() == null ? "" : document.getTimeText()));
        bindSelectStatus(document);
    }

    public void bindSelectStatus(Document document) {
        check.setChecked(document.isSelected());
    }
}
