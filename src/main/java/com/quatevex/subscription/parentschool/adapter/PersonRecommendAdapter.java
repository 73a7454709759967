/*
 * Binds a list of recommended-user records to reusable row views, with each row showing an avatar,
 * an optional badge and honor label, a nickname and a follow button. getView reuses recycled rows
 * through a cached holder and then resets every widget from the row's record. The follow button
 * and the whole row report taps to one listener set through setOnAttentionListener. setData,
 * addDatas and clearDatas change the backing list without notifying the view, so refreshing the
 * list is left to the caller.
 */
package com.quatevex.subscription.parentschool.adapter;

import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.UserAuthInfo;
import com.quatevex.subscription.parentschool.model.ParentSchoolRecommendInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户列表适配器
 */

public class PersonRecommendAdapter extends BaseAdapter{

    private List<ParentSchoolRecommendInfo> mList;
    /**
     * Pixel size requested for avatar thumbnails, passed as both width and height to
     * resizeImageUrl.
     */
    private int headerWidth =DensityUtils3.screenWidth(50.0F);
    private Context context;
    private String myUid;
    public PersonRecommendAdapter(Context context, List<ParentSchoolRecommendInfo> list){
        this.mList = list;
        if(mList == null){
            mList = new ArrayList<>();
        }
        this.context = context;
        // Read once here, so a session change after the adapter is built does not affect which row
        // counts as the user's own.
        myUid = ParentSchoolUtils.getSession().getParamApply().getUserid();

    }

    @Override
    public int getCount() {
        // Guards against a null list, since setData can store null.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        // New rows are inflated once and keep their holder in the tag, so recycled rows skip the
        // view lookups.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_personal_recommend, null);
            holder = new PersonViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (PersonViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row keeps the visibility from its previous
        // position. For example, with 5 items, only position 4 hides its divider.
        if(position == mList.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        final ParentSchoolRecommendInfo data = mList.get(position);
        // A null entry leaves the row's widgets unchanged, including anything shown from a
        // recycled view.
        if(data!=null){
            String avatar = data.getAvatar();
            // An empty resulting URL falls back to the default head image instead of a Glide load.
            String url = ImageUrlUtils.resizeImageUrl(avatar, headerWidth, headerWidth);
            if(!TextUtils.isEmpty(url)){
                Glide.with(context).load(url).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(holder.avatar);
            }else{
                holder.avatar.setImageResource(R.drawable.info_headlogo_boy);
            }
            UserAuthInfo authInfo = data.getAuthInfo();
            if(authInfo != null){
                String localHonorIcon = authInfo.getType();
                // An empty type or a type of "0" means no badge. Any other type loads the icon URL
                // from the auth info into the badge view.
                if(TextUtils.isEmpty(localHonorIcon) || "0".equals(localHonorIcon)){
                    holder.vipBadge.setVisibility(View.GONE);
                }else{
                    String honorIcon = authInfo.getIcon();

                    Glide.with(context).load(honorIcon).dontAnimate().into(holder.vipBadge);

                    holder.vipBadge.setVisibility(View.VISIBLE);
                }
            }else{
                holder.vipBadge.setVisibility(View.GONE);
            }

            // Hides the follow button on the user's own entry. A listener set on a recycled button
            // stays attached, but the button is hidden.
            if(myUid!=null&&myUid.equals(data.getUid())){
                holder.attentionButton.setVisibility(View.GONE);
            }else {
                holder.attentionButton.setVisibility(View.VISIBLE);
                String isUserFollow = data.getIsUserFollow();//(是0否1是)是否已关注好友
                // Only "1" gets the followed styling. Any other value, including null, shows the
                // add-attention styling.
                if("1".equals(isUserFollow)){
                    holder.attentionButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_9292af));
                    holder.attentionButton.setText(context.getString(R.string.already_concerned));
                    holder.attentionButton.setTextColor(context.getResources().getColor(R.color.color_9292af));
                }else{
                    holder.attentionButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_81a3fe));
                    holder.attentionButton.setText(context.getString(R.string.add_attention));
                    holder.attentionButton.setTextColor(context.getResources().getColor(R.color.color_81a3fe));
                }

                // A new listener is set on each bind so that it captures this position's record
                // rather than the record a recycled view last showed. isFastClick drops repeated
                // taps.
                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(ClickUtils.isFastClick())return;
                        if(onAttentionListener!=null){
                            onAttentionListener.onAttontion(data);
                        }
                    }
                });
            }
            // A row tap goes to onItemClick, separate from the follow button's onAttontion.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick())return;
                    if(onAttentionListener!=null)onAttentionListener.onItemClick(data);
                }
            });
            String nick = data.getNick();
            holder.nickname.setText(nick);
            // The honor label shows only when auth info exists and its honor text is non-empty.
            if(data.getAuthInfo()!=null&&!TextUtils.isEmpty(data.getAuthInfo().getHonor())){
                holder.honorText.setVisibility(View.VISIBLE);
                holder.honorText.setText(data.getAuthInfo().getHonor());
            }else{
                holder.honorText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    class PersonViewHolder {
        CircleImageView avatar;
        CircleImageView vipBadge;
        FontTextView nickname;
        RoundTextView attentionButton;
        RoundTextView honorText;
        View divider;
        public PersonViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.rv_avart);
            vipBadge = (CircleImageView) view.findViewById(R.id.riv_header_vip);
            nickname = (FontTextView) view.findViewById(R.id.ftv_nickname);
            attentionButton = (RoundTextView) view.findViewById(R.id.btn_attention);
            honorText = (RoundTextView) view.findViewById(R.id.rtv_attention);
            divider = view.findViewById(R.id.view_divider);
        }
    }

    public List<ParentSchoolRecommendInfo> getData() {
        return mList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     */
    public void setData(List<ParentSchoolRecommendInfo> list){
        mList = list;
    }

    /**
     * Appends only records not already present, as decided by contains and therefore by the
     * record's equals. For example, [A,B] plus [B,C] gives [A,B,C]. Each check scans the whole
     * list.
     */
    public void addDatas(List<ParentSchoolRecommendInfo> datas) {
        if (mList != null&& datas !=null&&datas.size()>0) {
            for (int i=0;i<datas.size();i++){
                ParentSchoolRecommendInfo personalInfo = datas.get(i);
                if (!mList.contains(personalInfo)) {
                    mList.add(personalInfo);
                }
            }
        }
    }

    /**
     * Empties the stored list itself, which is the same list object the caller passed in.
     */
    public void  clearDatas(){
        mList.clear();
    }

    public OnAttentionListener getOnAttentionListener() {
        return onAttentionListener;
    }

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }

    private OnAttentionListener onAttentionListener;

    /**
     * onAttontion fires from the follow button and onItemClick fires from the row, and both
     * receive the row's record.
     */
    public interface OnAttentionListener{
        void onAttontion(ParentSchoolRecommendInfo personalInfo);
        void onItemClick(ParentSchoolRecommendInfo personalInfo);
    }
}
