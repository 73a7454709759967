/*
 * Fills one small-picture list row from a LibraryTagBean.DataBean: title, age tag, read or play
 * count, comment count, a right-side thumbnail with a duration or lesson-count overlay, and a
 * course or guide line chosen by content type. The constructor precomputes pixel sizes and a
 * text-width budget. updateView then calls showLine, byContentType and getReadOrPlayCount, and
 * measures each shown meta label with one shared Paint so the comment label can be dropped when
 * the row would overflow. Because rows are reused, nearly every view is set to VISIBLE or GONE on
 * both branches.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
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
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 小图模式条目
 */
public class TagArticleSmallPictureViewHolder extends BaseViewHolder<LibraryTagBean.DataBean> {
    /**
     * Log tag for the debug output of the read and play count lookup.
     */
    private static final String TAG = "TagArticleSmallPictureViewHolder";

    @Bind(R.id.view_top_line_around)//分割线
    View topLine;
    @Bind(R.id.tv_from_course_small)//课程标题属于哪个
    TextView tvFromCourse;
    @Bind(R.id.img_right_photo_around)//右侧图
    ImageView imgRightPhoto;
    @Bind(R.id.tv_mediaCount)//右侧图中文字，时长或节数
    TextView tvMediaCount;
    @Bind(R.id.tv_article_title_around)//内容标题
    TextView tvTitle;
    @Bind(R.id.tv_hot_tag)//热门标签
    TextView tvOneTag;
    @Bind(R.id.text_content_type)//内容适龄
    TextView tvContentType;
    @Bind(R.id.tv_read_number)//阅读量
    TextView tvReadNumber;
    @Bind(R.id.tv_comment_number)//评论量
    TextView tvCommentNumber;
    @Bind(R.id.img_like)//喜欢
    ImageView imgLike;
    @Bind(R.id.layout_from_course)//该内容属于那个课程，包括课程图标
    LinearLayout layoutFromCourse;
    @Bind(R.id.tv_from_end)//该内容属于那个课程，多的后缀介绍
    TextView tvFromEnd;
    @Bind(R.id.tv_more_media)//导读文字
    TextView tvMoreMedia;

    /**
     * Context used to build the image loader's ValueHolder for each load.
     */
    Context mContext;
    /**
     * One Paint is reused for every measurement; its text size is reset before each measureText
     * call so widths match the target view's font size.
     */
    Paint paint;
    /**
     * imageWidth and imageHeight are the thumbnail's pixel size, which is requested from the image
     * URL. dip_7_5 is the spacing added after each measured label.
     */
    private int imageWidth, imageHeight, dip_7_5;
    /**
     * Pixel width available for the meta labels on one line, computed once per holder from the
     * screen's short side.
     */
    private float leftWith;

    public TagArticleSmallPictureViewHolder(ViewGroup parent) {
        // Inflates viewstub_small_picture through the base holder before any bound view is
        // touched.
        super(parent, R.layout.viewstub_small_picture);
        mContext = parent.getContext();
        paint = new Paint();

        // 112 by 73 dp gives the thumbnail size used both for the URL resize and, by the same
        // ratio, by the three-image row.
        imageWidth = DisplayUtils2.scaleDp(112);
        imageHeight = DisplayUtils2.scaleDp(73);
        dip_7_5 = DisplayUtils2.scaleDp(7.5f);
        leftWith = getLeftWith();
    }

    /**
     * Registers the course line and the guide text with the base holder's click dispatch; no other
     * view in this row is registered.
     */
    @Override
    protected void initView(View itemview) {
        addOnClickListener(R.id.layout_from_course);
        addOnClickListener(R.id.tv_more_media);
    }

