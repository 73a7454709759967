/*
 * Displays one course row, either a favorited course or a play record, in a shared title, cover
 * and subtitle layout. updateView chooses fields by the runtime type of the BaseBean and builds a
 * prefixed subtitle. It hides any text view whose value is null, then loads the cover. The three
 * views reach their @Bind fields through the matching view binder.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CourseFavoriteBean;
import com.bridarex.parent.article.bean.CoursePlayRecordBean;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class CourseContentViewHolder extends BaseViewHolder<BaseBean> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.tv_content)
    TextView tvContent;


    public CourseContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_course_section_content);
    }

    @SuppressLint("ResourceType")
    @Override
    public void updateView(BaseBean item, int position) {
        String title = null;
        String content = null;
        String cover = null;
        // Any other bean type leaves title, content and cover null, so both texts are hidden and
        // the cover load gets a null url.
        if (item instanceof CourseFavoriteBean) {
            CourseFavoriteBean courseFavoriteBean = (CourseFavoriteBean) item;
            title = courseFavoriteBean.getTitle();
            cover = courseFavoriteBean.getImage();
            String lastUpdate = courseFavoriteBean.getLastUpdate();
            // A blank lastUpdate hides the subtitle; otherwise it gets the "latest" prefix, so "Ep
            // 3" shows as "最新:Ep 3".
            content = StringUtils2.isBlank(lastUpdate) ? null : "最新:" + lastUpdate;
        } else if (item instanceof CoursePlayRecordBean) {
            CoursePlayRecordBean coursePlayRecordBean = (CoursePlayRecordBean) item;
            title = coursePlayRecordBean.getAlbumTitle();
            cover = coursePlayRecordBean.getImage();
            String lastPlay = coursePlayRecordBean.getLastPlayTitle();
            // Same rule with the "last watched" prefix: "Ep 3" shows as "上次看到:Ep 3", and a blank
            // value hides the row.
            content = StringUtils2.isBlank(lastPlay) ? null : "上次看到:" + lastPlay;
        }
        // Only null hides the title; an empty title string still leaves a visible, empty view.
        if (title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // bg_default_pic_1 is passed as the placeholder drawable for the cover load.
        ImageLoader.loadImage(new ValueHolder<Context>(mContext), ivCover, cover, R.drawable.bg_default_pic_1);
    }



}
