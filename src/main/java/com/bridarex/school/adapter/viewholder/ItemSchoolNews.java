/*
 * Binds a school news row from a MsgInfo: title with unread and vote badges, source, simplified
 * creation time and a square thumbnail. Views are looked up in onBindData on every bind because
 * onFindView is empty. setActivityContext must have been called first, since the badges and Glide
 * read the fragment.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.MsgInfo;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.app.Core;
import com.calvorix.base.BasePresenter;
import com.calvorix.util.DateUtil;

public class ItemSchoolNews implements BaseItemView<MsgInfo> {

    Fragment context;
    private static int HEIGHT_VIEW_IMAGE = DensityUtil.dip2px(Core.getInstance().getContext(), 300);
    /**
     * Thumbnail edge length is 85 dp in pixels, computed once at class load and used for both the
     * resize query and Glide's override.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85);

    @Override
    public int getViewRes() {
        return R.layout.item_school_news;
    }

    @Override
    public void onFindView(@NonNull View parent) {

    }

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull MsgInfo data, int dynamicType) {
        if (data != null) {

            TextView tv_news_title = (TextView) v.findViewById(R.id.news_list_item_title);
            TextView tv_news_user = (TextView) v.findViewById(R.id.news_list_item_user);
            TextView tv_news_time = (TextView) v.findViewById(R.id.news_list_item_time);
            ImageView iv_news_img = (ImageView) v.findViewById(R.id.news_list_item_img);
            TextView tv_voted = (TextView) v.findViewById(R.id.tv_voted);

            String title = data.getMsgtitle();
            // 未读消息前面加了红点
            if (data.getStatus() == 0) {
                NotificationHelper.prependNewBadge(context.getContext(), tv_news_title, title);
            } else {
                tv_news_title.setText(data.getMsgtitle());
            }
            tv_news_time.setText(DateUtil.switchToSimpleTime(data.getCreatetime()));
            tv_news_user.setText(data.getComfrom());
            // The thumbnail hides when there is no picture URL, but Glide is still called with the
            // placeholder.
            iv_news_img.setVisibility(TextUtils.isEmpty(data.getMsgpics()) ? View.GONE : View.VISIBLE);
            String t = data.getMsgpics();
            // Only a non-empty URL gets the width suffix, joined by | after an existing query or
            // by ? otherwise: "a.jpg?v=1" becomes "a.jpg?v=1|imageView2/2/w/255" at 3 pixels per
            // dp.
            if (!TextUtils.isEmpty(t) && t.contains("?")) {
                t = new StringBuffer(t).append("|imageView2/2/w/").append(IMAGE_WIDTH).toString();
            } else if (!TextUtils.isEmpty(t)) {
                t = new StringBuffer(t).append("?imageView2/2/w/").append(IMAGE_WIDTH).toString();
            }
            Glide.with(context)
                    .load(t)
                    .centerCrop()
                    .override(IMAGE_WIDTH, IMAGE_WIDTH)
                    .placeholder(R.drawable.default_image)
                    .into(iv_news_img);
            // A non-zero vote id marks a vote, and the title text is replaced by the title plus
            // -已投票 (voted) or -未投票 (not voted), overwriting what was set above. addVoteBadge then
            // rebuilds the title from that text and the unread flag.
            if (data.getVoteid() != 0) {
                if (data.hasVoted()) {
                    tv_news_title.setText(data.getMsgtitle() + "-已投票");
                } else {
                    tv_news_title.setText(data.getMsgtitle() + "-未投票");
                }
                NotificationHelper.addVoteBadge(context.getContext(), tv_news_title, tv_news_title.getText().toString(), data.getStatus() == 0);
                tv_voted.setVisibility(View.GONE);
                tv_voted.setText("已投 " + data.getVotedcount());
            } else {
                tv_voted.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Fragment getActivityContext() {
        return context;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.context = context;
    }

    /**
     * Presenters are ignored, and getPresenter always returns null.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public RecordLifePresenter getPresenter() {
        return null;
    }


}
