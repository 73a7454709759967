/*
 * Draws one progress marker. The constructor inflates the progress item layout, and updateView
 * picks a red background for type 1 and grey for any other type. A null bean leaves the marker
 * unchanged.
 */
package com.bridarex.parent.childtask.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.details.TaskProgressBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TaskProgressViewHolder extends BaseViewHolder<TaskProgressBean> {

    @Bind(R.id.iv)
    ImageView iv;


    public TaskProgressViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_progress_layout);
    }

    @Override
    public void destroyView() {
        // The marker is set as a background, so clearing the image drawable here does not remove
        // it.
        if(null != iv)
            iv.setImageDrawable(null);
    }

    @Override
    public void updateView(TaskProgressBean bean, int position) {
        if (bean == null)
            return;
        if (1 == bean.getType()) {
            iv.setBackgroundResource(R.drawable.icon_progress_red);
        } else {
            iv.setBackgroundResource(R.drawable.icon_progress_grey);
        }
    }
}
