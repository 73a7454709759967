/*
 * Lists the PayWaysBean items of BuyCoursesBean, creating a new BuyWaysHolder for each holder the
 * list asks for; binding is done in the holder.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.find.ui.adapter.holder.BuyWaysHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class BuyWaysAdapter extends BaseRecyclerAdapter<BuyCoursesBean.PayWaysBean,BuyWaysHolder>{

    @Override
    protected BuyWaysHolder createBaseViewHolder(ViewGroup viewGroup) {
        return new BuyWaysHolder(viewGroup);
    }
}
