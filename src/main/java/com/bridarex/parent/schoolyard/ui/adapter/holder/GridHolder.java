/*
 * Binds one baby in a head grid. It shows a 50dp avatar with a sex-based default image and shows
 * the name, whose width limit depends on how many babies the adapter holds. A tap on the info
 * block is passed to the base holder's onClickEvent with code 11.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.AttendanceBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 宝贝GridHolder
 */
public class GridHolder extends BaseViewHolder<AttendanceBean.BabyInfo> {

    private static final String TAG = "GridHolder";
    private ImageView headImg;
    private LinearLayout babyInfoLayout;
    private TextView nameTv;

    public GridHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_baby_head_grid);

        mContext = viewGroup.getContext();

        babyInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_baby_info);
        headImg = (ImageView) itemView.findViewById(R.id.iv_head_view);
        nameTv = (TextView) itemView.findViewById(R.id.tv_name);

        // The listener is attached once, at construction, so it stays with the holder across
        // rebinds.
        babyInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error(TAG, "dev click babyInfoLayout click...");
                onClickEvent(v, 11);
            }
        });
    }

    @Override
    public void updateView(AttendanceBean.BabyInfo babyInfo, int position) {
        // Stays empty when there is no picture object. Otherwise the picture object's URL is used
        // as returned.
        String pictureUrl = "";
        if (babyInfo.getBabyPic() != null) {
            pictureUrl = babyInfo.getBabyPic().getImageUrl();
        }
        setBabyHead(headImg, pictureUrl, babyInfo.getSex());

        // With four or more babies the name is limited to 4 ems, and otherwise to 20. Without an
        // adapter the previous limit stays in place.
        if (getAdapter() != null) {
            if (getAdapter().getData().size() >= 4) {
                nameTv.setMaxEms(4);
            } else {
                nameTv.setMaxEms(20);
            }
        }
        nameTv.setText(babyInfo.getBabyName());
    }

    /**
     * 头像设置
     *
     * @param avatarUrl 头像图片
     * @param sex       宝贝性别
     */
    public void setBabyHead(ImageView imageView, final String avatarUrl, String sex) {
        // Only a case-insensitive "male" gives the boy default. Any other value, including null,
        // gives the girl default.
        int defaultHead = R.mipmap.ic_default_baby_boy;
        if ("male".equalsIgnoreCase(sex)) {
            defaultHead = R.mipmap.ic_default_baby_boy;
        } else {
            defaultHead = R.mipmap.ic_default_baby_girl;
        }

        // Requests a 50dp square image, converted to pixels for this device's density.
        String url = ImageUrlUtils.resizeImageUrlWithMode(avatarUrl, DeviceUtil.dp2px(mContext, 50.0F),
                DeviceUtil.dp2px(mContext, 50.0F));

        ImageLoader.loadWithDefault(new ValueHolder<>(mContext), imageView, url, defaultHead);
    }
}
