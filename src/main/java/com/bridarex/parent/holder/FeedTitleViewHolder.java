/*
 * Shows the feed's title row: an update time in brackets and a filter switch made of an icon and a
 * text, both registered as click targets. It extends the base adapter holder directly, using its
 * own fixed layout and finding its views in initView rather than in a ViewStub.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class FeedTitleViewHolder extends BaseViewHolder<FeedTitleBean>{

    private TextView updateTime;
    private ImageView switchImg;//筛选开关图标
    private TextView switchText;


    public FeedTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feed_title_view);
    }



    @Override
    protected void initView(View convertView) {
        super.initView(convertView);
        updateTime=(TextView)convertView.findViewById(R.id.tv_update_time);
        switchImg=(ImageView)convertView.findViewById(R.id.iv_switch);
        switchText=(TextView)convertView.findViewById(R.id.tv_switch);
        addOnClickListener(R.id.tv_switch);
        addOnClickListener(R.id.iv_switch);

    }


    @Override
    public void updateView(FeedTitleBean item, int position) {
        try {
            // A time of 0 or below clears the text, so a recycled row keeps no old time; otherwise
            // the text reads "[" + formatted time + "更新]".
            if (item.getUpdateTime()>0){
                updateTime.setText("["+TimeFormatUtil.formatTimeWithPrefix(item.getUpdateTime(),false)+"更新]");
            }else{
                updateTime.setText("");
            }

             // Status 1 shows the switch with the open icon, 2 hides both views, and any other
             // value shows them with the closed icon.
             if (item.getOpenStatus()==1){
                 switchImg.setVisibility(View.VISIBLE);
                 switchText.setVisibility(View.VISIBLE);
                 switchImg.setImageResource(R.drawable.icon_open_filter);
             }else if (item.getOpenStatus()==2){
                 switchImg.setVisibility(View.GONE);
                 switchText.setVisibility(View.GONE);
             }else{
                 switchImg.setVisibility(View.VISIBLE);
                 switchText.setVisibility(View.VISIBLE);
                 switchImg.setImageResource(R.drawable.icon_close_filter);
             }
        } catch (Exception e) {
            // A null item throws at the first getter and is only printed here, leaving the row's
            // earlier texts in place.
            e.printStackTrace();

        }
    }



}
