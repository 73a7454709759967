/*
 * Binds the new-messages banner. It loads the sender's avatar when a picture URL is present and
 * shows the message count followed by a fixed suffix. Taps on the banner container go through the
 * base holder's click handling.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.NewMsgBean;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 最新消息加载更多
 */
public class NewMsgViewHolder extends BaseViewHolder<NewMsgBean> {

    /**
     * 头像
     */
    ImageView mAvatar;
    /**
     * 信息条数
     */
    TextView mMsgTip;
    Context mContext;

    public NewMsgViewHolder(ViewGroup adapter) {
        super(adapter, R.layout.viewstub_newmsg_body);
        mContext = adapter.getContext();
    }

    @Override
    protected void initView(View view) {
        mAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mMsgTip = (TextView) view.findViewById(R.id.tv_new_msg_tip);
        addOnClickListener(R.id.ll_new_msg);
    }

    @Override
    public void updateView(NewMsgBean item, int position) {
        try {
            // A null URL skips the load entirely. Otherwise the default drawable is passed as the
            // avatar placeholder.
            if (item.getUserPic() != null) {
                String url = item.getUserPic();
                ImageLoader.loadAvatar(new ValueHolder<>(mAvatar.getContext()), mAvatar, url, R.drawable.ic_avart_defualt_otherpeople);
            }

            String countShow = "";
            // Only counts above 1000 are capped. For example, 1001 shows 999+, while 1000 shows
            // 1000.
            if (item.getCount() > 1000) {
                countShow = "999+";
            } else {
                countShow = item.getCount() + "";
            }
            mMsgTip.setText(countShow + "条新消息");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
