/*
 * Renders followed users in a RecyclerAdapter and opens a user's personal homepage when a row is
 * tapped. The view fields live on the adapter itself instead of in a holder. convert therefore
 * rebinds them to the current row with ButterKnife on every call, and initView must fill them
 * before the next row is bound. Each row carries its FansInfo as a tag under the riv_header_vip
 * id, and the adapter is the shared click listener that reads that tag back.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.modelex.FansList.FansInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.baseadapter.AdapterHolder;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

public class PersonalAttentionRecyclerAdapter extends RecyclerAdapter<FansInfo> implements View.OnClickListener {

    /**
     * These fields point at whichever row convert bound last. They are valid only within a single
     * convert call.
     */
    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.riv_header_vip)
    RoundedImageView rtvVip;
    @Bind(R.id.ftv_nickname)
    FontTextView ftvNickname;
    @Bind(R.id.rtv_attention)
    RoundTextView rtvAttention;

    private final Fragment mFragment;
    private int headerWidth = DensityUtils3.dip2px(37.0F);
    private final LayoutInflater inflater;

    public PersonalAttentionRecyclerAdapter(Fragment mFragment) {
        super(mFragment.getContext(), new int[]{R.layout.item_personal_attention});
        this.mFragment = mFragment;
        inflater = LayoutInflater.from(mFragment.getContext());

    }

    @Override
    public void onClick(View v) {
        // riv_header_vip serves here only as a tag key holding the row's FansInfo. Views without
        // such a tag are ignored.
        Object obj = v.getTag(R.id.riv_header_vip);
        if (obj != null && obj instanceof FansInfo) {
            FansInfo fansinfo = (FansInfo) obj;
            FragmentActivity activity = mFragment.getActivity();
            // A detached fragment returns no activity, and the tap is then ignored.
            if (activity != null) {
                //跳转到个人主页
                IntentBuilder.create(activity, PersonalHomepageActivity.class).putExtra("uid", fansinfo.getUserId()).putExtra("name", fansinfo.getNickname()).start();
            }
        }
    }

    @Override
    protected void convert(AdapterHolder holder, FansInfo data) {
        View view = holder.getView();
        int position = holder.getPosition();
        // Binding must come before initView, because initView writes through the adapter's fields.
        ButterKnife.bind(this, view);
        view.setTag(R.id.riv_header_vip, data);
        initView(data, position);
        view.setOnClickListener(this);
    }

    private void initView(FansInfo fansInfo, int position) {
        String avatar = ImageUrlUtils.resizeImageUrlWithMode(fansInfo.getAvatar(), headerWidth,
                headerWidth);

        // Runs on every bind, so scrolling back over a row records the "parent" action for that
        // user again.
        AppContext.getInstance().recordUserAction(fansInfo.getUserId(), "parent");
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(mFragment).load(avatar).placeholder(R.drawable.info_headlogo_boy)
                    .dontAnimate().into(rvAvart);
        } else {
            rvAvart.setImageResource(R.drawable.info_headlogo_boy);
        }

        UserAuthInfo info = fansInfo.getAuthInfo();
        if (info != null) {
            String type = info.getType();
            if (TextUtils.isEmpty(type) || "0".equals(type)) {
                rtvVip.setVisibility(View.GONE);
            } else {
                String url = info.getIcon();
                Glide.with(mFragment).load(url).dontAnimate().into(rtvVip);
                rtvVip.setVisibility(View.VISIBLE);
            }
        } else {
            rtvVip.setVisibility(View.GONE);
        }

        String nickname = fansInfo.getNickname();
        ftvNickname.setText(nickname);

        // The honor label is always hidden in this list, whereas the fans list shows it when set.
        rtvAttention.setVisibility(View.GONE);
    }

    public boolean isEmpty() {
        if (data == null || data.isEmpty()) {
            return true;
        }
        return false;
    }

}
