/*
 * Binds one detected face image into a list row that pairs the picture with a selection checkbox.
 * Each bind works out a display size, asks for a resized image URL at that size, loads it with a
 * placeholder, and sets the checkbox from the bean's checked flag.
 */
package com.bridarex.parent.face.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.face.bean.FaceResultImageBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class FaceResultImageViewHolder extends BaseViewHolder<FaceResultImageBean> {

    private ImageView ivFace;
    private CheckBox cbFace;

    public FaceResultImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_face_detetal_image);
    }

    @Override
    protected void initView(View itemView) {
        ivFace = (ImageView) itemView.findViewById(R.id.iv_face_image);
        cbFace = (CheckBox) itemView.findViewById(R.id.cb_face_single_image);

        // Both the image and the checkbox are registered as click targets with the base holder, so
        // taps on them go through the base holder's click handling rather than being handled here.
        addOnClickListener(R.id.iv_face_image);
        addOnClickListener(R.id.cb_face_single_image);
    }

    @Override
    public void updateView(FaceResultImageBean bean, int position) {
        String url = bean.getImageUrl();
        int width = bean.getWidth();
        int height = bean.getHeight();

        int maxWidth = DisplayUtils2.scaleDp(345.0f);
        int maxHeight = DisplayUtils2.dpToPx(259.0f);

        // each side is compared against its own limit
        if(height < maxHeight || width < maxWidth){
            maxHeight = height;
            maxWidth = width;
        }

        url = ImageUrlUtils.resizeImageUrlWithMode(url, maxWidth, maxHeight);

        ImageLoader.load(new ValueHolder(mContext), ivFace, url, R.drawable.bg_default_pic_9);

        boolean checked = bean.isChecked();
        cbFace.setChecked(checked);
    }
}
