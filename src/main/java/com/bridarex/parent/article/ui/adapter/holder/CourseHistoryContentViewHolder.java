/*
 * Displays one play-history row from a CoursePlayRecordBean: album title, cover image and a
 * last-watched subtitle, plus a divider whose margins depend on the record's flag. Holders are
 * reused, so the divider's layout margins are captured on the first bind. Every unflagged record
 * restores them, undoing dp margins an earlier flagged record applied. Text views are hidden when
 * their value is null.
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
import com.bridarex.parent.article.bean.CoursePlayRecordBean;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CourseHistoryContentViewHolder extends BaseViewHolder<CoursePlayRecordBean> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.line)
    View line;
    /**
     * The divider's margins as read from the layout, in left, top, right, bottom order; null until
     * the first bind.
     */
    private int[] lineMargins;


    public CourseHistoryContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_course_play_content);
    }

    @SuppressLint("ResourceType")
    @Override
    public void updateView(CoursePlayRecordBean item, int position) {
        String title = null;
        String content = null;
        String cover = null;
        String body = null;
        CoursePlayRecordBean coursePlayRecordBean = item;
        title = coursePlayRecordBean.getAlbumTitle();
        cover = coursePlayRecordBean.getImage();
        body = coursePlayRecordBean.getLastPlayTitle();
        // Sets divider margins to 0, 30, 0, 20 dp only for flagged records. Unflagged records
        // get the layout's original margins back.
        ViewGroup.MarginLayoutParams lineParams = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
        // Captured only once, before any change, so later binds restore the layout's values rather
        // than a flagged record's margins.
        if (lineMargins == null) {
            lineMargins = new int[]{lineParams.leftMargin, lineParams.topMargin, lineParams.rightMargin, lineParams.bottomMargin};
        }
        if(coursePlayRecordBean.isShowNoPaddingLine()){
            DisplayUtils2.setMarginDp(line,0,30,0,20);
        } else {
            lineParams.setMargins(lineMargins[0], lineMargins[1], lineMargins[2], lineMargins[3]);
            line.setLayoutParams(lineParams);
        }
        // A blank lastPlayTitle hides the subtitle; otherwise it gets the "last watched" prefix,
        // so "Ep 3" becomes "上次看到:Ep 3".
        content = StringUtils2.isBlank(body) ? null : "上次看到:" + body;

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
        // bg_default_pic_1 is the placeholder drawable for the cover.
        ImageLoader.loadImage(new ValueHolder<Context>(mContext), ivCover, cover, R.drawable.bg_default_pic_1);
    }

    private boolean isLastPosition(int position) {
        return (position == getAdapter().getDataCount()-1);
    }


}
