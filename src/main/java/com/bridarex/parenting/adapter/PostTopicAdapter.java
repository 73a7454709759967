/*
 * Shows topic titles from a fixed layout and highlights the one whose topic id equals the id given
 * to setSelector, using selector or normal background and text colours.
 */
package com.bridarex.parenting.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.subscription.parentschool.adapter.BaseViewHolder2;
import com.quatevex.subscription.parentschool.adapter.CommonAdapter;
import com.bridarex.modelex.TopicInfo;

import java.util.List;

public class PostTopicAdapter extends CommonAdapter<TopicInfo> {

    /**
     * This value must not be null, because covert calls equals on it. A null would throw inside
     * the try block and only be printed.
     */
    private String mSelectTopicId = "";

    public PostTopicAdapter(Context context, List<TopicInfo> datas) {
        super(context, R.layout.item_post_topic);
        setData(datas);
    }


    /**
     * This only stores the id. Rows show the new selection only after they are bound again.
     */
    public void setSelector(String topicId) {
        this.mSelectTopicId = topicId;
    }

    @Override
    public void covert(BaseViewHolder2 holder, TopicInfo topicInfo) {
        if (topicInfo != null) {
            try {
                TextView textView = (TextView) holder.getView(R.id.tv_post_topic);
                textView.setText(topicInfo.getTopicTitle());

                // The stored id is the receiver of equals, so a topic with a null id is simply
                // drawn as not selected.
                if (mSelectTopicId.equals(topicInfo.getTopicId())) {
                    textView.setBackgroundResource(R.drawable.bg_post_topic_selector);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_post_topic_normal);
                    textView.setTextColor(context.getResources().getColor(R.color.color_454553));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
