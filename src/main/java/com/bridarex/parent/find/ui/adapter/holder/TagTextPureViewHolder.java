/*
 * Fills one text-only list row for a library item: an optional top line, the title, an age tag
 * label, a read or play count and a comment count. For some content types it also shows a course
 * origin or a guide line. updateView first passes the content type to byContentType for the origin
 * and guide views, then sets the other views itself. getReadOrPlayCount builds the count text for
 * each type. initView registers clicks on the course origin block and the more-media view.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.find.tags.FindUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TagTextPureViewHolder extends BaseViewHolder<LibraryTagBean.DataBean> {
    private final static String TAG = "TagTextPureViewHolder";

    @Bind(R.id.top_line_bigimg)
    View topLine;
    @Bind(R.id.tv_from_course)
    TextView tvFromCourse;
    @Bind(R.id.tv_article_title_bigimg)
    TextView tvArticleTitle;
    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;

    @Bind(R.id.text_content_type)
    TextView tvContentType;

    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;
    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;

    @Bind(R.id.img_like)
    ImageView imgLike;

    @Bind(R.id.foot_layout)
    LinearLayout footLayout;

    @Bind(R.id.tv_more_media)
    TextView tvMoreMedia;

    @Bind(R.id.layout_from_course)
    LinearLayout layoutFromCourse;

    @Bind(R.id.tv_from_end)
    TextView tvFromEnd;

    public TagTextPureViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_pure_text);
    }

    @Override
    protected void initView(View convertView) {
        addOnClickListener(R.id.layout_from_course);
        addOnClickListener(R.id.tv_more_media);
    }

    private void showLine(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(LibraryTagBean.DataBean data, int position) {
        if (data != null) {
            showLine(data.isShowTopLine());
            // Only types 1, 2, 3, 13 and 14 set the more-media and from-course views. Any other
            // type leaves them as the last bind left them.
            byContentType(data.getContentType(), data);
            if(TextUtils.isEmpty(data.getTitle())){
                tvArticleTitle.setVisibility(View.GONE);
            }else{
                tvArticleTitle.setVisibility(View.VISIBLE);
                tvArticleTitle.setText(data.getTitle());
            }

            // The hot tag is hidden for every item in this row.
            tvHotTag.setVisibility(View.GONE);

            // The label is looked up in the item's tags with the key "list-age". A blank result
            // hides the label view.
            String tagName = FindUtils.getLibraryShowTagName(data.getTags(),"list-age");
            if(StringUtils2.isBlank(tagName)){
                tvContentType.setVisibility(View.GONE);
            }else{
                tvContentType.setText(tagName);
                tvContentType.setVisibility(View.VISIBLE);
            }
            String pvText = getReadOrPlayCount(data);
            LogUtil.error(TAG,"获取到的播放量阅读量 - "+pvText);
            if (StringUtils2.isBlank(pvText)) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText(pvText);
            }
            // Types 13 and 14 never show a comment count. For all other types, the comments string
            // is parsed as a long.
            if (13 == data.getContentType() || 14 == data.getContentType()) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                // Starting at 0 means an empty or non-numeric comments string ends up hidden:
                // "abc" throws NumberFormatException, which is printed and leaves the value at 0.
                Long comments = 0l;
                try {
                    if (!TextUtils.isEmpty(data.getComments())) {
                        comments = Long.valueOf(data.getComments());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The boxed Long is unboxed for the compare. Only exactly 0 hides the view; any
                // other value, negatives included, is formatted with the "评论：" prefix.
                if (comments == 0) {
                    tvCommentNumber.setVisibility(View.GONE);
                } else {
                    tvCommentNumber.setVisibility(View.VISIBLE);
                    tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：", comments));
                }
            }

        }

    }

    /**
     * Returns "" for null data and for any type other than 1, 2, 3, 13 or 14. Type 1 gets the
     * "阅读：" prefix and the others get "播放：". The prefix is added only when the formatted pv is not
     * blank, so a blank count stays blank and the caller hides the view.
     */
    private String getReadOrPlayCount(LibraryTagBean.DataBean data){
        String text = "";
        if(data!=null){
            switch (data.getContentType()) {
                case 1:
                    LogUtil.error(TAG,"获取到的播放量阅读量 - 应该是阅读量");
                    text = PraiseNumberFormatter.formatCountText(data.getPv());
                    if(!StringUtils2.isBlank(text)){
                        text = "阅读："+text;
                    }
                    break;
                case 2:
                case 3:
                case 13:
                case 14:
                    LogUtil.error(TAG,"获取到的播放量阅读量 - 应该是播放量");
                    text = PraiseNumberFormatter.formatCountText(data.getPv());
                    if(!StringUtils2.isBlank(text)){
                        text = "播放："+text;
                    }
                    break;
            }
        }


        return text;
    }

    private String getReadText(int contentType){
        String text = "";
        switch (contentType) {
            case 1:
                text = "阅读：";
                break;
            case 2:
            case 3:
            case 13:
            case 14:
                text = "播放：";
                break;
        }

        return text;
    }

    /**
     * Types 1 to 3 hide the more-media view. Types 2 and 3 show the course block only when there
     * is an album title, and FindUIUtils splits that title between tvFromCourse and tvFromEnd.
     * Types 13 and 14 show the guide text in tvMoreMedia when it is present, and they always hide
     * the course block.
     */
    private void byContentType(int contentType, LibraryTagBean.DataBean data) {
        switch (contentType) {
            case 1:
                tvMoreMedia.setVisibility(View.GONE);
                layoutFromCourse.setVisibility(View.GONE);
                break;
            case 2:
                tvMoreMedia.setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.getAlbumTitle())) {
                    layoutFromCourse.setVisibility(View.GONE);
                } else {
                    layoutFromCourse.setVisibility(View.VISIBLE);
                    FindUIUtils.bindTitleWithSuffix(tvFromCourse,tvFromEnd,data.getAlbumTitle());
                }
                break;
            case 3:
                tvMoreMedia.setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.getAlbumTitle())) {
                    layoutFromCourse.setVisibility(View.GONE);
                    tvFromCourse.setVisibility(View.GONE);
                } else {
                    layoutFromCourse.setVisibility(View.VISIBLE);
                    FindUIUtils.bindTitleWithSuffix(tvFromCourse,tvFromEnd,data.getAlbumTitle());
                }
                break;
            case 13:

                if (TextUtils.isEmpty(data.getGuide())) {
                    tvMoreMedia.setVisibility(View.GONE);
                } else {
                    tvMoreMedia.setVisibility(View.VISIBLE);
                    tvMoreMedia.setText(data.getGuide());
                }
                layoutFromCourse.setVisibility(View.GONE);
                break;
            case 14:
                if (TextUtils.isEmpty(data.getGuide())) {
                    tvMoreMedia.setVisibility(View.GONE);
                } else {
                    tvMoreMedia.setVisibility(View.VISIBLE);
                    tvMoreMedia.setText(data.getGuide());
                }
                layoutFromCourse.setVisibility(View.GONE);
                break;
        }
    }
}
