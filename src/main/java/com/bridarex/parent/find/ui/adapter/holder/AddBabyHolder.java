/*
 * Inflates viewstub_add_baby as a list item for an AddBabyBean. It keeps the item view's Context
 * from initView, and updateView applies no bean data, so the row's content comes from the layout
 * alone.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AddBabyBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AddBabyHolder extends BaseViewHolder<AddBabyBean> {

    Context context;

    @Bind(R.id.tv_see_come_here)
    TextView tvSeeComeHere;

    public AddBabyHolder(ViewGroup view) {
        super(view, R.layout.viewstub_add_baby);
    }

    @Override
    protected void initView(View view) {
        context = view.getContext();
    }

    @Override
    public void updateView(AddBabyBean object, int position) {
    }
}
