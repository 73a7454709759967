/*
 * Renders one user in either a fan list or a following list, with avatar, VIP badge, nickname,
 * honor label, follow button and divider. The constructor captures the context and the logged-in
 * user's id once. updateView compares each bean's id against that stored id to hide the follow
 * button on the user's own row. The isAttentionAdapter flag picks the list mode: in the following
 * list the follow button is never shown.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.FanBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class PersonFunsViewHolder extends BaseViewHolder<FanBean> {

    /**
     * This constant names the same layout that the constructor passes to super.
     */
    public static final int layout = R.layout.item_personal_attention;

    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;

    @Bind(R.id.riv_header_vip)
    RoundedImageView rtvVip;

    @Bind(R.id.ftv_nickname)
    FontTextView ftvNickname;

    @Bind(R.id.btn_attention)
    RoundTextView btnAttention;

    @Bind(R.id.rtv_attention)
    RoundTextView rtvAttention;
    @Bind(R.id.view_divider)
    View view_divider;

    /**
     * The avatar edge in pixels, used as both the requested width and height when the avatar URL
     * is built.
     */
    private int headerWidth = DisplayUtils2.dpToPx(50.0F);
    private boolean isAttentionAdapter = false; //true:我关注的人的列表，false:粉丝列表
    private Context context;
    private String myUid;

    public PersonFunsViewHolder(ViewGroup parent, boolean isAttentionAdapter) {
        super(parent, R.layout.item_personal_attention);
        context = itemView.getContext();
        // The user id is read once, at construction. This requires UserManager to hold user info
        // at that moment, and later changes to it are not seen by this holder.
        myUid = UserManager.getInstance().getUserInfo().getUserid();
        this.isAttentionAdapter = isAttentionAdapter;
    }

    @Override
    public void updateView(FanBean bean, int position) {

        // The divider is hidden on the adapter's last item; for example, with 5 items it is hidden
        // at position 4. This runs before the null check, so it is updated even for a null bean.
        if (position == mAdapter.getItemCount() - 1) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }
        if (bean != null) {

            //Header
            String headerUrl = CommonUtils.buildImageUrlDefault(bean.getAvatar(), headerWidth, headerWidth);
            // The fallback avatar resource is chosen from the bean's user id. It serves as the
            // loading placeholder and as the image when the built URL is empty.
            int defHeaderId = UserManager.getInstance().getFamilyRelationAvatarResId(bean.getUserId());
            if (!TextUtils.isEmpty(headerUrl)) {
                ImageLoader.load(new ValueHolder(context), rvAvart, headerUrl, defHeaderId);
            } else {
                rvAvart.setImageResource(defHeaderId);
            }

            //是否VIP
            int usertype = bean.getUserType();
            // User types 1 and 2 hide the badge; any other type loads getIconUrl into the badge
            // and shows it.
            if (usertype == 1 || usertype == 2){
                rtvVip.setVisibility(View.GONE);
            } else {
                String vipUrl = bean.getIconUrl();
                ImageLoader.load(new ValueHolder(context), rtvVip, vipUrl);
                rtvVip.setVisibility(View.VISIBLE);
            }

            //关注
            if (!isAttentionAdapter && (myUid == null || !myUid.equals(bean.getUserId()))) {
                btnAttention.setVisibility(View.VISIBLE);
                // A followStatus of 1 gets the grey stroke, text colour and "already concerned"
                // label. Any other value gets the blue style and "add attention".
                if (bean.getFollowStatus() == 1) {
                    btnAttention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_9292af));
                    btnAttention.setText(context.getString(R.string.already_concerned));
                    btnAttention.setTextColor(context.getResources().getColor(R.color.color_9292af));
                } else {
                    btnAttention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_81a3fe));
                    btnAttention.setText(context.getString(R.string.add_attention));
                    btnAttention.setTextColor(context.getResources().getColor(R.color.color_81a3fe));
                }
                // The click is registered only on the branch where the button is visible.
                addOnClickListener(R.id.btn_attention);
            } else {
                btnAttention.setVisibility(View.GONE);
            }

            String nickName = bean.getNickname();
            String showName = bean.getHonor();
            ftvNickname.setText(nickName);


            // The honor label is hidden when it is null or empty, so recycled rows do not keep an
            // old label.
            if (!TextUtils.isEmpty(showName)) {
                rtvAttention.setVisibility(View.VISIBLE);
                rtvAttention.setText(showName);
            } else {
                rtvAttention.setVisibility(View.GONE);
            }
        }
    }

}
