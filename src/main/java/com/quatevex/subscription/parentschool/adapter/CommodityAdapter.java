/*
 * Lists related commodities from RelationBean items, each with a title and a link view. A tap on
 * the link notifies the optional listener, sends a statistics event with the post and object ids,
 * and then navigates through SchoolJumpRulePro. The divider is hidden on the last row only.
 */
package com.quatevex.subscription.parentschool.adapter;

import android.content.Context;
import android.view.View;

import com.calvorix.base.XActivity;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.bean.RelationBean;
import com.quatevex.subscription.parentschool.ui.views.CommonClickListener;
import com.quatevex.subscription.utils.SchoolJumpRulePro;
import com.quatevex.subscription.utils.statistics.StatisticsEventId;
import com.quatevex.subscription.utils.statistics.StatisticsPro;

public class CommodityAdapter extends CommonAdapter<RelationBean> {

    /**
     * May be null, and it is checked before each call.
     */
    private CommonClickListener mCommonClickListener;

    public CommodityAdapter(Context context, CommonClickListener mCommonClickListener) {
        super(context, R.layout.item_subscription_article_commodity);
        this.mCommonClickListener = mCommonClickListener;
    }

    @Override
    public void covert(BaseViewHolder2 helper, final RelationBean item) {
        if (item != null) {
            try {
                helper.setText(R.id.tv_commodity_title, item.getTitle());
                helper.getView(R.id.tv_commodity_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mCommonClickListener != null) {
                                // The callback runs before the statistics upload and the
                                // navigation.
                                mCommonClickListener.onCallBack();
                            }
                            //统计相关商品
                            StatisticsPro.uploadArticleUrlEvent(StatisticsEventId.article_detail_commodity_url_click, item.getPostId(), item.getObjId(), "133");
                            // The context is cast to XActivity. If it is another kind of Context,
                            // the cast throws after the statistics event was already sent, and the
                            // catch only prints the error.
                            SchoolJumpRulePro.goToAction(item.getLink(), (XActivity) context, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                View lineView = helper.getView(R.id.line_view);
                // With three items, only position 2 hides its divider.
                if(helper.getPosition() == getCount() - 1){
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
