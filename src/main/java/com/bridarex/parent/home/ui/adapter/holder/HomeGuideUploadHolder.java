/*
 * Guide card built from a GrowthGroupPhotoBean, whose thumbnail is the path of the bean's first
 * item and whose text comes from the title, subtitle and button description. The constructor
 * registers clicks on the close icon and on the whole card. The layout is the same as
 * HomeGuideTakePicHolder's, and only the thumbnail source differs.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HomeGuideUploadHolder extends BaseViewHolder<GrowthGroupPhotoBean> {
    @Bind(R.id.iv_photo)
    ImageView ivThumb;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_upload)
    TextView uploadTv;

    public HomeGuideUploadHolder(ViewGroup parent) {
        super(parent, R.layout.inflate_liferecord_guide_common);
        addOnClickListener(R.id.iv_close);
        addOnClickListener(R.id.card_view_guide);
    }

    @Override
    @SuppressLint("ResourceType")
    public void updateView(GrowthGroupPhotoBean groupPhotoBean,int position) {
    	// Any exception, including from a null bean, is caught and printed. The remaining views
    	// then keep whatever a previous bind set in this recycled row.
    	try {
            // Only the first item's path is shown. With a null or empty list no image is loaded,
            // and the placeholder is shown instead.
            if(groupPhotoBean.getItemList() != null && groupPhotoBean.getItemList().size() > 0){
                ImageLoader.display(new ValueHolder(mContext), ivThumb, groupPhotoBean.getItemList().get(0).getPath(), R.drawable.bg_default_pic_25);
            } else {
                ivThumb.setImageResource(R.drawable.bg_default_pic_25);
            }
            tvTitle.setText(groupPhotoBean.getTitle());
            tvContent.setText(groupPhotoBean.getSubTitle());
            uploadTv.setText(groupPhotoBean.getBtnDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
