/*
 * Shows the pick-up persons in a RecyclerView, followed by "invite" slots when adding is allowed.
 * getItemCount can exceed the number of persons; onBindViewHolder binds positions past the list
 * with null, and setUpView draws a null person as an add entry. Taps go to the OnClickListener set
 * through setOnClickListener, which callback depending on the person's active and self flags and
 * on isCanAdd. getItemCount, onBindViewHolder and setUpView read the same datas, isCanAdd and
 * defaultAddEntryCount, so the slot count and the slot drawing agree.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils;

import java.util.List;

public class PickUpPersonAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PickUpPerson> datas;
    private int ITEM_ADD = Integer.MAX_VALUE;
    /**
     * Set from canadd in the constructor: only 1 allows invite slots.
     */
    private boolean isCanAdd = true;//默认可以添加
    /**
     * Minimum number of items while adding is allowed, filled with add entries when there are
     * fewer persons.
     */
    private int defaultAddEntryCount = 3;
    /**
     * data must not be null, though its user list may be; every later use of datas checks for
     * null.
     */
    public PickUpPersonAdapter(Context context, RetPickUpPersonList data) {
        this.datas = data.getUsers();
        this.context = context;
        //返回1为可以邀请新人关注
        isCanAdd = data.getCanadd()==1;
    }

    /**
     * 设置默认显示添加入口的个数
     */
    public void setDefaultAddEntryCount(int defaultAddEntryCount) {
        this.defaultAddEntryCount = defaultAddEntryCount;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's own layout params are set later in setUpView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_pick_up, null);
        return new PickUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         PickUpViewHolder holder1 = (PickUpViewHolder) holder;
        // Any position beyond the person list, including every position when datas is null,
        // becomes an add entry.
        if (datas==null||position > datas.size() - 1) {
            holder1.setUpView(position, null);
        } else{
            holder1.setUpView(position, datas.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * With adding allowed: fewer persons than defaultAddEntryCount give exactly
     * defaultAddEntryCount items (1 person, default 3, gives 3 items: 1 person and 2 add slots); 3
     * or 4 persons get one extra add slot (4 gives 5); more than 4 get none (6 gives 6). Without
     * adding there are just the persons, or 0.
     */
    @Override
    public int getItemCount() {
        if(isCanAdd){
            if(datas==null||datas.size()<defaultAddEntryCount){
                return defaultAddEntryCount;
            }else{
                return datas.size()>4?datas.size():(datas.size()+1);
            }
        }else{
            return datas==null||datas.isEmpty()?0:datas.size();
        }

    }

    class PickUpViewHolder extends RecyclerView.ViewHolder {
        private View vState;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvPickCount;

        public PickUpViewHolder(View itemView) {
            super(itemView);
            findView();
        }

        private void findView() {
            ivIcon = (ImageView) itemView.findViewById(R.id.icon);
            tvTitle = (TextView) itemView.findViewById(R.id.text_title);
            tvPickCount = (TextView) itemView.findViewById(R.id.text_count);
            vState = itemView.findViewById(R.id.icon_state);
        }

        public void setUpView(int position, final PickUpPerson person) {
            // Every item but the last gets a 10dp right margin as spacing between items; the last
            // item's params are left as they are.
            if (position != getItemCount() - 1) {
                RecyclerView.MarginLayoutParams params = new RecyclerView.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dip2px(context, 10);
                itemView.setLayoutParams(params);
            }
            // Add entry: grey "invite" text, no count and no state marker.
            if (person == null) {
                ivIcon.setImageResource(R.drawable.icon_pick_up_add);
                tvPickCount.setVisibility(View.GONE);
                tvTitle.setText(context.getString(R.string.invite));
                tvTitle.setTextColor(0xFF999999);
                vState.setVisibility(View.GONE);
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // person is always null here, so onClickAdd receives null.
                            listener.onClickAdd(person);
                        }
                    }
                });
            } else {
                // The state marker is shown only for persons with isactive 0.
                if (person.getIsactive() == 0) {
                    vState.setVisibility(View.VISIBLE);

                } else {
                    vState.setVisibility(View.GONE);

                }
                // The pick-up count is shown only when the person has a card number.
                if (TextUtils.isEmpty(person.getCardno())) {
                    tvPickCount.setVisibility(View.GONE);
                } else {
                    tvPickCount.setVisibility(View.VISIBLE);
                    tvPickCount.setText(String.format(context.getString(R.string.pick_up_count), person.getTaketimes()));
                }
                tvTitle.setText(person.getUsername());
                tvTitle.setTextColor(0xFF333333);
                // Avatar order: an uploaded picture resized to AVATAR_SIZE square, then the man
                // icon for sex "male", and the woman icon for any other value, null included.
                if (person.isUploadAvatar()) {
                    Glide.with(context).load(ImageUrlUtils.resizeImageUrlWithMode(person.getUserpic(), Const.AVATAR_SIZE, Const.AVATAR_SIZE)).into(ivIcon);
                } else if ("male".equals(person.getSex())) {
                    Glide.with(context).load(R.drawable.icon_pick_up_man).into(ivIcon);
                } else {
                    Glide.with(context).load(R.drawable.icon_pick_up_woman).into(ivIcon);
                }


                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Callback order: inactive and adding allowed gives onClickInviteInstall;
                        // inactive otherwise gives onClickAvatar; active with isself 1 gives
                        // onClickSelfAvatar; anyone else gives onClickAvatar.
                        if(person.getIsactive() == 0 && isCanAdd){
                            if (listener != null) {
                                listener.onClickInviteInstall(person);
                            }
                            return;
                        }
                        if(person.getIsactive() == 0){
                            if (listener != null) {
                                listener.onClickAvatar(person);
                            }
                            return;
                        }
                        if (person.getIsself() == 1) {
                            if (listener != null) {
                                listener.onClickSelfAvatar(person);
                            }
                        } else {
                            if (listener != null) {
                                listener.onClickAvatar(person);
                            }
                        }



                    }
                });
            }

        }
    }

    /**
     * Callbacks for taps on an add slot or on a person's icon; add slots always pass null.
     */
    public interface OnClickListener {
        void onClickAdd(PickUpPerson person);
        void onClickInviteInstall(PickUpPerson person);
        void onClickAvatar(PickUpPerson person);
        void onClickSelfAvatar(PickUpPerson person);
    }
}
