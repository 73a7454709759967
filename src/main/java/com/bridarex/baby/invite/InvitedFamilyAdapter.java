/*
 * Fills ListView rows for family members on the invite screen. getView reuses rows through
 * ViewHolder and sets the avatar, login count, relation and content. It labels the action button
 * from the member's optype and shows or hides content and button according to isHadVideo. Clicks
 * depend on whether the row's parentid matches the logged-in user: the user's own row opens self
 * details or the video screen, while other rows open member details or the add-member screen, or
 * pass the bean to the IListener. addList and clearList change the data and refresh the list.
 */
package com.bridarex.baby.invite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvorix.events.EventTracker;
import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class InvitedFamilyAdapter extends BaseAdapter {

    /**
     * Computed once when the class loads, from Core.getContext(); the pixel value of 67dp is used
     * as both width and height of the resized avatar URL.
     */
    private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 67);

    private final Context context;
    private LayoutInflater mInflater;
    private List<FamilyBean> list;
    private InvitedFamilyInterface.IListener iListener;

    /**
     * When true, rows at even positions show viewLine; at odd positions it is hidden.
     */
    private boolean isOne = false;
    /**
     * Set in the constructor and replaced on every addList call; it decides which of tvContent and
     * tvFunction are visible.
     */
    private boolean isHadVideo = false;

    public InvitedFamilyAdapter(Context context, boolean isHadVideo, boolean isOne) {
        this.context = context;
        this.isHadVideo = isHadVideo;
        this.isOne = isOne;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void setListener(InvitedFamilyInterface.IListener iListener) {
        this.iListener = iListener;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items instead of replacing them, so call clearList first to show a
     * fresh set. A null list adds nothing but still updates isHadVideo and refreshes.
     */
    public void addList(List<FamilyBean> list, boolean isHadVideo) {
        if (list != null) {
            this.list.addAll(list);
        }
        this.isHadVideo = isHadVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FamilyBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every row reports itself disabled, so the list's own item click does not fire; taps are
     * handled only by the listeners that getView sets on viewHeadContent and tvFunction.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row carries its holder in the tag, and a new row is inflated and tagged. A
        // reused row keeps the previous item's view state, so each property below is set again on
        // every call.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.invited_family_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final FamilyBean bean = list.get(i);
        //load image
        loadImage(viewHolder.ivHeadImage, bean);
        // Example with isOne true: positions 0 and 2 show the line, and positions 1 and 3 hide it.
        if (isOne && i % 2 == 0) {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.GONE);
        }
        // A login count of 1500 is shown as "999+", and a count of 12 as "12".
        viewHolder.tvHeadTime.setText(String.format("来过%s次", bean.getLoginnum() > 999 ? "999+" : bean.getLoginnum() + ""));
        viewHolder.tvRelation.setText(bean.getRelationname());
        viewHolder.tvContent.setText(bean.getShowtext());
        // An optype outside 1 to 5 sets no text, so a reused row keeps the label it showed before.
        switch (bean.getOptype()) {
            case 1:
                viewHolder.tvFunction.setText("邀请观看视频");
                break;
            case 2:
                viewHolder.tvFunction.setText("视频服务充值");
                break;
            case 3:
                viewHolder.tvFunction.setText("邀请使用");
                break;
            case 4:
                viewHolder.tvFunction.setText("邀请使用");
                break;
            case 5:
                viewHolder.tvFunction.setText("添加");
                break;
        }


        //有视频的状态
        if (!isHadVideo && bean.getOptype() == 4) {
            viewHolder.tvFunction.setVisibility(View.GONE);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
        } else if (!isHadVideo) {
            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.tvFunction.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvFunction.setVisibility(View.VISIBLE);
        }

        // The user id matches parentid ignoring case; a null parentid does not match. This check
        // runs after the switch, so for the user's own row with optype 1 its label replaces the
        // one set there.
        if (UserManager.getInstance().getUserInfo().getUserid().equalsIgnoreCase(bean.getParentid())) {
            viewHolder.tvHeadMe.setVisibility(View.VISIBLE);
            if (bean.getOptype() == 1) {
                viewHolder.tvFunction.setText("观看视频");
            }
        } else {
            viewHolder.tvHeadMe.setVisibility(View.GONE);
        }
        // The listeners are created again on each bind so that they capture the current bean.
        // context is cast to Activity when a row is clicked, so the adapter needs an Activity
        // context.
        viewHolder.viewHeadContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().getUserInfo().getUserid().equalsIgnoreCase(bean.getParentid())) {
                    //个人信息
                    IntentBuilder.with((Activity) context, SelfFamilyDetailsActivity.class).start();
                } else {
                    try {
                        // With an empty or null parentid, the add-member screen opens with the
                        // relation name. Otherwise the member detail screen opens with type "1"
                        // and the member's id. Exceptions from either path are printed and
                        // swallowed.
                        if (TextUtils.isEmpty(bean.getParentid())) {
                            EventTracker.onEvent("15_01_01_intoAddFamily");
                            AddFamilyMemberActivity.startActivity((Activity) context, bean.getRelationname());
                        } else {
                            IntentBuilder.with((Activity) context, UserFamilyDetailsActivity.class)
                                    .putString("type", "1")
                                    .putString("userId", bean.getParentid())
                                    .start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // On the user's own row the button opens the video screen directly. Other rows hand the
        // bean to iListener, and the tap does nothing if no listener was set.
        viewHolder.tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().getUserInfo().getUserid().equalsIgnoreCase(bean.getParentid())) {
                    EventTracker.onEvent("15_01_02_intoBabyMonitor");
                    VideoActivity.startVideoActivity((Activity) context);
                } else {
                    //其他人的机制
                    if (iListener != null) {
                        iListener.onClickItem(bean);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * The placeholder depends on sex: "female" selects the women avatar, and any other value,
     * including null, selects the men avatar. A non-empty userpic is loaded as a square resized
     * URL with that placeholder. Otherwise the placeholder is set directly, which also replaces a
     * photo left on a reused row.
     */
    private void loadImage(CircleImageView imageView, FamilyBean bean) {
        int defaultId = R.drawable.ic_avart_defualt_morenman;
        if ("female".equals(bean.getSex())) {
            defaultId = R.drawable.ic_avart_defualt_morenwomen;
        }
        if (!TextUtils.isEmpty(bean.getUserpic())) {
            ImageLoader.loadWithPlaceholder(new ValueHolder(context), imageView, ImageUrlUtils.resizeImageUrl(bean.getUserpic(), IMAGE_WIDTH, IMAGE_WIDTH), defaultId);
        } else {
            imageView.setImageResource(defaultId);
        }
    }

    /**
     * The field names and types must match the assignments in the ViewBinder, which writes these
     * package-private fields directly.
     */
    class ViewHolder {
        //head
        @Bind(R.id.viewHeadContent)
        RelativeLayout viewHeadContent;
        @Bind(R.id.ivHeadImage)
        CircleImageView ivHeadImage;
        @Bind(R.id.tvHeadTime)
        TextView tvHeadTime;
        @Bind(R.id.tvHeadMe)
        TextView tvHeadMe;
        @Bind(R.id.tvRelation)
        TextView tvRelation;

        //content
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvFunction)
        TextView tvFunction;
        @Bind(R.id.viewLine)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
