/*
 * Shows invited family members in a grid, each cell with an avatar, nickname, visit count and last
 * visit date, filled through clearDatas and addDatas. Tapping a cell opens the viewer's own family
 * page when the member's parent id matches the logged-in user id, or another user's family page
 * otherwise. Avatars are resized to a fixed pixel size, mapped through a CDN lookup and loaded
 * with Glide over a gender-based default image.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.model.InvitedUsersBean;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class InvitedFamilyGridAdapter extends BaseAdapter {
    /**
     * Avatar request size: 67 dp converted to pixels once from the application context, which
     * gives 201 at density 3.0.
     */
    private static final int IMAGE_WIDTH = DensityUtils.dp2px(Core.getInstance().getContext(), 67);

    private LayoutInflater mInflater;

    /**
     * Owned list that starts empty; addDatas appends, so callers call clearDatas first to refresh.
     */
    private List<InvitedUsersBean> familyMembers;

    private final Fragment mActivity;

    public InvitedFamilyGridAdapter(Fragment activity) {
        this.mInflater = LayoutInflater.from(activity.getContext());
        this.familyMembers = new ArrayList<InvitedUsersBean>();
        mActivity = activity;
    }

    public void clearDatas() {
        this.familyMembers.clear();
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still notifies the grid.
     */
    public void addDatas(List<InvitedUsersBean> familyMembers1) {

        if(familyMembers1 != null){
            this.familyMembers.addAll(familyMembers1);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return familyMembers.size();
    }

    @Override
    public InvitedUsersBean getItem(int i) {
        return familyMembers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the root layout attributes in the XML are not applied.
            convertView = mInflater.inflate(R.layout.item_invited_family, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final InvitedUsersBean member = familyMembers.get(position);

        holder.tvActiveNumView.setText(String.format("来过%s次", member.getActiveNum()));

        String activeDate = member.getActiveDate();
        // An empty active date is replaced by a fixed fallback word before formatting.
        if(TextUtils.isEmpty(activeDate)){
            activeDate = "从未";
        }
        holder.tvActiveTimeView.setText(String.format("%s来过", activeDate));

        String familynick = member.getFamilyNick();

        if (!TextUtils.isEmpty(familynick)) {
            holder.tvFamilynickView.setText(familynick);
        }
        else {
            holder.tvFamilynickView.setText(member.getFamilyNick());
        }

        // The gender derived from the member's identity id picks the default avatar.
        boolean isBoy = AppContext.getInstance().getUserUtils().isMale(member.getIdentityId());
        loadImage(member.getAvatar(), holder.sivUsersPhotoView, isBoy);

        // A new listener is set on every bind, so a recycled cell opens the member it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The logged-in user id must be non-null here, otherwise equalsIgnoreCase throws
                // on the click.
                if(AppContext.getInstance().getLoginInfo().getUserid().equalsIgnoreCase(member.getParentId())){
                    IntentBuilder.of(InvitedFamilyGridAdapter.this.mActivity.getActivity(), SelfFamilyDetailsActivity.class).start();
                }else{
                    // The other user's page receives type "1", the parent id as userId, and
                    // entrance "invite".
                    IntentBuilder.of(InvitedFamilyGridAdapter.this.mActivity.getActivity(), UserFamilyDetailsActivity.class)
                            .put("type", "1")
                            .put("userId", member.getParentId())
                            .put("entrance", "invite")  // 邀请界面
                            .start();
                }

            }
        });

        return convertView;
    }

    /**
     * An empty URL sets the default image at once. Otherwise the URL is rewritten for an
     * IMAGE_WIDTH square and mapped through getCdnUrl, then loaded without animation over the
     * default.
     */
    private void loadImage(String url, CircleImageView imageView, boolean isBoy) {
        //默认头像
        int defaultImage = (!isBoy) ? R.drawable.info_headlogo_girl : R.drawable.info_headlogo_boy;

        if (!TextUtils.isEmpty(url)) {
            url = ImageUrlUtils.resizeImageUrlWithMode(url, IMAGE_WIDTH, IMAGE_WIDTH);
            String cdnUrl = ImageUrlUtils2.getCdnUrl(url);
            Glide.with(mActivity).load(cdnUrl).placeholder(defaultImage).dontAnimate().into(imageView);
        } else {
            //设置默认图像
            imageView.setImageResource(defaultImage);
        }
    }

    class ViewHolder {


        @Bind(R.id.siv_users_photo)
        CircleImageView sivUsersPhotoView;
        @Bind(R.id.tv_familynick)
        TextView tvFamilynickView;
        @Bind(R.id.tv_active_num)
        TextView tvActiveNumView;
        @Bind(R.id.tv_active_time)
        TextView tvActiveTimeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
