/*
 * Shows DingMessage rows from a list owned by the caller. That same list is given to ArrayAdapter,
 * so it is edited in place and then notifyDataSetChanged is called. A click on a row starts
 * DingActivity, then clears every row through dismiss, then reports the position. Because of this
 * order the listener sees an empty list.
 */
package com.bridarex.ding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarex.R;

import java.util.List;

/**
 * Rows of the ding overlay, newest first. Tapping a row opens the ding list (from the screen set
 * with setGoToContext) and closes the overlay; the close button only closes it.
 */
public class DingToastAdapter extends ArrayAdapter<DingMessage> {

    /**
     * Layout id inflated for each row that has no view to reuse.
     */
    private final int resource;
    /**
     * The very list handed to super. Edits here change both the adapter and the caller's list.
     */
    private final List<DingMessage> items;
    private Context goToContext;
    private DingToast.OnDingToastListener listener;

    public DingToastAdapter(Context context, int resource, List<DingMessage> items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
    }

    public void setOnDingToastListener(DingToast.OnDingToastListener listener) {
        this.listener = listener;
    }

    public void setGoToContext(Context context) {
        this.goToContext = context;
    }

    public void addItem(DingMessage message) {
        items.add(0, message);
        notifyDataSetChanged();
    }

    /**
     * An unread summary: it replaces the earlier one of the same type.
     */
    public void addUnReadBean(DingMessage message) {
        // Walks backwards so that removing index i does not shift entries not yet checked. With
        // types [A,B,A] and a new A, i=2 and i=0 are removed, leaving [B]; then the new A goes in
        // front.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType() == message.getType()) {
                items.remove(i);
            }
        }
        addItem(message);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Views are reused, so the listeners below are set again each time for the current
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        DingMessage message = items.get(position);
        ((TextView) convertView.findViewById(R.id.ding_toast_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.ding_toast_content)).setText(message.getContent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToContext != null) {
                    // The title is read at click time, before dismiss empties the list.
                    DingActivity.startActivity(goToContext, items.get(position).getTitle(), false);
                }
                dismiss();
                if (listener != null) {
                    // The list is already empty here, so position is only an index of the row as
                    // it was shown.
                    listener.onItemClick(position);
                }
            }
        });
        convertView.findViewById(R.id.ding_toast_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return convertView;
    }

    private void dismiss() {
        // Clears the shared list, so the caller's list is emptied as well.
        items.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDismissDingToast();
        }
    }
}
