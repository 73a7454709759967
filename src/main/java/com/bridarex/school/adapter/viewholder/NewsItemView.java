/*
 * Binds one campus news message (MsgInfo) to a row of R.layout.item_school_news, with the same
 * call order as the activity item: setActivityContext, then onBindData, which casts the item and
 * delegates to bindNews. bindNews fills the title, source and friendly time and loads a square
 * thumbnail. For messages tied to a vote, it rewrites the title with a voted or not-voted suffix
 * and a vote badge. The stored fragment serves both as the badge context and as the image loader's
 * holder, so it must be set before any bind.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.MsgInfo;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.base.BasePresenter;
import com.quatevex.common.Core;
import com.calvorix.util.DateUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 校园生活中新闻条目
 */
public class NewsItemView implements BaseItemView {

    Fragment fragment;
    //新闻图片大小
    private static int imageWidth = DeviceUtil.dp2px(Core.getContext(), 300);
    /**
     * Thumbnail edge in pixels, computed from 85 through DeviceUtil.dp2px when the class loads, so
     * Core.getContext() must already be available by then; it is used for both width and height.
     */
    private static final int imageSize = DeviceUtil.dp2px(Core.getContext(), 85);

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onFindView(@NonNull View itemView) {

    }

    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object object, int type) {
        // The object must be a MsgInfo, or the cast throws ClassCastException.
        bindNews(position, itemView, (MsgInfo) object, type);
    }

    @Override
    public int getViewRes() {

        return R.layout.item_school_news;
    }

    public void bindNews(
            int position,
            @NonNull View convertView,
            @NonNull MsgInfo msgInfo,
            int msgType
    ) {
        if (msgInfo != null) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.news_list_item_title);
            TextView tvFrom = (TextView) convertView.findViewById(R.id.news_list_item_user);
            TextView tvTime = (TextView) convertView.findViewById(R.id.news_list_item_time);
            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.news_list_item_img);
            TextView voteState = (TextView) convertView.findViewById(R.id.tv_voted);
            String title = msgInfo.getMsgtitle();
            // Unread titles (status 0) get the new badge, but the title text is set again below
            // when the message has a vote.
            if (msgInfo.getStatus() == 0) {
                NotificationHelper.prependNewBadge(fragment.getContext(), tvTitle, title);
            } else {
                tvTitle.setText(msgInfo.getMsgtitle());

            }
            // The raw create time is shown as a friendly time, as in ItemSchoolNews.
            tvTime.setText(DateUtil.switchToSimpleTime(msgInfo.getCreatetime()));
            tvFrom.setText(msgInfo.getComfrom());

            imgIcon.setVisibility(TextUtils.isEmpty(msgInfo.getMsgpics()) ? View.GONE : View.VISIBLE);
            String path = msgInfo.getMsgpics();
            StringBuffer buffer;
            // Only the width goes into the URL. It is joined with '|' when the path already has a
            // '?', and otherwise opens a query with '?'. A null path leaves only the suffix, e.g.
            // '?imageView2/2/w/S' with S the edge size.
            if (!TextUtils.isEmpty(path) && path.contains("?")) {
                buffer = new StringBuffer(path).append("|imageView2/2")
                        .append("/w/").append(imageSize);
            } else {
                buffer = new StringBuffer(path == null ? "" : path).append("?imageView2/2")
                        .append("/w/").append(imageSize);
            }
            // The fragment, not the view's context, is the loader's holder, and the requested size
            // is imageSize by imageSize.
            ImageLoader.displayResized(new ValueHolder<>(fragment), imgIcon, buffer.toString(), R.drawable.default_image, imageSize, imageSize);
            // A nonzero voteid marks a vote message. setText replaces any badge added above with
            // the title plus a voted or not-voted suffix, and addVoteBadge then decorates that
            // text, told whether status is 0.
            if (msgInfo.getVoteid() != 0) {
                if (msgInfo.hasVoted()) {
                    tvTitle.setText(msgInfo.getMsgtitle() + "-已投票");
                } else {
                    tvTitle.setText(msgInfo.getMsgtitle() + "-未投票");
                }
                NotificationHelper.addVoteBadge(fragment.getContext(), tvTitle,
                        tvTitle.getText().toString(), msgInfo.getStatus() == 0 ? true : false);
                // voteState is hidden in both branches; its text is still set to the voted count.
                voteState.setVisibility(View.GONE);
                voteState.setText("已投 " + msgInfo.getVotedcount());
            } else {
                voteState.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Fragment getActivityContext() {
        return fragment;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.fragment = context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    public RecordLifePresenter createPresenter() {
        return null;
    }
}
