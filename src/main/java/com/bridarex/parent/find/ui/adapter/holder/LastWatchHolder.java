/*
 * Binds a LastWatchBean row into the viewstub_last_watch layout, where only the visibility of a
 * top divider line depends on the data. updateView also reads the adapter's item just before this
 * position, so the row's look depends on its neighbour as well as on its own bean.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.LastWatchBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class LastWatchHolder extends BaseViewHolder<LastWatchBean>
{

    @Bind(R.id.view_top_line_seecutline)
    View topLine;
    @Bind(R.id.tv_see_come_here)
    TextView tvSeeComeHere;

    @Bind(R.id.img_refresh)
    ImageView imgRefresh;


    Context context;

    public LastWatchHolder(ViewGroup parent)
    {
        super(parent, R.layout.viewstub_last_watch);
    }


    @Override
    protected void initView(View view)
    {
        context = view.getContext();



    }

    /**
     * Maps the flag to VISIBLE or GONE; GONE also removes the line's layout space.
     */
    private void showLine(boolean show)
    {
        if (show)
        {
            topLine.setVisibility(View.VISIBLE);
        } else
        {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(LastWatchBean data, int position)
    {
        // At position 0, prev is -1, so the bean's own flag decides; at position 4, the item at
        // index 3 is checked first.
        int prev = position - 1;
        if (prev < 0)
        {
            showLine(data.isShowTopLine());
        } else
        {
            BaseBean baseBean = (BaseBean) this.getAdapter().getData().get(prev);
            // the previous item of view type 51 hides the top line
            if (baseBean.getViewType() == 51)
            {
                topLine.setVisibility(View.GONE);
            } else
            {
                showLine(data.isShowTopLine());
            }
        }



    }



}
