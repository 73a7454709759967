/*
 * Shows one video thumbnail with an optional close button. The thumbnail comes from a remote URL
 * when the record has one, and otherwise from the record's in-memory bytes. setShowClose sets a
 * flag that updateView reads to show or hide the close button. destroyView clears the image.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.bean.UploadRecordVideoBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class UploadLifeRecordVideo extends BaseViewHolder<UploadRecordVideoBean> {

    @Bind(R.id.video_image)
    ImageView videoImage;
    @Bind(R.id.video_close)
    ImageView videoClose;

    /**
     * Read only in updateView, so a change takes effect on the next update.
     */
    private boolean isShowClose = false;

    public UploadLifeRecordVideo(ViewGroup parent) {
        super(parent, R.layout.viewstub_upload_video);
        mContext = parent.getContext();
    }

    public void setShowClose(boolean isShowClose){
        this.isShowClose = isShowClose;
    }

    @Override
    protected void initView(View view) {
        // Both ids are only registered with addOnClickListener; no click handling is done in this
        // holder.
        addOnClickListener(R.id.video_image);
        addOnClickListener(R.id.video_close);
    }

    @Override
    public void updateView(UploadRecordVideoBean bean, int position) {
        if(bean != null){
            // Thumbnail size in px, for example 150 on a screen where 1 dp is 2 px.
            int icon_size = DeviceUtil.dp2px(mContext,75.0F);
            // Any URL beginning with "http" takes this branch, which also covers "https".
            if(!TextUtils.isEmpty(bean.getVideoUrl()) && (bean.getVideoUrl().startsWith("http") || bean.getVideoUrl().startsWith("https"))){
                String url = ImageUrlUtils.appendThumbnailParams(bean.getVideoUrl(),0,0);
                ImageLoader.loadImageWithSize(new ValueHolder(mContext),videoImage,url, R.drawable.bg_default_pic_1, icon_size, icon_size);
            }else if(bean.getVideoBitmap() != null){
                ImageLoader.loadBytes(new ValueHolder(mContext),videoImage,bean.getVideoBitmap(), R.drawable.bg_default_pic_1, icon_size, icon_size);
            }
            if(isShowClose){
                videoClose.setVisibility(View.VISIBLE);
            }else{
                videoClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        if (videoImage != null) {
            videoImage.setImageDrawable(null);
            if (mContext != null) {
                ImageLoader.clearView(mContext, videoImage);
            }
        }
    }
}
