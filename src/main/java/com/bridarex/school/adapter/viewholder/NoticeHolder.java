/*
 * Shows one message-box entry (NoticeBean.MsginfolistBean) in a row inflated from
 * R.layout.item_notice. NoticeHolder$$ViewBinder fills the view fields, and updateView then sets
 * them from the item. The action line and the time rows depend on the message type: 1 is a notice,
 * 3 is an activity registration, and anything else is plain. Item flags toggle the pin marks, vote
 * icon, picture, tag and new badge. Any exception during binding is caught and printed, so a bad
 * item leaves the row partly updated instead of breaking the list.
 */
package com.bridarex.school.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.school.bean.NoticeBean;
import com.bridarex.utils.DocumentManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * (消息盒子@列表holder)
 *
 */

public class NoticeHolder extends BaseViewHolder<NoticeBean.MsginfolistBean> {

    @Bind(R.id.img_mark)
    public ImageView imgMark;
    @Bind(R.id.img_mark1)
    public ImageView imgMark1;
    @Bind(R.id.tv_create_time)
    public TextView tvCreateTime;
    @Bind(R.id.img_content)
    public ImageView imgContent;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.tv_publisher)
    public TextView tvPublisher;
    @Bind(R.id.tv_apply)
    public TextView tvApply;
    @Bind(R.id.tv_activity_starttime)
    public TextView tvActivityStarttime;
    @Bind(R.id.tv_activity_endtime)
    public TextView tvActivityEndtime;
    @Bind(R.id.tv_tag)
    public TextView tvTag;
    @Bind(R.id.img_new)
    public ImageView imgNew;
    @Bind(R.id.img_vote)
    public ImageView imgVote;

    public NoticeHolder(ViewGroup parent) {
        super(parent, R.layout.item_notice);
    }

    @Override
    public void updateView(NoticeBean.MsginfolistBean item, int position) {
        try {
            // A null item changes nothing, so a reused row keeps the previous entry's content.
            if (item != null) {
                // The colour is reset first on every bind because two branches below switch to the
                // highlight colour; without the reset a reused row would keep it.
                tvApply.setTextColor(Color.parseColor("#818d9d"));
                // Type 1 is a notice. Status 1 shows already read; any other status shows, in the
                // highlight colour, the text that DocumentManager returns for key TZ-A0009 with
                // the given default sentence. Neither time row is shown.
                if (item.getMsgtype() == 1) {
                    if (item.getStatus() == 1) {
                        tvApply.setText("已读");
                    } else {
                        tvApply.setTextColor(Color.parseColor("#00AAFF"));
                        tvApply.setText(DocumentManager.getInstance().getDescription(
                                "TZ-A0009", "请点击确认已读，让老师放心"));
                    }
                    // 不显示时间
                    tvActivityStarttime.setVisibility(View.GONE);
                    tvActivityEndtime.setVisibility(View.GONE);
                } else if (item.getMsgtype() == 3) {
                    // Type 3 is an activity. Both registration times are shown with labels;
                    // msgstate 1 shows registered, 2 shows registration closed, and any other
                    // value prompts the user in the highlight colour to open the details.
                    tvActivityStarttime.setVisibility(View.VISIBLE);
                    tvActivityEndtime.setVisibility(View.VISIBLE);

                    tvActivityStarttime.setText("报名开始时间：" + item.getStarttime());
                    tvActivityEndtime.setText("报名结束时间：" + item.getEndtime());
                    if (item.getMsgstate() == 1) {
                        tvApply.setText("已报名");
                    } else if (item.getMsgstate() == 2) {
                        tvApply.setText("报名结束");
                    } else {
                        tvApply.setTextColor(Color.parseColor("#00AAFF"));
                        tvApply.setText("点击查看详情，并确认是否参加");
                    }
                } else {
                    tvActivityStarttime.setVisibility(View.GONE);// 不显示时间
                    tvActivityEndtime.setVisibility(View.GONE);// 不显示时间
                    // Other types clear the action text, so a reused row shows none.
                    tvApply.setText("");
                }

                if (item.getVoteid() != 0) {
                    imgVote.setVisibility(View.VISIBLE);
                } else {
                    imgVote.setVisibility(View.GONE);
                }

                tvTitle.setText(item.getMsgtitle());
                tvPublisher.setText("来自：" + item.getComfrom());
                // Pinned items (topshow 1) show imgMark and make imgMark1 INVISIBLE, so it still
                // takes up its space; otherwise both are GONE.
                imgMark.setVisibility(item.getTopshow() == 1 ? View.VISIBLE : View.GONE);
                imgMark1.setVisibility(item.getTopshow() == 1 ? View.INVISIBLE : View.GONE);
                // The picture is loaded only when msgpics is non-empty, with icon_default_bg as
                // the placeholder resource.
                if (!TextUtils.isEmpty(item.getMsgpics())) {
                    imgContent.setVisibility(View.VISIBLE);
                    ImageLoader.display(new ValueHolder<>(mContext), imgContent, item.getMsgpics(), R.drawable.icon_default_bg);
                } else {
                    imgContent.setVisibility(View.GONE);
                }
                tvContent.setText(item.getMsgtext());
                if (!TextUtils.isEmpty(item.getTags())) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(item.getTags());
                } else {
                    tvTag.setVisibility(View.GONE);
                }
                tvCreateTime.setText(item.getCreatetime());
                // The new badge shows for status 0, the same value that triggers the confirmation
                // prompt for notices.
                imgNew.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
