/*
 * Binds one comment-message row. The adapter creates the holder, initView looks up its views once,
 * and updateView fills them for each item. updateView sets the avatar, sender name and relative
 * time, then chooses a like icon or the message text by message type. Last, it picks the
 * right-hand preview: a picture from a URL sized 60dp square, a text snippet, or a fixed drawable
 * for certain content types. fixedIconOf is consulted before the preview so the URL load can be
 * skipped, and applied at the end so its icon overrides either branch.
 */
package com.bridarex.parent.dynamicmsg.ui.adapter.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.dynamicmsg.bean.DynamicMsgBean;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 动态消息界面holder列表内容
 */
public class DynamicMsgHolder extends BaseViewHolder<DynamicMsgBean.CommentMessagesBean> {

    ImageView mHeadImg;
    TextView mMsgItemName;
    ImageView mRateNewMsgImg;
    FontTextView mNewMsgComment;
    FontTextView mMsgsListItemTime;
    ImageView mMsgRecordLifePic;
    TextView mRecordlifeText;
    View playView;

    private Context mContext;

    /**
     * Message types carried by each item; updateView compares them ignoring case, so
     * "CONTENT_LIKE" also matches.
     */
    public final static String CONTENT_LIKE = "content_like";
    public final static String CONTENT_COMMENT = "content_comment";
    public final static String COMMENT_REPLY = "comment_reply";
    /**
     * Row layout passed to the base constructor; initView looks up each of its views by id.
     */
    public final static int layout = R.layout.item_dynamic_msg;

    public DynamicMsgHolder(ViewGroup parent) {
        super(parent, layout);
        // Cached once and reused for string formatting and both image loads.
        mContext = itemView.getContext();
    }

    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    @Override
    protected void initView(View itemView) {
        mHeadImg = (ImageView) itemView.findViewById(R.id.lv_parent_img);
        mMsgItemName = (TextView) itemView.findViewById(R.id.msg_list_item_name);
        mRateNewMsgImg = (ImageView) itemView.findViewById(R.id.rate_new_msg_img);
        mNewMsgComment = (FontTextView) itemView.findViewById(R.id.new_msg_comment);
        mMsgsListItemTime = (FontTextView) itemView.findViewById(R.id.msgs_list_item_time);
        mMsgRecordLifePic = (ImageView) itemView.findViewById(R.id.msg_record_life_pic);
        mRecordlifeText = (TextView) itemView.findViewById(R.id.recordlife_text_content);
        playView=itemView.findViewById(R.id.iv_play);

        // Only the avatar and the name are registered for clicks here.
        addOnClickListener(R.id.lv_parent_img);
        addOnClickListener(R.id.msg_list_item_name);
    }

