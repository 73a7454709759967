/*
 * Renders one campus reminder row from the item_remind_msg layout. Its view fields are filled by
 * @Bind. The constructor registers clicks on the content area and the detail label, which the
 * fragment's child-click listener receives. updateView copies the bean's time, type name, title,
 * content, detail label and icon into those views.
 */
package com.bridarex.remind.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.sync.RemindTimeFormatter;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 校园提醒消息Holder
 */
public class RemindMsgHolder extends BaseViewHolder<RemindMsgBean> {

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.layoutContent)
    View layoutContent;

    @Bind(R.id.tv_detail)
    TextView tvDetail;

    /*************************生命周期函数区**************************/

    public RemindMsgHolder(ViewGroup parent) {
        super(parent, R.layout.item_remind_msg);

        // Both registered ids trigger the same msgType handling in the fragment, so tapping either
        // one behaves identically.
        addOnClickListener(R.id.layoutContent);
        addOnClickListener(R.id.tv_detail);
    }

    @Override
    public void updateView(RemindMsgBean data, int position) {
        super.updateView(data, position);

        // The raw time from the bean goes through RemindTimeFormatter before it is shown.
        String time = RemindTimeFormatter.formatTime(data.getTime());
        tvTime.setText(time);

        tvType.setText(data.getTypeName());

        tvTitle.setText(data.getTitle());

        tvContent.setText(data.getContent());

        tvDetail.setText(data.getDetailLabel());

        String iconUrl = data.getIconUrl();
        // A new ValueHolder wraps the icon's context on every bind. The icon_attendance drawable
        // id is passed to the loader along with the URL.
        ImageLoader.load(new ValueHolder(ivIcon.getContext()), ivIcon, iconUrl, R.drawable.icon_attendance);
    }
}
