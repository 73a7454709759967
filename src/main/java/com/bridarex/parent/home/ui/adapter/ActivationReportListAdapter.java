/*
 * Shows a list of family-member entries in a recycler view, one row per
 * ActivationReportBean.ParentInfo, with an avatar, a relation name, a description line and a send
 * button. createBaseViewHolder inflates item_activation_report_list for each row. The holder's
 * initView finds the views and registers the button id for clicks. updateView then fills the views
 * from one bean. The avatar placeholder and the name both come from UserManager, keyed by the
 * bean's relation code.
 */
package com.bridarex.parent.home.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.ActivationReportBean;
import com.bridarex.parent.home.utils.HomeUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.DocumentManager;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ActivationReportListAdapter extends BaseRecyclerAdapter<ActivationReportBean.ParentInfo, ActivationReportListAdapter.ActivationReportListViewHolder> {
    private static final String TAG = "ActivationReportListAdapter";

    @Override
    protected ActivationReportListViewHolder createBaseViewHolder(ViewGroup parent) {
        return new ActivationReportListViewHolder(parent, R.layout.item_activation_report_list);
    }

    class ActivationReportListViewHolder extends BaseViewHolder<ActivationReportBean.ParentInfo> {
        private ImageView ivInviteUserPhoto;
        private TextView tvInviteUserName;
        private TextView tvInviteUserDesc;
        private RoundTextView tvWxSendMsg;
        /**
         * Fixed 50dp thumbnail edge in pixels, computed once per holder. It is used both to resize
         * the image URL and as the load size, so the requested image and the decoded size match.
         */
        private int sizeRect = DisplayUtils2.dpToPx(50.0F);
        /**
         * The three fallback descriptions are looked up by key once, when each holder is
         * constructed, with the quoted text as default. They are read only when a bean has no
         * nickname.
         */
        private String text1 = DocumentManager.getInstance().getDescription("JZ-0001", "让家人来看看宝宝");
        private String text2 = DocumentManager.getInstance().getDescription("JZ-0002", "宝宝需要家人的陪伴");
        private String text3 = DocumentManager.getInstance().getDescription("JZ-0003", "邀请家人一起关注宝宝");

        public ActivationReportListViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        protected void initView(View itemView) {
            super.initView(itemView);
            if (itemView == null) {
                LogUtil.error(TAG, " -> : initView(): itemView == null");
                return;
            }
            // If the base holder left mContext null, the application context from Core is used so
            // that updateView can build its ValueHolder. The SBApplication.getInstance() result is
            // discarded.
            if (mContext == null) {
                SBApplication.getInstance();
                mContext = Core.getContext();
            }
            ivInviteUserPhoto = (ImageView) itemView.findViewById(R.id.iv_invite_user_photo);
            tvInviteUserName = (TextView) itemView.findViewById(R.id.tv_invite_user_name);
            tvInviteUserDesc = (TextView) itemView.findViewById(R.id.tv_invite_user_desc);

            tvWxSendMsg = (RoundTextView) itemView.findViewById(R.id.tv_wx_send_msg);
            // Only the send button's id is registered with the base holder. This file attaches no
            // listener of its own.
            addOnClickListener(R.id.tv_wx_send_msg);
        }

        @Override
        public void updateView(ActivationReportBean.ParentInfo bean, int position) {
            super.updateView(bean, position);

            // A null bean is logged and skipped. A recycled row then keeps whatever a previous
            // bind put into its views.
            if (bean == null) {
                LogUtil.error(TAG, " -> : updateView(): bean == null");
                return;
            }
            String photoUrl = bean.getPicurl();
            // A blank picture URL shows the local relation avatar directly. Otherwise the resized
            // URL is loaded, with that same avatar as placeholder.
            if (StringUtils2.isBlank(photoUrl)) {
                ivInviteUserPhoto.setImageResource(UserManager.getInstance().getRelationAvatarResId(bean.getRelationcode()));
            } else {
                ImageLoader.display(new ValueHolder(mContext),
                        ivInviteUserPhoto,
                        ImageUrlUtils.resizeImageUrlWithMode(photoUrl, sizeRect, sizeRect),
                        UserManager.getInstance().getRelationAvatarResId(bean.getRelationcode()),
                        sizeRect,
                        sizeRect);
            }

            String userName = UserManager.getInstance().getIdentityName(bean.getRelationcode());
            // VISIBLE is set again in the else branch because a recycled row may have been hidden
            // by an earlier bind with a blank name.
            if (StringUtils2.isBlank(userName)) {
                tvInviteUserName.setVisibility(View.GONE);
            } else {
                tvInviteUserName.setText(userName);
                tvInviteUserName.setVisibility(View.VISIBLE);
            }

            String nick = bean.getName();
            // With no nickname, one of the three texts is picked through HomeUtils.pickRandom on
            // every bind, so the same row can show a different text after rebinding. Otherwise the
            // nickname is shown after a fixed prefix.
            if (StringUtils2.isBlank(nick)) {
                String text = HomeUtils.pickRandom(text1, text2, text3);
                tvInviteUserDesc.setText(text);
            } else {
                tvInviteUserDesc.setText("昵称: " + nick);
            }
        }
    }
}
