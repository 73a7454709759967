/*
 * Shows an empty-state row whose height comes from a HolderEmptyBean. The constructor reads a
 * default height from a dimension resource once. updateView always sets the width to match the
 * parent and chooses the height from the bean's value, changing the existing layout params in
 * place.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.HolderEmptyBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class EmptyHolder extends BaseViewHolder<HolderEmptyBean> {

    @Bind(R.id.state_layout)
    LinearLayout stateLayout;

    Context mContext;

    int height;

    public EmptyHolder(ViewGroup parent){
        super(parent, R.layout.viewstub_empty);
        mContext = parent.getContext();
        height = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_250_dip);
    }

    @Override
    public void updateView(HolderEmptyBean data, int position) {
        // A value of -1 is the layout match-parent value, so the row fills its parent, and 0
        // selects the default resource height. Any other value, including -2 (wrap content), is
        // written unchanged. Example: getHeight() 400 gives a height of 400 px.
        if(data.getHeight() == -1){
            ViewGroup.LayoutParams params = stateLayout.getLayoutParams();
            params.width = -1;
            params.height = -1;
        }else if(data.getHeight() == 0){
            ViewGroup.LayoutParams params = stateLayout.getLayoutParams();
            params.width = -1;
            params.height = height;
        }else{
            ViewGroup.LayoutParams params = stateLayout.getLayoutParams();
            params.width = -1;
            params.height = data.getHeight();
        }
    }
}
