/*
 * Shows the baby's family members as rows with avatar, nickname, love value and a status badge,
 * reading the list from AppContext's BabyRelateInfo through changeDatas or showMode. showMode
 * switches remove mode on or off for members flagged isNotAdd. In that mode, a tap drops the
 * member from the held list and appends its relation code to removeParentCode, which callers read
 * back with getRemoveParentCode. Outside remove mode, a tap on such a member asks the
 * ParentItemClickListener to invite it, and a tap on any other member opens a detail screen.
 */
package com.bridarex.school.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils3;

import java.util.List;

/**
 * 功能：亲情关系 适配器
 */
public class ParentRecyclerAdapter extends RecyclerView.Adapter<ParentRecyclerAdapter.ViewHolder> {

    private Fragment mFragment;
    private final LayoutInflater mInflater;
    private List<FamilyInfo> familyinfoList;
    private ParentItemClickListener mListener;
    /**
     * Relation codes of members removed in remove mode, each followed by a comma; removing
     * relations 1 then 4 gives "1,4,". Nothing here clears it, and setRemoveParentCode swaps in
     * another buffer.
     */
    private StringBuffer removeParentCode = new StringBuffer();

    public ParentRecyclerAdapter(Fragment fragment){
        mInflater = LayoutInflater.from(fragment.getContext());
        mFragment = fragment;
    }

    public void setListener(ParentItemClickListener listener) {
        mListener = listener;
    }

    public StringBuffer getRemoveParentCode() {
        return removeParentCode;
    }