    private void showLine(boolean showLine) {
        if (showLine) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the thumbnail drawable when the holder is torn down; the null check covers a view
     * that was never bound.
     */
    @Override
    public void destroyView() {
        if (imgRightPhoto != null)
            imgRightPhoto.setImageDrawable(null);

    }

    @Override
    public void updateView(LibraryTagBean.DataBean dataBean, int index) {
        if (dataBean != null){
            // The order matters: byContentType sets the overlay and the course or guide lines
            // before the shared meta labels are measured.
            showLine(dataBean.isShowTopLine());
            byContentType(dataBean.getContentType(),dataBean);

            if (TextUtils.isEmpty(dataBean.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(dataBean.getTitle());
            }

            // Running total, in pixels, of the meta labels shown so far on this line, each plus
            // dip_7_5. Only the comment label is checked against it.
            float currentWidth = 0f;

            // The hot tag is always hidden in this row, whatever the bean holds.
            tvOneTag.setVisibility(View.GONE);

            // Looks up the age label under the tag key "list-age"; a blank result hides the label
            // and adds nothing to the width.
            String applyAge = FindUtils.getLibraryShowTagName(dataBean.getTags(),"list-age");
            if (StringUtils2.isBlank(applyAge)) {
                tvContentType.setVisibility(View.GONE);
            } else {
                tvContentType.setText(applyAge);
                tvContentType.setVisibility(View.VISIBLE);
                paint.setTextSize(tvContentType.getTextSize());
                // For example, if the age label measures 60 px and dip_7_5 is 15 px, currentWidth
                // becomes 75.
                currentWidth += paint.measureText(applyAge) + dip_7_5;
            }

            // Blank when the type has no count, when the bean is null, or when the formatted count
            // is blank; each case hides the read view.
            String numbers = getReadOrPlayCount(dataBean);
            LogUtil.debug(TAG,"获取到的播放量阅读量 - " + numbers);
            if (StringUtils2.isBlank(numbers)) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText(numbers);
                paint.setTextSize(tvReadNumber.getTextSize());
                currentWidth += paint.measureText(numbers) + dip_7_5;
            }
            //类型13和14不显示评论
            if (13 == dataBean.getContentType() || 14 == dataBean.getContentType()) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                // A missing or non-numeric comment string leaves 0, which hides the label. A
                // negative value is still shown.
                Long comment = 0l;
                try {
                    if (!TextUtils.isEmpty(dataBean.getComments()))
                    comment = Long.valueOf(dataBean.getComments());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (comment == 0l) {
                    tvCommentNumber.setVisibility(View.GONE);
                } else {
                    tvCommentNumber.setVisibility(View.VISIBLE);
                    String commentNum = PraiseNumberFormatter.formatCountPrefixedValue("评论：",comment);
                    tvCommentNumber.setText(commentNum);
                    paint.setTextSize(tvCommentNumber.getTextSize());
                    // The comment width is added without a trailing dip_7_5. For example, with
                    // leftWith 300, currentWidth 220 and a comment measuring 90, the total is 310,
                    // which is at least 300, so the label is hidden again.
                    if (currentWidth + paint.measureText(commentNum) >= leftWith) {
                        tvCommentNumber.setVisibility(View.GONE);
                    } else {
                        tvCommentNumber.setVisibility(View.VISIBLE);
                    }
                }
            }



            // The first entry of the images list is preferred; largeImage is the fallback when the
            // list is empty.
            String imgUrl = null;
            if (!CollectionUtils.isEmpty(dataBean.getImages()) && dataBean.getImages().size() > 0) {
                imgUrl = dataBean.getImages().get(0);
            }else{
                imgUrl = dataBean.getLargeImage();
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // The URL is resized to the precomputed pixel size before loading, and the default
                // picture resource is passed along to the loader.
                imgUrl = ImageUrlUtils.resizeImageUrl(imgUrl, imageWidth, imageHeight);
                ImageLoader.load(new ValueHolder(mContext), imgRightPhoto, imgUrl, R.drawable.bg_default_pic_1);
            } else {
                // Without a URL the default picture is set directly, so a reused row does not keep
                // the previous item's image.
                imgRightPhoto.setImageResource(R.drawable.bg_default_pic_1);
            }
        }
    }

    /**
     * 可用于绘制文字的宽度
     */
    private float getLeftWith() {
        // Short screen side minus 162 dp. For example, if shortSide is 1080 and scaleDp(162f)
        // returns 486, the budget is 594 px.
        int totalWidth = DisplayUtils2.scaleDp(162f);
        return DisplayUtils2.shortSide - totalWidth;

    }

    /**
     * 判断显示阅读量还是播放量
     */
    private String getReadOrPlayCount(LibraryTagBean.DataBean bean) {
        // Starts empty, so a null bean or any type other than 1, 2, 3, 13 and 14 returns "", which
        // the caller treats as blank.
        String str = "";
        if (bean != null) {
            switch (bean.getContentType()) {
                case 1:
                    LogUtil.debug(TAG, "获取到的播放量阅读量 - 应该是阅读量");
                    // The prefix is added only when formatting gives a non-blank string, so a
                    // blank count stays blank and the read view is hidden.
                    str = PraiseNumberFormatter.formatCountText(bean.getPv());
                    if (!StringUtils2.isBlank(str)) {
                        str = "阅读："+ str;
                    }
                    break;
                // Types 2, 3, 13 and 14 share the same play-count formatting and differ from type
                // 1 only in the prefix.
                case 2:
                case 3:
                case 13:
                case 14:
                    LogUtil.debug(TAG, "获取到的播放量阅读量 - 应该是播放量");
                    str = PraiseNumberFormatter.formatCountText(bean.getPv());
                    if (!StringUtils2.isBlank(str)) {
                        str = "播放："+str;
                    }
                    break;
            }
        }
        return str;
    }

    /**
     * 根据内容类型显示不同布局
     */
    private void byContentType(int contentType, LibraryTagBean.DataBean bean) {
        // An empty or non-numeric media count leaves 0, which hides the lesson-count overlay for
        // types 13 and 14. Types 1 to 3 do not read it.
        long mediaCount = 0L;
        try {
            if (!TextUtils.isEmpty(bean.getMediaCount()))
                mediaCount = Long.valueOf(bean.getMediaCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only types 1, 2, 3, 13 and 14 are handled. For any other type the switch sets nothing,
        // so the guide, course and overlay views keep the state from the previous item bound to
        // this holder.
        switch (contentType) {
            // An article-style row shows no guide text, no course line and no overlay.
            case 1:
                tvMoreMedia.setVisibility(View.GONE);
                layoutFromCourse.setVisibility(View.GONE);
                tvMediaCount.setVisibility(View.GONE);
                break;
            case 2:
                tvMoreMedia.setVisibility(View.GONE);
                // The album title drives the course line; bindTitleWithSuffix fills both the title
                // and the suffix view from it.
                if (TextUtils.isEmpty(bean.getAlbumTitle())) {
                    layoutFromCourse.setVisibility(View.GONE);
                } else {
                    layoutFromCourse.setVisibility(View.VISIBLE);
                    FindUIUtils.bindTitleWithSuffix(tvFromCourse,tvFromEnd,bean.getAlbumTitle());
                }
                //显示时长
                if (0 == bean.getDuration()) {
                    tvMediaCount.setVisibility(View.GONE);
                } else {
                    tvMediaCount.setVisibility(View.VISIBLE);
                    tvMediaCount.setText(TimeFormatUtil.formatDuration(bean.getDuration()));
                    setTextViewDrawableLeft(R.drawable.bg_icon_audio_state, tvMediaCount);
                }
                break;
            case 3:
                tvMoreMedia.setVisibility(View.GONE);
                if (TextUtils.isEmpty(bean.getAlbumTitle())) {
                    layoutFromCourse.setVisibility(View.GONE);
                } else {
                    layoutFromCourse.setVisibility(View.VISIBLE);
                    FindUIUtils.bindTitleWithSuffix(tvFromCourse,tvFromEnd,bean.getAlbumTitle());
                }
                // Same as type 2 except for the overlay drawable; a duration of 0 hides the
                // overlay.
                if (0 == bean.getDuration()) {
                    tvMediaCount.setVisibility(View.GONE);
                } else {
                    tvMediaCount.setVisibility(View.VISIBLE);
                    tvMediaCount.setText(TimeFormatUtil.formatDuration(bean.getDuration()));
                    setTextViewDrawableLeft(R.drawable.album_video_2, tvMediaCount);
                }
                break;
            case 13:
                // Types 13 and 14 show the guide text when present, always hide the course line,
                // and label the overlay with the lesson count followed by "节". The two types
                // differ only in the drawable.
                if (TextUtils.isEmpty(bean.getGuide())){
                    tvMoreMedia.setVisibility(View.GONE);
                }else{
                    tvMoreMedia.setVisibility(View.VISIBLE);
                    tvMoreMedia.setText(bean.getGuide());
                }



                layoutFromCourse.setVisibility(View.GONE);
                if (0 == mediaCount) {
                    tvMediaCount.setVisibility(View.GONE);
                } else {
                    tvMediaCount.setVisibility(View.VISIBLE);
                    // For example, a media count string "12" parses to 12 and is shown as the
                    // formatter's output for 12 followed by "节".
                    tvMediaCount.setText(PraiseNumberFormatter.formatCount(mediaCount) + "节");
                    setTextViewDrawableLeft(R.drawable.bg_icon_audio_state, tvMediaCount);
                }
                break;
            case 14:
                if (TextUtils.isEmpty(bean.getGuide())){
                    tvMoreMedia.setVisibility(View.GONE);
                }else{
                    tvMoreMedia.setVisibility(View.VISIBLE);
                    tvMoreMedia.setText(bean.getGuide());
                }

                layoutFromCourse.setVisibility(View.GONE);
                if (0 == mediaCount) {
                    tvMediaCount.setVisibility(View.GONE);
                } else {
                    tvMediaCount.setVisibility(View.VISIBLE);
                    tvMediaCount.setText(PraiseNumberFormatter.formatCount(mediaCount) + "节");
                    setTextViewDrawableLeft(R.drawable.album_video_2, tvMediaCount);
                }
                break;
        }

    }

    /**
     * The resource becomes the view's background, not a compound drawable, so it sits behind the
     * overlay text.
     */
    private void setTextViewDrawableLeft(int resid, TextView textView) {
        textView.setBackgroundResource(resid);
    }

}
