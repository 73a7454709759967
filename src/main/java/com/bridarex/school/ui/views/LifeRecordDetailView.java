/*
 * Shows the detail card for one life record. The first non-null record passed to
 * setSelectLifeRecord chooses a layout by its dynamic type, looks up the header, bottom, content
 * and music views, and adds the layout as the only child. Every record, including the first, is
 * then bound by initData, which fills the header, the bottom bar and the type-specific content
 * area. initContext must run first because inflation and image loading go through the fragment.
 * Clicks, long clicks and span taps are handed to the RecordLifePresenter set with
 * setBasePresenter. The host drives the ad and music state through the public methods.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.Enjoy;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.Zan;
import com.bridarex.school.adapter.WithNumNineAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.Const;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.TextUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.ChainSpannableBuilder;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.app.Core;
import com.calvorix.base.BasePresenter;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.DateUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.calvorix.util.ToastUtil;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.libszyadview.SzyAdView;
import com.quatevex.libszyadview.model.SzyAdViewListener;
import com.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videoplayer_lib.JCVideoPlayerStandard;

public class LifeRecordDetailView extends LinearLayout implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Colour used for liker names and for the expand span in the like line, and returned as the
     * praise widget's span colour.
     */
    private static int COLOR_NAME = Color.parseColor("#214989");
    /**
     * Thumbnail width in pixels for each image when a record has more than one picture.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85);
    /**
     * Wider thumbnail width, in pixels, used when a record has exactly one picture.
     */
    private static final int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 320);

    /**
     * Host fragment, set by initContext. Glide requests, inflation and the ad view all get their
     * context or activity from it.
     */
    private Fragment mContext;
    /**
     * Receives every user action from this view. Each handler checks it for null, so without it
     * clicks do nothing.
     */
    private RecordLifePresenter mPresenter;

    public BasePresenter getBasePresenter() {
        return mPresenter;
    }

    public void setBasePresenter(RecordLifePresenter mBasePresenter) {
        this.mPresenter = mBasePresenter;
    }

    /**
     * Delegates to the two-argument constructor so both creation paths set up the inflater and
     * vertical orientation.
     */
    public LifeRecordDetailView(Context context) {
        this(context, null);
    }

    public LifeRecordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only prepares the container. The record layout is inflated later, by the LifeRecord
     * overload, once the dynamic type is known.
     */
    private void initView(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * 当前显示的记录
     *
     * @return LifeRecord
     */
    public LifeRecord getSelectLifeRecord() {
        // Returns the last record bound through setSelectLifeRecord, or null before the first one.
        return mInfo;
    }

    public void initContext(Fragment mFragment) {
        this.mContext = mFragment;
    }

    /**
     * Null records are ignored. Views are built only while mInfo is still null, so the layout and
     * mDynamicType come from the first record. Later records reuse those views even if their type
     * differs. mInfo is assigned after initData, so the click handlers see the new record only
     * once binding has finished.
     */
    public void setSelectLifeRecord(LifeRecord mSelectLifeRecord) {
        if (mSelectLifeRecord != null) {
            if (mInfo == null) {
                initView(mSelectLifeRecord);
            }
            initData(mSelectLifeRecord);
            mInfo = mSelectLifeRecord;
        }
    }

    /**
     * Only works after a layout has been inflated, since szyAdView is looked up in initCenter. The
     * listener sizes the ad to full screen width with the image's aspect ratio before making it
     * visible.
     */
    public void showAdView() {
        if (szyAdView != null) {
            szyAdView.startShowAd(1011, mContext.getContext(), mContext.getActivity(), new SzyAdViewListener() {
                @Override
                public void showAD(int adid, int imgw, int imgH) {
                    ViewGroup.LayoutParams layoutParams = szyAdView.getLayoutParams();
                    int w = DensityUtil.getScreenWidth(mContext.getContext());
                    // Keeps the ad's aspect ratio at screen width. For example, a 640x100 ad on a
                    // 1080-pixel-wide screen gets a height of 1080*100/640 = 168 pixels (integer
                    // division).
                    layoutParams.height = (w * imgH) / imgw;
                    szyAdView.setLayoutParams(layoutParams);
                    szyAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void hideAD(int i) {

                }
            });
        }
    }

    /**
     * Forwards scrolling to the ad view. Any exception it throws is swallowed, so scrolling the
     * page never fails because of the ad.
     */
    public void adViewScroll() {
        try {
            if (szyAdView != null) {
                szyAdView.adViewScroll();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks the layout from the record's dynamic type: 6 for the video layout, 4 for the text
     * layout, 7 or 10 for the physical-sign layout, 5 for the image layout, 11 for the rank
     * layout. It caches the type in mDynamicType for every later bind and for the presenter calls
     * in onClick.
     */
    private void initView(LifeRecord mLifeRecord) {
        LayoutInflater mInflater = LayoutInflater.from(mContext.getContext());
        View view = null;
        mDynamicType = mLifeRecord.getDynamicInfo().getDynamicType();
        if (mDynamicType == 6) {
            view = mInflater.inflate(R.layout.layout_liferecord_detail_video, null, false);
        } else if (mDynamicType == 4) {
            view = mInflater.inflate(R.layout.layout_liferecord_detail_char, null, false);
        } else if (mDynamicType == 7 || mDynamicType == 10) {
            view = mInflater.inflate(R.layout.layout_liferecord_detail_phy, null, false);
        } else if (mDynamicType == 5) {
            view = mInflater.inflate(R.layout.layout_liferecord_detail_img, null, false);
        } else if (mDynamicType == 11) {
            view = mInflater.inflate(R.layout.layout_liferecord_detail_rank, null, false);
        }

        // initHeader has to run first: it finds mTv_content, which initCenter hides for types 7
        // and 10, and commentImage, which initBottom gives a click listener.
        initHeader(view);
        initBottom(view);
        initCenter(view, mDynamicType);

        initMusicView(view);

        // Full width with content height and a 13dp top margin, set before the layout is added as
        // this container's child.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = LocalDisplay.dp2px(13f);
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Fills the views found in initView, using the type cached from the first record rather than
     * this record's own type.
     */
    private void initData(LifeRecord mLifeRecord) {
        initHeaderData(mLifeRecord);
        initBottomData(mLifeRecord);
        initCenterData(mLifeRecord, mDynamicType);
    }

    /**
     * Falls back to the default avatar for the current baby when there is no URL. Otherwise it
     * loads a Qiniu-resized copy, with the same default as placeholder and no fade animation.
     */
    private void loadBabyImage(String strUrl, CircleImageView imageView) {
        int nDefault = SBApplication.getUserManager().getDefaultAvartByUserType("baby", SBApplication.getUserManager().getBabyInfo().getBabyid());
        if (TextUtils.isEmpty(strUrl)) {
            imageView.setImageResource(nDefault);
        } else {
            Glide.with(mContext).load(Utility.getQiniuImageUrl(strUrl, Const.IMAGE_WIDTH, Const.IMAGE_WIDTH))
                    .placeholder(nDefault).dontAnimate().into(imageView);
        }
    }

    /**按动态类型填充内容区
     * @param data
     * @param dynamicType
     */
    private void initCenterData(LifeRecord data, int dynamicType) {
        // The text is shown whenever the record has text. The type branches below may then
        // override that: type 4 always shows the text view, and archives type 3 always hides it.
        if (TextUtils.isEmpty(data.getTextcontent())) {
            mTv_content.setVisibility(View.GONE);
        } else {
            mTv_content.setText(data.getTextcontent());
            mTv_content.setVisibility(View.VISIBLE);
        }

        if (dynamicType == 6) {
            updateVideoPath(data);
        } else if (dynamicType == 4) {
            mTv_content.setVisibility(View.VISIBLE);
        } else if (dynamicType == 7 || dynamicType == 10) {
            // For archives type 1 the two sign fields show height and weight. They are filled only
            // when both values are present, otherwise earlier text stays. The baby avatar is
            // loaded either way.
            if ("1".equalsIgnoreCase(data.getArchivestype())) {
                if (!TextUtils.isEmpty(data.getHeight()) && !TextUtils.isEmpty(data.getWeight())) {
                    tvPhysicalSign_1.setText(data.getHeight());
                    tvPhysicalSign_2.setText(data.getWeight());
                    tvPhysicalSignTime.setText(DateUtil.transformTimeString(data.getRecodetime(),
                            32, 12));
                }
                loadBabyImage(SBApplication.getUserManager().getBabyInfo().getPictureurl(), ivBabyHeader);
            } else if ("3".equalsIgnoreCase(data.getArchivestype())) {
                mTv_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getTemperature()) && !TextUtils.isEmpty(data.getCondition())) {
                    tvPhysicalSign_1.setText(data.getTemperature());
                    tvPhysicalSign_2.setText(data.getCondition());
                    tvPhysicalSignTime.setText(DateUtil.transformTimeString(data.getRecodetime(),
                            32, 12));

                    // Writes "temperature,condition" back into the record's text content, so later
                    // users of the record see it as the text, such as the long-click and share
                    // handlers that receive mInfo.
                    data.setTextcontent(data.getTemperature()+","+data.getCondition());
                }
                loadBabyImage(SBApplication.getUserManager().getBabyInfo().getPictureurl(), ivBabyHeader);
            }
        } else if (dynamicType == 5) {
            // The comma-separated URLs feed the nine-image view twice: once as full images and
            // once as sized thumbnails from getThumbs. A new adapter carrying this record is made
            // on every bind. An empty picurls leaves the previous images in place.
            if (!TextUtils.isEmpty(data.getPicurls())) {
                String[] imgUrls = data.getPicurls().split(",");
                mWithNumNineAdapter = new WithNumNineAdapter(mContext, (RecordLifePresenter) getBasePresenter());
                mWithNumNineAdapter.setExtraData(data);
                mNineImageView.setAdapter(mWithNumNineAdapter);
                mNineImageView.setImagesData(Arrays.asList(imgUrls));
                mNineImageView.setImageThumb(getThumbs(Arrays.asList(imgUrls)));
            }
        } else if (dynamicType == 11) {//pk上升 growthpk
            String pics = data.getPicurls();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rankIv.getLayoutParams();
            // Sets the image height to 0.825 of the width from its layout params. For example, a
            // width of 400 pixels gives a height of 330.
            params.height= (int) (params.width * 0.825);
            rankIv.setLayoutParams(params);
            // Tapping the rank image opens the preview with this one picture. The record's
            // archives id is passed only when the record has a teacher name, otherwise an empty id
            // is sent.
            rankIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoModel mPhotoModel = new PhotoModel();
                    ArrayList<String> picsArr = new ArrayList<>();
                    picsArr.add(pics);
                    mPhotoModel.setBigPics(picsArr);
                    ZTHStatistics.onEvent("02_01_27_intoviewphoto");
                    String archivesid = "";
                    if (data != null) {
                        String teacherName = data.getTeacherName();
                        if (!StringUtils.isEmpty(teacherName)) {
                            archivesid = data.getArchivesid();
                        }
                    }
                    ActMSG.where((Activity) getContext(), PreviewAlbumImageActivity.class).put("previewiamges", mPhotoModel)
                            .put("from", 1).put("archivesid", archivesid).put("thumbsize", 0)
                            .start();
                }
            });
            Glide.with(mContext).load(pics).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                    .placeholder(R.drawable.default_image).into(rankIv);
            SpannableStringBuilder pk = null;
            if (data.getGrowthpk() != null) {
                String pkMessage = data.getGrowthpk().getMessage();
                if (!StringUtils.isEmpty(pkMessage)) {
                    // Passes TextUtil the index of the first "?" in the message and that index
                    // plus one as the colour range.
                    pk = TextUtil.getColorText(pkMessage, Color.parseColor("#f53c08"), pkMessage.indexOf("?"),pkMessage.indexOf("?") + 1);
                }
            }
            // The PK row appears only when growthpk carries a non-empty message. Its click is
            // handled in onClick under pk_item.
            if (pk != null) {
                tvPkMsg.setText(pk);
                pkItem.setVisibility(View.VISIBLE);
            } else {
                pkItem.setVisibility(View.GONE);
            }
            pkItem.setOnClickListener(this);
        }
    }

    /**
     * Shows the publish time, the optional shooting time and place, the labels, the comment and
     * like counts, and the likers line, in that order.
     */
    private void initBottomData(LifeRecord data) {
        createTime.setText(DateUtil.getTimeString(DateUtil.getTimeLong(DateUtil.getTimeCalendar
                (data.getPublishtime(), 11)) / 1000L));
        // The shooting time is hidden for archives types 1 and 4, when there is no record time, or
        // when the record has neither pictures nor a video.
        if ("1".equalsIgnoreCase(data.getArchivestype()) || "4".equalsIgnoreCase(data.getArchivestype()) ||
                TextUtils.isEmpty(data.getRecodetime())||

                (TextUtils.isEmpty(data.getPicurls()) && TextUtils.isEmpty(data.getVideourl()))
                ) {
            // Location is hidden here too, but the next block sets its visibility again in every
            // case, so that block alone decides whether it shows.
            tv_camera_location.setVisibility(View.GONE);
            tv_camera_time.setVisibility(View.GONE);
        } else {
            tv_camera_time.setText("拍摄于 " + DateUtil.transformTimeString(data.getRecodetime(), 12, 11));
            tv_camera_time.setVisibility(View.VISIBLE);
        }

        if ("1".equalsIgnoreCase(data.getArchivestype()) || TextUtils.isEmpty(data.getAddrstr())) {
            tv_camera_location.setVisibility(View.GONE);
        } else {
            tv_camera_location.setText(data.getAddrstr());
            tv_camera_location.setVisibility(View.VISIBLE);
        }

        setLabel(data);

        // updateZanState also refreshes the comment and praise area, and its parse errors are
        // caught there. Comments are updated first, and addLikeWidget runs after both, so its
        // settings for tv_viewlike are the ones that remain.
        try {
            updateCommentState(data);
            updateZanState(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        addLikeWidget(data.getLikelist(), data);
        shareImage.setText("");
    }

    /**
     * Skipped entirely when the layout has no tag view. A null or empty label list hides the label
     * row and returns.
     */
    private void setLabel(LifeRecord data) {
        if (tvLabel != null) {
            if (data.getLabels() == null || data.getLabels().isEmpty()) {
                findViewById(R.id.ll_label).setVisibility(GONE);
                return;
            }
            // Names are joined with " · " and the trailing separator is cut off. For example,
            // labels A and B build "A · B · ", which becomes "A · B".
            StringBuffer sb = new StringBuffer();
            for (AlbumLabel label : data.getLabels()) {
                sb.append(label.getLabelName()).append(" " + '\u00b7' + " ");
            }
            sb.delete(sb.lastIndexOf(" " + '\u00b7' + " "), sb.length());
            tvLabel.setText(sb.toString());
            findViewById(R.id.ll_label).setVisibility(VISIBLE);
        }
    }


    /**
     * Builds the likers line: an icon, the first three names, and for longer lists a tappable
     * count. Any exception is printed and leaves the line as it was.
     */
    protected void addLikeWidget(List<Enjoy> mLikelist, LifeRecord data) {
        try {
            if (mLikelist != null && mLikelist.size() > 0) {
                tv_viewlike.setVisibility(View.VISIBLE);
                // The leading space separates the icon from the first name. For five likers A to E
                // the visible text becomes " A, B, C 等5人".
                StringBuffer people = new StringBuffer(" ");
                for (int i = 0; i < mLikelist.size() && i < 3; i++) {
                    if (i != 0) {
                        people.append(", ");
                    }
                    people.append(mLikelist.get(i).getName());
                }

                // A single space holds the image span, so the icon takes the first character
                // position.
                SpannableString ss = new SpannableString(" ");
                Drawable drawableWechat = null;
                if (drawableWechat == null) {
                    drawableWechat = SBApplication.getInstance().getResources().getDrawable(R.drawable.ic_liferecord_weixin_zan);
                    drawableWechat.setBounds(0, 0, drawableWechat.getIntrinsicWidth(), drawableWechat.getIntrinsicHeight());
                    // Fixes the text size to 13sp before reading it back in pixels, so the icon is
                    // a square as tall as the text.
                    tv_viewlike.setTextSize(13);
                    int textSize = (int) tv_viewlike.getTextSize();
                    drawableWechat.setBounds(0, 0, textSize, textSize);
                }

                VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawableWechat);
                ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ChainSpannableBuilder spanStrBuilder = new ChainSpannableBuilder(ss);
                spanStrBuilder.append(people.toString());

                // Only lists longer than three get the count suffix. The suffix is a TouchableSpan
                // that opens the full likers list for this record.
                if (mLikelist.size() > 3) {
                    int start = spanStrBuilder.length();
                    String expandText = " 等" + mLikelist.size() + "人";
                    spanStrBuilder.append(expandText);
                    int end = spanStrBuilder.length();
                    TouchableSpan touchSpan = new TouchableSpan(data);
                    touchSpan.normalBackgroundColor = 0x214989;
                    touchSpan.pressedBackgroundColor = 0x214989;
                    touchSpan.normalTextColor = COLOR_NAME;
                    touchSpan.pressedTextColor = COLOR_NAME;
                    spanStrBuilder.setSpan(touchSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_viewlike.setText(spanStrBuilder);
                // A LinkMovementMethod is needed for the TextView to send taps to the
                // ClickableSpan.
                tv_viewlike.setMovementMethod(new LinkMovementMethod());
            } else {
                tv_viewlike.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clickable text span that passes its record to the presenter's likers list. It draws in the
     * configured colours with no underline.
     */
    private class TouchableSpan extends ClickableSpan {
        int normalTextColor;
        int pressedTextColor;
        int pressedBackgroundColor;
        int normalBackgroundColor;
        boolean isPressed;

        public TouchableSpan(LifeRecord item) {
            this.item = item;
        }

        LifeRecord item;

        @Override
        public void onClick(View widget) {
            if (mPresenter != null) {
                mPresenter.jumpWechatLikeList(item);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The text and background colours come from the pressed or normal fields, chosen by
            // isPressed.
            ds.setColor(isPressed ? pressedTextColor : normalTextColor);
            ds.bgColor = isPressed ? pressedBackgroundColor : normalBackgroundColor;
            ds.setUnderlineText(false);
        }
    }

    /**
     * Pauses the ad banner if an ad view was found in the inflated layout.
     */
    public void pauseAd() {
        if (szyAdView != null) {
            szyAdView.pausePlayBanner();
        }
    }

    private LinearLayout commentAndPraiseLayout;

    /**
     * Shows the comment and praise container when the point list or the like list is non-empty.
     * Inside it, the likers line and the praise widget are each shown only when their own list has
     * items.
     */
    private void setCommentPraiseLayoutVisibility(LifeRecord data) {
        // 如果有评论和点赞 显示图层
        if (data.getPointlist() != null && data.getPointlist().size() != 0
                || data.getLikelist() != null && data.getLikelist().size() != 0) {
            commentAndPraiseLayout.setVisibility(View.VISIBLE);
            if (data.getLikelist() != null && data.getLikelist().size() != 0) {
                tv_viewlike.setVisibility(View.VISIBLE);
            } else {
                tv_viewlike.setVisibility(View.GONE);
            }

            if (data.getPointlist() != null && data.getPointlist().size() != 0) {
                praiseWidget.setVisibility(View.VISIBLE);
            } else {
                praiseWidget.setVisibility(View.GONE);
            }

        } else {
            // 反之亦反
            commentAndPraiseLayout.setVisibility(View.GONE);
        }

        // The item list and style are always passed, even when the area is hidden. pointCount and
        // getExpandText parse pointcount, which updateZanState has already set to "0" when it was
        // empty.
        praiseWidget.setItemList(data.getPointlist(), new ZanTextView.StyleFactory<Zan>() {
            @Override
            public int textSize() {
                return 13;
            }

            @Override
            public int pointCount() {
                return Integer.parseInt(data.getPointcount());
            }

            @Override
            public int iconRes() {
                return R.drawable.icon_like;
            }

            @Override
            public String getString(Zan t) {
                return t.getPointmember();
            }

            @Override
            public String getSplitString() {
                return ",";
            }

            @Override
            public int getNormalSpanColor() {
                return COLOR_NAME;
            }

            @Override
            public int getNormalTextColor() {
                return 0x214989;
            }

            @Override
            public String getExpandText(List<Zan> items) {
                return "等" + Integer.parseInt(data.getPointcount()) + "人";
            }

            @Override
            public String getCollaspeText(List<Zan> items) {
                return "收起";
            }
        });

        // Tapping one name opens that user's profile. Tapping the summary text opens the full list
        // for this record.
        praiseWidget.setOnZanClickListener(new ZanTextView.OnZanClickListener() {
            @Override
            public void onZanClick(Object zan) {
                // 跳转点赞人主页
                if (zan != null && zan instanceof Zan) {
                    if (mPresenter != null) {
                        mPresenter.jumpZanUserProfile((Zan) zan);
                    }
                }
            }

            @Override
            public void onZanString() {
                // 跳转点赞列表
                if (mPresenter != null) {
                    mPresenter.jumpLikeList(data);
                }
            }
        });
    }


    //个人信息头像，更多和标签
    protected CircleImageView avatar;
    protected TextView nick;
    protected ClickShowMoreLayout textField;
    private FrameLayout moreaction;

    /**
     * Last state given to setMusicStatus. It starts at 1, so an initial setMusicStatus(1) changes
     * nothing and the button keeps its layout default.
     */
    private int mMusicCurrStatus = 1;

    private CircleImageView ivBabyHeader;//育儿
    private TextView tvPhysicalSign_1, tvPhysicalSign_2, tvPhysicalSignTime;
    private NineImageView<String> mNineImageView;
    private NormalImageView rankIv,pkLogoIv;
    private TextView tvPkMsg;
    private View pkItem;


    /**
     * Dynamic type of the first record bound. It picks the layout and the type branches in every
     * later bind.
     */
    private int mDynamicType;


    protected View ll_music_divider;
    protected View background_music_layout;
    protected ImageView bt_music_play;
    protected ProgressBar pb_music;
    protected TextView tv_music_name;
    //文本
    private TextView mTv_content;
    //好友拍摄信息,赞和评论按钮
    protected TextView createTime;
    private TextView tv_camera_time, tv_camera_location, tv_viewlike;
    //评论点赞微信用户字段
    private ZanTextView praiseWidget;
    //评论、赞
    private TextView commentImage;
    private TextView tv_like;
    private ImageView likeImage;
    //标签
    private TextView tvLabel;
    private TextView shareImage;
    private LifeRecord mInfo;
    protected JCVideoPlayerStandard vv_video;
    private LayoutInflater mLayoutInflater;
    private WithNumNineAdapter mWithNumNineAdapter;
    private SzyAdView szyAdView;

    /**
     * Only the content text view is registered. Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_text:
                if (mPresenter != null)
                    mPresenter.longClickContent(view, mInfo, mDynamicType);
                break;
        }
        return false;
    }

    public JCVideoPlayerStandard getVv_video() {
        return vv_video;
    }

    /**
     * Looks up only the views that belong to the inflated type's layout; the others stay null. The
     * ad view is looked up for every type and tagged.
     */
    private void initCenter(View v, int dynamicType) {
        if (dynamicType == 6) {
            vv_video = (JCVideoPlayerStandard) v.findViewById(R.id.custom_videoplayer_standard);
        } else if (dynamicType == 7 || dynamicType == 10) {
            // Physical-sign cards hide the text view from the start. initCenterData may hide it
            // again for archives type 3.
            mTv_content.setVisibility(View.GONE);
            tvPhysicalSign_1 = (TextView) v.findViewById(R.id.tv_physic_sign_1);
            tvPhysicalSign_2 = (TextView) v.findViewById(R.id.tv_physic_sign_2);
            tvPhysicalSignTime = (TextView) v.findViewById(R.id.tv_physic_sign_time);
            ivBabyHeader = (CircleImageView) v.findViewById(R.id.riv_baby_header);
        } else if (dynamicType == 5) {
            mNineImageView = (NineImageView) v.findViewById(R.id.nineImageView);
        } else if (dynamicType == 11) {//pk上升 growthpk
            rankIv = (NormalImageView) v.findViewById(R.id.rank_iv);
            pkLogoIv = (NormalImageView) v.findViewById(R.id.right_logo);
        }
        szyAdView = (SzyAdView) v.findViewById(R.id.life_detail_ad);
        szyAdView.setTag("lifead");
    }

    /**
     * Runs after initHeader, because commentImage, which gets a listener here, is found there.
     */
    private void initBottom(View v) {
        tv_like = (TextView) v.findViewById(R.id.tv_like);
        shareImage = (TextView) v.findViewById(R.id.tv_share);
        likeImage = (ImageView) v.findViewById(R.id.bt_like);
        commentAndPraiseLayout = (LinearLayout) v.findViewById(R.id.comment_praise_layout);
        pkItem = v.findViewById(R.id.pk_item);
        tvPkMsg = (TextView) v.findViewById(R.id.pk_msg_tv);
        tvLabel = (FontTextView) v.findViewById(R.id.tv_album_tag);
        tv_camera_location = (TextView) v.findViewById(R.id.tv_camera_location);
        tv_camera_time = (TextView) v.findViewById(R.id.tv_camera_time);
        tv_viewlike = (TextView) v.findViewById(R.id.tv_viewlike);
        createTime = (TextView) v.findViewById(R.id.create_time);
        praiseWidget = (ZanTextView) v.findViewById(R.id.praise);
        commentImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
    }

    /**
     * The expandable text field is hidden. Record text goes into the plain mTv_content, whose long
     * click reaches the presenter.
     */
    private void initHeader(View v) {
        //头部，更多和标签
        avatar = (CircleImageView) v.findViewById(R.id.avatar);
        nick = (TextView) v.findViewById(R.id.nick);
        textField = (ClickShowMoreLayout) v.findViewById(R.id.item_text_field);
        textField.setVisibility(View.GONE);

        mTv_content = (TextView) v.findViewById(R.id.tv_detail_text);
        mTv_content.setVisibility(View.VISIBLE);

        commentImage = (TextView) v.findViewById(R.id.tv_comment);
        moreaction = (FrameLayout) v.findViewById(R.id.btn_more_action);

        avatar.setOnClickListener(this);
        nick.setOnClickListener(this);

        mTv_content.setOnLongClickListener(this);

        moreaction.setOnClickListener(this);
        // The tag is read back as an Integer in onClick and passed to toMoreAction.
        moreaction.setTag(0);
    }

    private void initMusicView(View v) {
        //背景音乐
        ll_music_divider = v.findViewById(R.id.ll_music_divider);
        background_music_layout = v.findViewById(R.id.background_music_layout);
        bt_music_play = (ImageView) v.findViewById(R.id.bt_music_play);
        pb_music = (ProgressBar) v.findViewById(R.id.iv_music_play_progress);
        tv_music_name = (TextView) v.findViewById(R.id.tv_music_name);

        background_music_layout.setOnClickListener(this);
    }


    /**
     * An empty or null name hides both the music row and its divider. Otherwise both are shown
     * with the name.
     */
    public void setMusicView(String name) {
        if (TextUtils.isEmpty(name)) {
            ll_music_divider.setVisibility(View.GONE);
            background_music_layout.setVisibility(View.GONE);
        } else {
            ll_music_divider.setVisibility(View.VISIBLE);
            background_music_layout.setVisibility(View.VISIBLE);
            tv_music_name.setText(name);
        }
    }

    /**
     * Repeated statuses are ignored. Status 3 swaps the button for the progress bar. Any other
     * status shows the button again, with the stop icon for 2 and the start icon otherwise.
     */
    public void setMusicStatus(int status) {
        if (status != mMusicCurrStatus) {
            mMusicCurrStatus = status;
            // 3: 加载中, 2: 播放中
            if (status == 3) {
                bt_music_play.setVisibility(View.INVISIBLE);
                pb_music.setVisibility(View.VISIBLE);
            } else {
                bt_music_play.setVisibility(View.VISIBLE);
                pb_music.setVisibility(View.GONE);
                if (status == 2) {
                    bt_music_play.setImageResource(R.drawable.icon_music_stop);
                } else {
                    bt_music_play.setImageResource(R.drawable.icon_music_start);
                }
            }
        }
    }

    public boolean isMusicLoading() {
        return mMusicCurrStatus == 3;
    }

    /**
     * 是否已点赞
     *
     * @param mInfo
     * @return
     */
    public boolean checkMyzanByFlag(LifeRecord mInfo) {
        // Any point id other than "0" (case-insensitive), including null, counts as already liked
        // by the current user.
        return !"0".equalsIgnoreCase(mInfo.getMypointid());
    }

    /**
     * The avatar falls back to the default for the publisher's user type and id. Otherwise it
     * loads a Qiniu-resized copy with the WebP suffix added.
     */
    private void initHeaderData(LifeRecord data) {
        //头像和昵称，个性信息显示
        int mDefault = SBApplication.getUserManager().getDefaultAvartByUserType(data.getUsertype(), data.getUserid());
        if (TextUtils.isEmpty(data.getPublishimgurl())) {
            avatar.setImageResource(mDefault);
        } else {
            String sUrlHead = Utility.getQiniuImageUrl(data.getPublishimgurl(), Const.HEADER_WIDTH, Const.HEADER_WIDTH);
            sUrlHead = WebpUtil.appendWebPUrl(sUrlHead);
            Glide.with(mContext).load(sUrlHead).placeholder(mDefault).into(avatar);
        }
        // Leaders get a different nickname colour from everyone else.
        nick.setTextColor(data.isLeader() ? Color.parseColor("#f74c31") : Color.parseColor("#214989"));
        nick.setText(data.getPublishmember());
        // The more button shows when isflag is not "0", and always on video records. INVISIBLE
        // keeps its space in the header.
        if (!"0".equalsIgnoreCase(data.getIsflag()) || data.getDynamicInfo().getDynamicType() == 6) {
            moreaction.setVisibility(View.VISIBLE);
        } else {
            moreaction.setVisibility(View.INVISIBLE);
        }

        // pkLogoIv is only found for the rank layout. The logo shows only when growthpk has a logo
        // URL.
        if (pkLogoIv != null) {
            if (data.getGrowthpk() != null && !StringUtils.isEmpty(data.getGrowthpk().getLogourl())) {
                pkLogoIv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(data.getGrowthpk().getLogourl()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                        .placeholder(R.drawable.default_image).into(pkLogoIv);
            } else {
                pkLogoIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 缩略图地址
     *
     * @param pics
     * @param t
     * @return
     */
    private String getThumbPic(List<String> pics, String t) {
        // A URL that already has a query gets the resize options joined with "|", otherwise they
        // start a new query. For example, on a density where 85dp is 255 pixels, "a.jpg?x" becomes
        // "a.jpg?x|imageView2/5/w/255".
        String picUrl;
        int mImageWidth = IMAGE_WIDTH;
        if (pics.size() == 1) {
            mImageWidth = SIMGLE_IMAGE_WIDTH;
        }
        if (!TextUtils.isEmpty(t) && t.contains("?")) {
            picUrl = new StringBuffer(t).append("|imageView2/5/w/").append(mImageWidth).toString();
        } else {
            picUrl = new StringBuffer(t).append("?imageView2/5/w/").append(mImageWidth).toString();
        }
        return picUrl;
    }

    /**
     * Returns one thumbnail URL per picture, in the same order. The whole list is passed on so
     * that a single picture gets the wider width.
     */
    private List<String> getThumbs(List<String> pics) {
        List<String> thumbs = new ArrayList<>();
        for (String t : pics) {
            String thumb = getThumbPic(pics, t);
            thumbs.add(thumb);
        }
        return thumbs;
    }

    /**
     * Remote videos get a frame-grab thumbnail URL with the WebP suffix, and local paths are
     * loaded directly. Playback then uses the first source that exists: a local file at videourl,
     * the finished download task's file (status 5) keyed by archives id, or the proxy cache URL.
     */
    public void updateVideoPath(LifeRecord data) {
        String str = "";
        if (data.getVideourl().startsWith("http")) {
            str = new StringBuffer(data.getVideourl()).append("?vframe/jpg/offset/1/rotate/auto").toString();
            str = WebpUtil.appendWebPUrl(str);
        } else {
            str = data.getVideourl();
        }

        Glide.with(mContext).load(str).centerCrop().into(vv_video.thumbImageView);

        DownloadTask mlocalTask = DownloadManager.getInstance(mContext.getContext()).getTask(data.getArchivesid());
        if (new File(data.getVideourl()).exists()) {
            vv_video.setUp(new File(data.getVideourl()).getAbsolutePath(),
                    0, "");
        } else if (mlocalTask != null && (new File(mlocalTask.getSaveDirPath(), mlocalTask.getFileName()).exists()) && mlocalTask.getDownloadStatus() == 5) {
            vv_video.setUp(new File(mlocalTask.getSaveDirPath(), mlocalTask.getFileName()).getAbsolutePath(),
                    0, "");
        } else {
            HttpProxyCacheServer proxy = SBApplication.getProxy();
            String proxyUrl = proxy.getProxyUrl(data.getVideourl());
            vv_video.setUp(proxyUrl,
                    0, "");
        }
    }

    /**
     * An empty point count is saved back to the record as "0" before parsing. A non-numeric count
     * is caught, which also skips the icon and the comment and praise refresh.
     */
    public void updateZanState(LifeRecord mInfo) {
        if (TextUtils.isEmpty(mInfo.getPointcount())) {
            mInfo.setPointcount("0");
        }
        //赞的数显示
        try {
            // Positive counts are formatted by Utility.getStrNum, and zero or negative counts show
            // "0".
            if (Integer.parseInt(mInfo.getPointcount()) > 0) {
                tv_like.setText(Utility.getStrNum(mInfo.getPointcount() + ""));
            } else {
                tv_like.setText("0");
            }
            //本人是否已赞
            if (checkMyzanByFlag(mInfo)) {
                likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
            } else {
                likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
            }
            setCommentPraiseLayoutVisibility(mInfo);//更新
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as updateZanState for the comment count: empty becomes "0" in the record,
     * positive values are formatted, and parse failures are printed.
     */
    public void updateCommentState(LifeRecord data) {
        if (TextUtils.isEmpty(data.getCommentcount())) {
            data.setCommentcount("0");
        }
        //评论的数显示
        try {
            if (Integer.parseInt(data.getCommentcount()) > 0) {
                commentImage.setText(Utility.getStrNum(data.getCommentcount()));
            } else {
                commentImage.setText("0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id to the presenter, passing the record that was bound last.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                ZTHStatistics.onEvent("02_22_23_clickCommentMarking");
                if (mPresenter != null) {
                    mPresenter.showCommentView(0, null, mInfo, null);
                }
                break;
            case R.id.bt_like://点赞
                if (mPresenter != null) {
                    // Liked state comes from the record's own point id. Cancelling turns the icon
                    // gray at once, while liking passes likeImage to the presenter. The album id
                    // is sent as "0" when missing.
                    if (checkMyzanByFlag(mInfo)) {//取消点赞
                        mPresenter.cancelZan(mInfo.getArchivesid(), mPresenter.getMyZanPointId(mInfo));
                        likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
                    } else {
                        mPresenter.zan(likeImage, mInfo.getArchivesid(), mInfo.getUserid(),
                                TextUtils.isEmpty(mInfo.getClassalbumid())?"0":mInfo.getClassalbumid());
                    }
                }
                break;
            case R.id.tv_share:
                if (mPresenter != null) {
                    ZTHStatistics.onEvent("02_22_19_clickShareMarking");
                    mPresenter.share(mInfo, mDynamicType);
                }
                break;
            case R.id.ll_like:
                if (mPresenter != null) {
                    // Unlike bt_like, this path asks the presenter whether the archives id is
                    // already liked.
                    if (!mPresenter.checkMyzanByFlag(mInfo.getArchivesid())) {
                        mPresenter.zan(likeImage, mInfo.getArchivesid(), mInfo.getUserid(),
                                TextUtils.isEmpty(mInfo.getClassalbumid())?"0":mInfo.getClassalbumid());
                    } else {//取消点赞
                        mPresenter.cancelZan(mInfo.getArchivesid(), mPresenter.getMyZanPointId(mInfo));
                        likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
                    }
                }
                break;
            case R.id.avatar:
                ZTHStatistics.onEvent("02_22_25_clickPublisherAvatar");
                if (mPresenter != null) {
                    mPresenter.clickUserAvart(mInfo, mDynamicType);
                }
                break;
            case R.id.nick:
                if (mPresenter != null) {
                    mPresenter.clickUserNick(mInfo, mDynamicType);
                }
                break;
            case R.id.btn_more_action:
                if (mPresenter != null)
                    mPresenter.toMoreAction((Integer) v.getTag(), mInfo, mDynamicType);
                break;
            case R.id.pk_item:
                // Opens the PK page in a web view when growthpk has a PK address, otherwise shows
                // a toast.
                if (mInfo.getGrowthpk() != null && !StringUtils.isEmpty(mInfo.getGrowthpk().getPk())) {
                    WebApiActivity.startWebViewAct(mContext.getContext(),
                            mInfo.getGrowthpk().getPk(), "");
                } else {
                    ToastUtil.show("无效pk地址");
                }
                break;
            case R.id.background_music_layout:
                if (mPresenter != null) {
                    mPresenter.onMusicPlayClick();
                }
                break;
        }
    }
}