    public void setRemoveParentCode(StringBuffer removeParentCode) {
        this.removeParentCode = removeParentCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.layout_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any exception while binding is printed and leaves the row bound only as far as it got,
        // instead of stopping the list.
        try {
            FamilyInfo familyInfo = familyinfoList.get(position);

            // The entry is stored on the row so the click handler reads back the member bound to
            // this row.
            holder.view.setTag(familyInfo);
            // The love value shows only for a normal member: not in remove mode, not unactivated
            // and not unadded.
            if(familyInfo.isRemove() || familyInfo.isNoActivate() || familyInfo.isNotAdd()){
                holder.tvLove.setVisibility(View.GONE);
            }else{
                holder.tvLove.setVisibility(View.VISIBLE);
                holder.tvLove.setText(familyInfo.getLovevalue());
            }
            if(familyInfo.isNoActivate()){
                // Unactivated members get a half-transparent black fill over the avatar. Other
                // members get 0, which clears the fill on reused rows.
                holder.circleview.setFillColor(Color.parseColor("#80000000"));
            }else{
                holder.circleview.setFillColor(0);
            }

            holder.ivRemove.setVisibility(familyInfo.isRemove() ? View.VISIBLE : View.GONE);
            // ivAdd shows only for an unadded member outside remove mode, so ivAdd and ivRemove
            // never show together.
            holder.ivAdd.setVisibility((familyInfo.isNotAdd() && !familyInfo.isRemove()) ? View.VISIBLE : View.GONE);

            // Only the first matching badge shows, checked in the order recharge, medal, not
            // activated. Each one sets the badge's top margin (27 or 28dp) on the existing params
            // object. With no badge the view becomes INVISIBLE, so the row keeps its space.
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) holder.ivBottom.getLayoutParams();
            if(familyInfo.showRecharge()){
                params.setMargins(params.leftMargin, DensityUtils.dp2px(mFragment.getContext(),27), params.rightMargin, params.bottomMargin);
                holder.ivBottom.setImageResource(R.drawable.icon_renew_video);
                holder.ivBottom.setVisibility(View.VISIBLE);
            }else if(familyInfo.showMedal()){
                params.setMargins(params.leftMargin, DensityUtils.dp2px(mFragment.getContext(),28), params.rightMargin, params.bottomMargin);
                holder.ivBottom.setImageResource(R.drawable.icon_charged);
                holder.ivBottom.setVisibility(View.VISIBLE);
            }else if(familyInfo.isNoActivate()){
                params.setMargins(params.leftMargin, DensityUtils.dp2px(mFragment.getContext(),27), params.rightMargin, params.bottomMargin);
                holder.ivBottom.setImageResource(R.drawable.icon_not_install);
                holder.ivBottom.setVisibility(View.VISIBLE);
            }else{
                holder.ivBottom.setVisibility(View.INVISIBLE);
            }
            // The current user's own row is labeled 我, with the user id compared ignoring case.
            if(AppContext.getInstance().getUser().getUserid().equalsIgnoreCase(familyInfo.getParentid())){
                holder.tvParentnick.setText("我");
            }else if(StringUtils3.isEmpty(familyInfo.getFamilynick())) {//没有亲情昵称
                holder.tvParentnick.setText("");
                List<IdentityType> identitypelist = AppContext.getInstance().getIdentityConfig().getIdentitypelist();
                if(identitypelist != null && identitypelist.size() > 0){
                    for(IdentityType tp : identitypelist){
                        if(!StringUtils3.isEmpty(tp.getTypeid()) && tp.getTypeid().equals(familyInfo.getFamilyrelation())){
                            holder.tvParentnick.setText(tp.getTypename());
                            break;
                        }
                    }
                }
            }else{
                holder.tvParentnick.setText(familyInfo.getFamilynick());
            }
            int defaultId = R.drawable.info_headlogo_boy;
            // The default avatar comes from AppContext by parent id when the member has one;
            // otherwise it depends on whether the identity config treats the relation as male.
            if(!StringUtils3.isEmpty(familyInfo.getParentid())){
                defaultId = AppContext.getInstance().getDefaultHeadRes("parent",familyInfo.getParentid());
            }else{
                defaultId = AppContext.getInstance().getIdentityConfig().isMale(familyInfo.getFamilyrelation())? R.drawable.info_headlogo_boy : R.drawable.info_headlogo_girl;
            }
            // Asks for a 37dp-square version of the photo URL and formats it before Glide loads it
            // over the default avatar.
            String url= ImageUrlUtils2.formatUrl(ImageUrlUtils.resizeImageUrlWithMode(familyInfo.getPhotourl(), DensityUtils3.dp2px(37),DensityUtils3.dp2px(37)));
            Glide.with(mFragment).load(url).placeholder(defaultId).dontAnimate().into(holder.circleview);
            // Medal members get a 2dp gold border. Others get width 0, so a reused row loses the
            // border.
            if(familyInfo.showMedal()){
                holder.circleview.setBorderColor(Color.parseColor("#FFDA55"));
                holder.circleview.setBorderWidth(DensityUtils3.dp2px(2));
            }else {
                holder.circleview.setBorderColor(Color.BLACK);
                holder.circleview.setBorderWidth(0);
            }

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Taps that isFastClick reports as too quick do nothing.
                        if(!ClickUtils.isFastClick()){
                            FamilyInfo family = (FamilyInfo)view.getTag();
                            if(family.isNotAdd()) {
                                // Removal only happens when a listener is set, though the listener
                                // is not called here. The relation code is recorded before the
                                // entry leaves the list and the view refreshes.
                                if (family.isRemove()) {
                                    EventTracker.onEvent("34_34_clickdel");
                                    if(mListener != null){
                                        removeParentCode.append(family.getFamilyrelation()).append(",");
                                        familyinfoList.remove(family);
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    EventTracker.onEvent("34_25_clickregister");
                                    if(mListener != null){
                                        mListener.onInviteFamily(family);
                                    }
                                }
                            }else {
                                if(family.isNoActivate()){
                                    EventTracker.onEvent("34_26_clickdownload");
                                }else {
                                    EventTracker.onEvent("02_01_06_clickFamilyData");
                                }
                                // familyInfo and the tag point at the same entry from this bind. A
                                // member whose parent id matches the current user opens the self
                                // screen, and anyone else opens the user detail screen with their
                                // id.
                                if(familyInfo.getParentid().equals(AppContext.getInstance().getUser().getUserid())){
                                    IntentBuilder.from(mFragment.getActivity(), SelfFamilyDetailsActivity.class).start();
                                }else{
                                    IntentBuilder.from(mFragment.getActivity(),UserFamilyDetailsActivity.class)
                                            .putExtra("userId", familyInfo.getParentid())
                                            .putExtra("type", "1")
                                            .putExtra("entrance", "parent")
                                            .start();
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return familyinfoList == null ? 0 : familyinfoList.size();
    }

    /**
     * Takes the current family list from AppContext, replacing any list held before.
     */
    public void changeDatas(){
        familyinfoList = AppContext.getInstance().getBabyRelateInfo().getFamilyinfo();
        notifyDataSetChanged();
    }

    /**
     * Sets the remove flag of every unadded member to isShow and refreshes. If AppContext has no
     * BabyRelateInfo, the old list stays and only the refresh happens.
     */
    public void showMode(boolean isShow) {

        BabyRelateInfo mBabyRelateInfo = AppContext.getInstance().getBabyRelateInfo();

        if(null != mBabyRelateInfo) {
            familyinfoList = mBabyRelateInfo.getFamilyinfo();
            for(FamilyInfo info : familyinfoList){
                if(info.isNotAdd()){
                    info.setRemove(isShow);
                }
            }
        }

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.circleview)
        CircleImageView circleview;
        @Bind(R.id.tv_parentnick)
        FontTextView tvParentnick;
        @Bind(R.id.love_tv)
        TextView tvLove;
        @Bind(R.id.iv_bottom)
        NormalImageView ivBottom;
        @Bind(R.id.iv_add)
        NormalImageView ivAdd;
        @Bind(R.id.iv_remove)
        NormalImageView ivRemove;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host to invite an unadded member tapped outside remove mode.
     */
    public interface ParentItemClickListener{
        void onInviteFamily(FamilyInfo familyinfo);
    }
}
