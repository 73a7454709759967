/*
 * Fills one feed row for a parenting post: the author header, the text with an optional leading
 * topic tag, either a single sized image or a nine-image grid, and the share, like and comment
 * counts. bindItem, onBindData and bindFooter cast the item to ParentingArticleBean and call
 * bindHeader, bindContent and bindCounts. bindContent tags the clickable views with position and
 * bean and makes this holder their listener. onClick reads those tags back by the same keys and
 * reports an action name, position and bean to clickListener as a ParentingActicleClick.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.parenting.adapter.ImageNumNineAdapter;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ImageTarget;

import java.util.ArrayList;
import java.util.List;

public class ParentingImageText<K extends ParentingActicleClick,V> extends BaseParentingItemViewHolder implements View.OnClickListener {
    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;
    @Bind(R.id.layout_item_top)
    RelativeLayout layoutItemTop;
    @Bind(R.id.riv_header)
    ImageView rivHeader;
    @Bind(R.id.riv_header_vip)
    ImageView rivHeaderVip;
    @Bind(R.id.view_action_more)
    LinearLayout viewActionMore;
    @Bind(R.id.view_user_state)
    RoundTextView viewUserState;
    @Bind(R.id.view_user_nickname)
    FontTextView viewUserNickname;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    FeedContentSpanTextView tvContent;
    @Bind(R.id.niv_images)
    NineImageView nivImages;
    @Bind(R.id.tv_zan_total)
    TextView tvZanTotal;
    @Bind(R.id.tv_comment_total)
    TextView tvCommentTotal;
    @Bind(R.id.tv_share)
    FontTextView tvShare;
    @Bind(R.id.ll_like)
    LinearLayout llLike;
    @Bind(R.id.bt_like)
    ImageView likeImage;
    @Bind(R.id.view_single_image)
    ImageView singleImageView;

    private ImageNumNineAdapter imageAdapter;

    @Bind(R.id.item_bottom_line)
    View itemBottomLine;



    /**
     * Avatar edge in pixels, computed once per holder from 32dp and used for both the width and
     * the height of the requested avatar URL.
     */
    private final int avatarSize = DensityUtils3.dpToPx(32.0F);


    // 头部信息
    @Override
    protected void bindItem(int position, Object item) {
        bindHeader(position, (ParentingArticleBean) item);
    }

    // 脚部信息
    @Override
    protected void bindFooter(int position, Object item) {
        bindCounts(position, (ParentingArticleBean) item);
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object item) {
        bindContent(position, view, (ParentingArticleBean) item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_image_text;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }

    protected void bindHeader(int position, ParentingArticleBean itemBean) {
        // Rows whose data source value is 1 or 3 show no author header at all; any other value
        // shows avatar, badge and nickname.
        if (itemBean.getDataRes() == 1 || itemBean.getDataRes() == 3 ) {
            layoutItemTop.setVisibility(View.GONE);
        } else {
            layoutItemTop.setVisibility(View.VISIBLE);
            // The avatar URL is rewritten to ask for a 32dp square; when the result is empty the
            // default boy avatar is set directly instead of loading anything.
            String headUrl = ImageUrlUtils.resizeImageUrlWithMode(itemBean.getAvatar(), avatarSize, avatarSize);
            if(!TextUtils.isEmpty(headUrl )){
                ImageLoader.loadCircle(new FragmentImageCallback(getContext()), rivHeader, headUrl, R.drawable.info_headlogo_boy);
            }else {
                rivHeader.setImageResource(R.drawable.info_headlogo_boy);
            }

            // header V字类型
            UserAuthInfo auth = itemBean.getAuthInfo();
            if (auth != null) {
                String type = auth.getType();
                // A badge is shown only for an auth type that is non-empty and not "0"; a missing
                // auth object, an empty type or type "0" hides it.
                if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                    String icon = auth.getIcon();
                    ImageLoader.load(new FragmentImageCallback(getContext()), rivHeaderVip, icon);
                    rivHeaderVip.setVisibility(View.VISIBLE);
                } else {
                    rivHeaderVip.setVisibility(View.GONE);
                }
            } else {
                rivHeaderVip.setVisibility(View.GONE);
            }

            // 用户
            viewUserNickname.setText(itemBean.getNick());
            // The state label is INVISIBLE, not GONE, so it keeps its space in the header, while
            // the more-actions button is shown on every row that has a header.
            viewUserState.setVisibility(View.INVISIBLE);
            viewActionMore.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each count passes through PraiseNumberFormatter before display, and the like icon is red
     * only when isLike is exactly "1".
     */
    protected void bindCounts(int position, ParentingArticleBean itemBean) {

        tvShare.setText(PraiseNumberFormatter.formatCountText(itemBean.getShareNum()));
        tvZanTotal.setText(PraiseNumberFormatter.formatCountText(itemBean.getLikeNum()));
        tvCommentTotal.setText(PraiseNumberFormatter.formatCountText(itemBean.getCommentNum()));

        if ("1".equals(itemBean.getIsLike())) {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
        } else {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
        }
        // The last row hides its bottom divider with INVISIBLE, so its height stays the same as
        // the other rows.
        if (isLastItem ){
            itemBottomLine.setVisibility(View.INVISIBLE);
        }else {
            itemBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the base onBindData before filling time, text and images, then sets tags and listeners;
     * since holders are reused, every branch below sets the visibility of both image views so
     * nothing carries over from a previous item.
     */
    public void bindContent(final int position, @NonNull View view, @NonNull final ParentingArticleBean item) {
        super.onBindData(position,view,item);
        tvTime.setText(item.getFormatTime());
        final PostContent content = item.getContent();

        // 内容
        if (content != null) {
            final List<TopicInfo> topics = content.getTopics();
            // Only the first topic becomes a prefix: a topic titled Sleep gives "#Sleep# ", and no
            // topics leave the prefix empty.
            String topicName="";
            if(topics!=null && !topics.isEmpty()){
                StringBuffer topicNameBuffer = new StringBuffer();
                topicNameBuffer.append("#");
                topicNameBuffer.append(topics.get(0).getTopicTitle()).append("# ");

                topicName = topicNameBuffer.toString();
            }

            // Tapping the topic span reports clickTopic and tapping the more text reports
            // clickItemData; both ignore fast repeat taps and use the position and item captured
            // by this bind.
            tvContent.setOnclickTagTextListner(new FeedContentSpanTextView.OnclickTagText() {
                @Override
                public void onClickTagText(Object object) {
                    if (!ClickUtils.isFastClick()) {
                        ((ParentingActicleClick) clickListener).clickItemView("clickTopic", position, item);
                    }
                }
            });
            tvContent.setOnclickMoreText(new FeedContentSpanTextView.OnClickMoreText() {
                @Override
                public void onClickMoreText(Object object) {
                    if (!ClickUtils.isFastClick()) {
                        ((ParentingActicleClick) clickListener).clickItemView("clickItemData", position, item);
                    }
                }
            });
            tvContent.setContent(item, topicName, content.getText());

            // 处理图片
            final Images images = content.getImages();
            if (images != null) {
                final List<String> imageItems = images.getItems();
                final List<String> imageSizes = images.getSizes();// ["650-433"]//返回长宽格式：长-宽
                // The single-image layout needs exactly one URL and at least one size entry; one
                // URL without sizes falls to the last branch and hides both image views.
                if(imageItems!=null && imageItems.size()==1 && imageSizes!=null && imageSizes.size()>0){
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.VISIBLE);

                    String urlImg = imageItems.get(0);
                    String sizeImg = imageSizes.get(0); // ["650-433"]//返回长宽格式：长-宽

                    int iw =0;
                    int ih =0;
                    // A size of "650-433" gives iw 650 and ih 433; with no dash ih stays 0, and a
                    // non-numeric part makes parseInt throw NumberFormatException.
                    String sizes[] = sizeImg.split("-");
                    if(sizes!=null && sizes.length>0){
                        iw = Integer.parseInt(sizes[0]);
                    }
                    if(sizes!=null && sizes.length>1){
                        ih = Integer.parseInt(sizes[1]);
                    }


                    // The widest the single image may be: screen width minus 26dp of side margin.
                    int maxSingleImageViewWidth = DensityUtils3.screenWidth - DensityUtils3.dpToPx(26.0F);

                    final ArrayList<String> tImgList = new ArrayList<>();
                    String turl;
                    ViewGroup.LayoutParams lp = singleImageView.getLayoutParams();

                    // Images narrower than the limit keep their own width, and their height is
                    // capped at 1.5 times that width: 650x433 keeps 433 because the cap is 975,
                    // while 300x600 is cut to 450. An iw of 0 always lands here, so the division
                    // in the other branch never divides by zero.
                    if (iw < maxSingleImageViewWidth) {
                        int maxHeight = (int) (iw * 1.5);
                        lp.width = iw;
                        if (maxHeight>ih) {
                            lp.height = ih;//正常
                        } else {
                            lp.height = maxHeight; // 留白方式
                        }
                        // The image URL is resized to the same width and height just set on the
                        // layout params.
                        turl = buildImageUrl(urlImg,iw,lp.height);
                    } else {
                        // Wider images are scaled down to the limit keeping their aspect ratio:
                        // with a 1000px limit, 2000x1000 gives nh 500, which is under the 1500
                        // cap, so the view is 1000x500.
                        int nh = ih*maxSingleImageViewWidth/iw;
                        int maxHeight = (int) (maxSingleImageViewWidth * 1.5);
                        lp.width = maxSingleImageViewWidth;
                        if (maxHeight>nh) {
                            lp.height = nh;
                        } else {
                            lp.height = maxHeight; // 留白方式
                        }
                        turl = buildImageUrl(urlImg,maxSingleImageViewWidth,lp.height);
                    }
                    singleImageView.setLayoutParams(lp);
                    tImgList.add(turl);

                    // The placeholder is set before the asynchronous rounded load so that a reused
                    // view does not show the previous post's picture while loading.
                    singleImageView.setImageResource(R.drawable.big_default_image);

                    ImageLoader.loadRounded(new FragmentImageCallback(getContext()),singleImageView,turl,0,DensityUtils3.dpToPx(2.0F), DiskCacheStrategy.SOURCE, new ImageTarget(singleImageView));
                    // The preview gets the original URLs as big pictures and the resized URL as
                    // the thumbnail, starting at index 0.
                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoModel pm = new PhotoModel();
                            pm.setBigPics((ArrayList<String>) imageItems);
                            pm.setCurrentPos(0);
                            pm.setThumb(tImgList);
                            // The context may be a Fragment or an Activity; with any other context
                            // the tap does nothing.
                            if (getContext() instanceof Fragment){
                                IntentBuilder.create(((Fragment) getContext()).getActivity(), PreviewImageActivity.class).putExtra("previewiamges",pm).start();
                            }else if (getContext() instanceof Activity){
                                IntentBuilder.create((Activity) getContext(),PreviewImageActivity.class).putExtra("previewiamges",pm).start();
                            }

                        }
                    });


                }else if(imageItems!=null && imageItems.size()>1){
                    nivImages.setVisibility(View.VISIBLE);
                    singleImageView.setVisibility(View.GONE);

                    // A new grid adapter is built on every bind, and only when the context is a
                    // Fragment.
                    if (getContext() instanceof Fragment) {
                        imageAdapter = new ImageNumNineAdapter((Fragment) getContext());
                        nivImages.setAdapter(imageAdapter);
                        nivImages.setImagesData(imageItems);
                    }
                }else {
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.GONE);
                }



            } else {
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.GONE);
            }


        } else {
            tvContent.setText("");
            nivImages.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }

        // Each clickable view keeps the position under its own id as key and the bean as its plain
        // tag; onClick reads them back with the same keys.
        viewActionMore.setTag(viewActionMore.getId(), position);
        viewActionMore.setTag(item);
        tvShare.setTag(tvShare.getId(), position);
        tvShare.setTag(item);
        tvCommentTotal.setTag(tvCommentTotal.getId(), position);
        tvCommentTotal.setTag(item);
        llLike.setTag(llLike.getId(), position);
        llLike.setTag(item);
        tvContent.setTag(tvContent.getId(), position);
        tvContent.setTag(item);

        // 整条点击时的位置存放在 tvContent 的 id 下
        llParent.setTag(tvContent.getId(), position);
        // The row container keeps the bean under its own id instead of the plain tag, and the
        // ll_cell_parent case in onClick reads it that way.
        llParent.setTag(llParent.getId(), item);
        llLike.setTag(llLike.getId(), position);
        // All six views share this holder as their listener, and onClick tells them apart by view
        // id.
        viewActionMore.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCommentTotal.setOnClickListener(this);
        llLike.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        llParent.setOnClickListener(this);

    }

    /**
     * Returns the URL rewritten by ImageUrlUtils for the given width and height.
     */
    private String buildImageUrl(String url, int termW, int termH) {
        return ImageUrlUtils.resizeImageUrlWithMode(url, termW, termH);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too soon after the previous one are dropped for every view.
        if (!ClickUtils.isFastClick()) {
            int id = v.getId();
            switch (id) {
                case R.id.view_action_more:
                    int position = (int) v.getTag(v.getId());
                    ParentingArticleBean item = (ParentingArticleBean) v.getTag();
                    ((ParentingActicleClick) clickListener).clickItemView("clickMoreAction", position, item);
                    break;
                case R.id.tv_share:
                    position = (int) v.getTag(v.getId());
                    item = (ParentingArticleBean) v.getTag();
                    ((ParentingActicleClick) clickListener).clickItemView("clickShare", position, item);
                    break;
                case R.id.ll_like:
                    item = (ParentingArticleBean) v.getTag();
                    position = (int) v.getTag(v.getId());
                    // isLike is read from the bean as it was bound; this method does not change
                    // it, so whatever receives clickZan decides the new state.
                    String isLike = item.getIsLike();
                    // The red icon and the burst animation play only when isLike is not "1".
                    // clickZan is sent in both cases.
                    if(!"1".equals(isLike)){
                        SmallBang mSmallBang = null;
                        // The burst animation attaches to the Activity window, reached through the
                        // Fragment when the context is one; with neither, only the icon turns red.
                        if(getContext() instanceof Fragment){
                             mSmallBang = SmallBang.attach2Window(((Fragment)getContext()).getActivity());
                        }else if(getContext() instanceof Activity) {
                             mSmallBang = SmallBang.attach2Window(((Activity)getContext()));
                        }
                        likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
                        if (mSmallBang!=null) {
                            mSmallBang.bang(likeImage, new SmallBangListener() {

                                @Override
                                public void onAnimationStart() {

                                }

                                @Override
                                public void onAnimationEnd() {

                                }
                            });
                        }
                    }



                    ((ParentingActicleClick) clickListener).clickItemView("clickZan", position, item);
                    break;
                case R.id.ll_cell_parent:
                    // Reads the keys set in bindContent for the row container: the position under
                    // tvContent's id and the bean under the row's own id.
                    position = (int) v.getTag(tvContent.getId());
                    item = (ParentingArticleBean) v.getTag(v.getId());
                    ((ParentingActicleClick) clickListener).clickItemView("clickItemData", position, item);
                    break;
                // Tapping the text or the comment count sends the same action, clickItemData.
                case R.id.tv_content:
                case R.id.tv_comment_total:
                    position = (int) v.getTag(v.getId());
                    item = (ParentingArticleBean) v.getTag();
                    ((ParentingActicleClick) clickListener).clickItemView("clickItemData", position, item);
                    break;
            }
        }

    }

}
