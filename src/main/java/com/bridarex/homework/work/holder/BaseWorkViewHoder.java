/*
 * Common RecyclerView.ViewHolder supertype for the work-list rows; it adds nothing to the parent.
 */
package com.bridarex.homework.work.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseWorkViewHoder extends RecyclerView.ViewHolder {

    public BaseWorkViewHoder(View itemView) {
        super(itemView);
    }

}