    @Override
    public void updateView(DynamicMsgBean.CommentMessagesBean item, int po) {
        // The avatar is loaded only when the item carries a user image, with the default avatar
        // drawable passed to the loader.
        if (item.getUserImage() != null){
            ImageLoader.loadAvatarImage(new ValueHolder<>(mContext), mHeadImg, item.getUserImage().getImageUrl(), R.drawable.ic_avart_defualt_otherpeople);
        }

        // A non-empty WeChat name is shown through the from_wechat format string; otherwise the
        // plain user name is used.
        if (!TextUtils.isEmpty(item.getWxName())) {
            mMsgItemName.setText(String.format(mContext.getString(R.string.from_wechat), item.getWxName()));
        } else {
            mMsgItemName.setText(item.getUserName());
        }

        mMsgsListItemTime.setText(TimeFormatUtil.formatRelativeTime(item.getCreateTime()));

        // A like shows the icon and hides the text; a comment or a reply shows the message text
        // and hides the icon.
        if (item.getMessageType().equalsIgnoreCase(CONTENT_LIKE)) {
            mRateNewMsgImg.setVisibility(View.VISIBLE);
            mNewMsgComment.setVisibility(View.GONE);
            mRateNewMsgImg.setImageResource(R.drawable.ic_no_like);
        } else if (item.getMessageType().equalsIgnoreCase(CONTENT_COMMENT)) {
            mRateNewMsgImg.setVisibility(View.GONE);
            mNewMsgComment.setVisibility(View.VISIBLE);
            mNewMsgComment.setText(item.getMessageContent());
        } else if (item.getMessageType().equalsIgnoreCase( COMMENT_REPLY)) {
            mRateNewMsgImg.setVisibility(View.GONE);
            mNewMsgComment.setVisibility(View.VISIBLE);
            mNewMsgComment.setText(item.getMessageContent());
        }
        // 60dp converted to pixels and used as both width and height of the requested thumbnail,
        // e.g. 180px on a 3x density screen.
        int radius = DisplayUtils.dpToPx(mMsgRecordLifePic.getContext(), 60f);
        final String picUrl;
        // Type 10 gets thumbnail parameters appended and every other type gets a resize mode; a
        // missing content image passes an empty URL into either one.
        if (10 == item.getContentType()) {
            picUrl = ImageUrlUtils.appendThumbnailParams(item.getContentImage()==null?"":item.getContentImage().getImageUrl(),radius, radius);
        } else {
            picUrl = ImageUrlUtils.resizeImageUrlWithMode(item.getContentImage()==null?"":item.getContentImage().getImageUrl(), radius, radius);
        }
        int fixedIcon = fixedIconOf(item.getContentType());
        if (!TextUtils.isEmpty(picUrl)) {
            mRecordlifeText.setVisibility(View.GONE);
            mMsgRecordLifePic.setVisibility(View.VISIBLE);
            // Types with a fixed icon below skip the load, so this row's own load cannot replace the icon.
            if (0 == fixedIcon) {
                ImageLoader.loadImage(new ValueHolder(mContext),
                        mMsgRecordLifePic, picUrl, R.drawable.bg_default_pic_1);
            }
            // Types 10, 35 and 46 get the play overlay; every other picture sets it to GONE, so a
            // reused row drops an overlay left from an earlier item.
            if (10==item.getContentType() || 35==item.getContentType() ||  46==item.getContentType() ) {
                playView.setVisibility(View.VISIBLE);
            }else{
                playView.setVisibility(View.GONE);
            }
        } else {
            // No picture URL: show the content text and hide both the picture and the play
            // overlay.
            mRecordlifeText.setVisibility(View.VISIBLE);
            mMsgRecordLifePic.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            mRecordlifeText.setText(item.getContentText());
        }

        // Runs after both branches so the icon wins; for type 18 with no URL, the text branch
        // shows text, then this hides it and shows the H5 article icon.
        if(0 != fixedIcon){
            setRecordLifePic(fixedIcon);
        }

    }

    private void setRecordLifePic(@DrawableRes int resourceId){
        // Forces the picture visible and the text hidden, whatever the branch in updateView chose.
        mRecordlifeText.setVisibility(View.GONE);
        mMsgRecordLifePic.setVisibility(View.VISIBLE);
        mMsgRecordLifePic.setImageResource(resourceId);
    }

    /**
     * The fixed icon of a content type, or 0 when the type has none.
     */
    @DrawableRes
    private int fixedIconOf(int contentType) {
        if(9==contentType){//分享页
            return R.drawable.icon_audio_share;
        }else if(18==contentType){//H5文章
            return R.drawable.icon_h5_article_msg;
        }else if(49==contentType){//晚安小课堂
            return R.drawable.icon_early_baby;
        }else if(50==contentType){//宝宝周刊
            return R.drawable.icon_weekly_baby;
        }else if(51==contentType){//宝宝月刊
            return R.drawable.icon_monthly_baby;
        }
        // Every other type, including 10, 35 and 46, gets 0 and so has its picture loaded from the
        // URL.
        return 0;
    }
}
