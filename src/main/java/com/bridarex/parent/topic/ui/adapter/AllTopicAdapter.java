/*
 * Binds a list of TopicInfo rows to the item_all_topic layout, with AllTopicViewHolder filling
 * each row. It also supplies a load-more footer whose loading, failure and end states map to three
 * views in one shared footer layout.
 */
package com.bridarex.parent.topic.ui.adapter;

import android.view.View;

import com.bridarex.R;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.parent.topic.ui.adapter.holder.AllTopicViewHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.recycler.loadmore.BaseViewHolder2;

public class AllTopicAdapter extends BaseRecyclerAdapter<TopicInfo,AllTopicViewHolder> {

    public AllTopicAdapter() {
        super(R.layout.item_all_topic);
        // Each override only returns a view id inside layout_common_load_more, so all three ids
        // must exist in that layout.
        setLoadMoreView(new BaseViewHolder2() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_common_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.network_error_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.end_view;
            }
        });
    }

    @Override
    protected AllTopicViewHolder createBaseViewHolder(View view) {
        return new AllTopicViewHolder(view);
    }
}
