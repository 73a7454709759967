/*
 * Shows one history string as a numbered row inflated from item_history_search, with a bottom
 * divider only on the last row.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ChatMemberHistoryHolder extends BaseViewHolder<String> {

    @Bind(R.id.tv_number)
    TextView numberTv;

    @Bind(R.id.tv_content)
    TextView contentTv;

    @Bind(R.id.view_bottom_line)
    View bottomLineView;

    public ChatMemberHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.item_history_search);
    }

    @Override
    public void updateView(String data, int position) {
        // Row numbers start at 1, so index 0 shows "1". With three items, index 2 becomes 3, which
        // equals the data count, so that row shows the divider; every other row hides it.
        position += 1;
        try {
            numberTv.setText(position+"");
            contentTv.setText(data);
            if(position == getAdapter().getDataCount()){
                bottomLineView.setVisibility(View.VISIBLE);
            }else{
                bottomLineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
