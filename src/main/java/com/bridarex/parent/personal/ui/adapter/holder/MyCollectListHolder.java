/*
 * Binds one collected-article entry. It shows the title, a thumbnail taken from the first image
 * URL, and a category label from the first tag whose display value is "list-general". The three
 * view fields are filled through @Bind by MyCollectListHolder$$ViewBinder before updateView runs.
 * The thumbnail is requested at a fixed size, 112 by 73 dp, scaled by DisplayUtils2.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.MycollectListBean;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListHolder extends BaseViewHolder<MycollectListBean> {
    @Bind(R.id.img_left_photo_around)
    ImageView imgLeftPhotoAround;
    @Bind(R.id.tv_article_title)
    TextView tvArticleTitle;
    @Bind(R.id.text_content_type)
    TextView textContentType;
    /**
     * This width and height are passed to ImageLoader as the target size, together with the
     * default drawable used as a placeholder.
     */
    private int imageWidth = DisplayUtils2.scaleDp(112.0F);
    private int imageHeight = DisplayUtils2.scaleDp(73.0F);

    public MyCollectListHolder(ViewGroup parent) {
        super(parent, R.layout.item_mycollectlist);
    }

    @Override
    public void updateView(MycollectListBean bean, int position) {
        if (bean!=null){
            String title = bean.getTitle();
            // A null or empty title is written as an empty string, which clears text left over
            // from a recycled row.
            tvArticleTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            List<String> images = bean.getImages();
            // Only the first image is used. With no images, the default drawable is set directly
            // so a recycled row does not keep an earlier picture.
            if (images != null && images.size() > 0) {
                ImageLoader.load(new ValueHolder(mContext), imgLeftPhotoAround, images.get(0), R.drawable.bg_default_pic_1, imageWidth, imageHeight);
            } else {
                imgLeftPhotoAround.setImageResource(R.drawable.bg_default_pic_1);
            }
            ArrayList<MycollectListBean.TagsBean> tags = bean.getTags();
            // The label is hidden before the tags are examined. Both the early return on missing
            // tags and the case where no tag matches rely on this reset.
            textContentType.setVisibility(View.GONE);
            if (tags == null || tags.size() == 0) return;
            // The first matching tag wins. For example, with tags whose displays are "x",
            // "list-general", "list-general", the second tag's name is shown and the loop stops.
            for (int i = 0; i < tags.size(); i++) {
                MycollectListBean.TagsBean tagsBean = tags.get(i);
                if (tagsBean != null && !TextUtils.isEmpty(tagsBean.getDisplay())) {
                    String display = tagsBean.getDisplay();
                    if ("list-general".equals(display)) {
                        String mCategory = tagsBean.getTagName();
                        textContentType.setVisibility(View.VISIBLE);
                        textContentType.setText(TextUtils.isEmpty(mCategory) ? "" : mCategory);
                        return;
                    }
                }

            }
        }
    }
}
