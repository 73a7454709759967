/*
 * Binds one LifeRecord post into a list item: it finds and caches the child views, then fills the
 * parts every post shares, and finally hands the item to the subclass's bindData for its
 * type-specific content. onBindData runs the steps in a fixed order: it stores the position,
 * record and dynamic type, runs bindView, runs bindShareData, then calls bindData. The shared
 * parts are the publish-state controls, counts, avatar, nickname, time, text, labels, camera info,
 * and the praise, like and comment areas. Clicks and long clicks are sent to the
 * RecordLifePresenter using the record and position stored by the last bind. The Fragment context
 * must be set before binding, because Glide and the comment widgets are built from it.
 */
package com.bridarex.school.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.Comment;
import com.bridarex.model.Enjoy;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.Zan;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.RecordLifeDetailActivity;
import com.bridarex.school.ui.views.ClickShowMoreLayout;
import com.bridarex.school.ui.views.CommentWidget;
import com.bridarex.school.ui.views.VerticalCenterImageSpan;
import com.bridarex.school.ui.views.ZanTextView;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.DilatingDotsProgressBar;
import com.bridarex.widget.ChainSpannableBuilder;
import com.calvorix.app.Core;
import com.calvorix.base.BasePresenter;
import com.calvorix.log.JLog;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.DateUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.FontTextView;

import java.util.List;

/**
 * One instance keeps the views it found on the first bind and reuses them, so it must always be
 * bound to the same item view.
 */
public abstract class BaseItemDelegate implements BaseItemView<LifeRecord>, View.OnClickListener, View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener {
    /**
     * Static, so one pool of up to 35 widgets is shared by every delegate; in this class the pool
     * is only emptied, through clearCommentPool.
     */
    private static final CommentPool COMMENT_TEXT_POOL = new CommentPool(35);
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    private static int HEIGHT_VIEW_IMAGE = LocalDisplay.dp2px(300);
    private static final int IMAGE_WIDTH = LocalDisplay.dp2px(300);
    /**
     * Used for praise names and WeChat like names; the nickname sets its own colours per bind.
     */
    private static int COLOR_NAME = Color.parseColor("#214989");
    private static int COLOR_CONTENT = Color.parseColor("#333333");

    protected  CircleImageView avatar;
    protected  TextView nick;

    protected  LinearLayout commentLayout;

    protected View labelLayout;

    protected  ClickShowMoreLayout textField;

    protected  NormalImageView bgmusic;

    protected  TextView commentImage;
    private TextView tv_viewlike;
    protected ZanTextView praiseWidget;

    protected  TextView createTime;


    protected TextView tv_like;
    private LinearLayout ll_praiseLayout;
    protected  FontTextView labelTv;
    private DilatingDotsProgressBar dilatingprogressbar;
    private TextView btn_error_action;
    private FrameLayout moreaction;

    //相机拍摄地点
    private TextView tv_camera_location,tv_camera_time;
    protected  View line;
    private TextView shareImage;
    private ImageView likeImage;


    protected LinearLayout commentAndPraiseLayout;
    /**
     * Right padding for comment rows; onBindData sets it to 8dp on the first bind, before any
     * comment widget is built.
     */
    private int commentPaddintRight = 0;
    protected Fragment context;
    protected RecordLifePresenter mPresenter;
    /**
     * Position from the last bind; it is passed to the presenter and stored as the tag of the
     * more-action button.
     */
    private int curPos;
    /**
     * Record from the last bind; every click handler reads it rather than a value captured per
     * view.
     */
    private LifeRecord mInfo;


    private boolean isShowAll;

    /**
     * With more comments than this, only this many are shown, followed by a "view all" row.
     */
    private int maxCommentShow = 3;
    private int dynamicType;

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {
        if(commentPaddintRight == 0){
            commentPaddintRight = LocalDisplay.dp2px(8);
        }
        this.dynamicType = dynamicType;
        this.mInfo = data;
        this.curPos = position;
        bindView(v);
        bindShareData(v,data);
        bindData(position, v, data, dynamicType);
    }

    /**
     * Fills the parts every post type shares; each branch sets every control it uses, because a
     * recycled view still carries the previous record's state.
     */
    private void bindShareData(final View view,final LifeRecord data) {
        int publishState = data.getPublishState();

        // The three publish states each show one control. Normal shows the more button, error
        // shows the retry action, and loading shows the dots progress bar.
        if (publishState == LifeRecord.STATE_NORMAL) {
            dilatingprogressbar.hideNow();
            btn_error_action.setVisibility(View.GONE);
            moreaction.setVisibility(View.VISIBLE);
            dilatingprogressbar.setVisibility(View.GONE);
            // Example: isflag "0" on dynamic type 3 makes the more button INVISIBLE, so it still
            // takes its space; the other states use GONE.
            if ("0".equalsIgnoreCase(data.getIsflag()) && data.getDynamicInfo().getDynamicType() != 6) {
                moreaction.setVisibility(View.INVISIBLE);
            } else {
                moreaction.setVisibility(View.VISIBLE);
            }
            // A tap on the whole item opens the detail screen with request code 1000; ItemPhy
            // subclasses log one extra event first.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZTHStatistics.onEvent("02_01_36_clickMarkingDetails");
                    if (BaseItemDelegate.this instanceof  ItemPhy){
                        ZTHStatistics.onEvent("02_01_35_clickHeightWeightFromMarking");
                    }
                    ActMSG.where(getActivityContext().getActivity(), RecordLifeDetailActivity.class)
                            .put("lifeRecord", data)
                            .put("comeFrom", 0).clearTop()
                            .startForResult(1000);
                }
            });
        } else if (publishState == LifeRecord.STATE_ERROR) {
            dilatingprogressbar.hideNow();
            moreaction.setVisibility(View.GONE);
            dilatingprogressbar.setVisibility(View.GONE);
            btn_error_action.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed post hands the tap to the presenter together with the item view.
                    mPresenter.onItemClick(view,data);
                }
            });
        } else if (publishState == LifeRecord.STATE_LOADING) {
            moreaction.setVisibility(View.GONE);
            btn_error_action.setVisibility(View.GONE);
            dilatingprogressbar.showNow();
            dilatingprogressbar.setVisibility(View.VISIBLE);
            // Removes any listener left from an earlier bind, so taps do nothing while the post
            // uploads.
            view.setOnClickListener(null);
        }


        // If formatting the count throws NumberFormatException, the TextView keeps whatever text
        // it had.
        try {
            commentImage.setText(Utility.getStrNum(data.getCommentcount()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        try {
            // Any parse failure, including a null count, leaves the old text; a count of "0" or
            // "-2" shows "0".
            if (Integer.parseInt(data.getPointcount()) > 0) {
                tv_like.setText(Utility.getStrNum(data.getPointcount()));
            } else {
                tv_like.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        /**用户区域**/
        // 分享
        shareImage.setText("");
        // An archivesid of "-1" takes the "parent" default avatar and loads without animation;
        // other records use the record's own user type.
        if ("-1".contentEquals(data.getArchivesid())) {
            int mDefault=SBApplication.getUserManager().getDefaultAvartByUserType("parent",data.getUserid());
            if (TextUtils.isEmpty(data.getPublishimgurl())) {
                avatar.setImageResource(mDefault);
            } else {
                // The avatar URL asks for a square thumbnail HEADER_WIDTH on each side with WebP
                // appended; the default image shows as the placeholder.
                String sUrlHead = WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(
                        data.getPublishimgurl(), Const.HEADER_WIDTH,
                        Const.HEADER_WIDTH));
                Glide.with(getActivityContext()).load(sUrlHead)
                        .placeholder(mDefault)
                        .dontAnimate()
                        .into(avatar);
            }
        } else {
            int mDefault=SBApplication.getUserManager().getDefaultAvartByUserType(data.getUsertype(),data.getUserid());
            if (TextUtils.isEmpty(data.getPublishimgurl())) {
                avatar.setImageResource(mDefault);
            } else {
                String sUrlHead = WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(
                        data.getPublishimgurl(), Const.HEADER_WIDTH,
                        Const.HEADER_WIDTH));
                Glide.with(getActivityContext()).load(sUrlHead)
                        .placeholder(mDefault)
                        .into(avatar);
            }
        }

        // Leader posts get an orange-red name; others get the same blue as COLOR_NAME.
        nick.setTextColor(data.isLeader() ?Color.parseColor("#f74c31"):Color.parseColor("#214989"));
        nick.setText(data.getPublishmember());

        // The publish time is parsed with pattern 11 to milliseconds, then divided by 1000 because
        // getTimeString takes seconds.
        createTime.setText(DateUtil.getTimeString(DateUtil.getTimeLong(DateUtil
                .getTimeCalendar(data.getPublishtime(), 11)) / 1000));

        if (TextUtils.isEmpty(data.getTextcontent())) {
            textField.setVisibility(View.GONE);
        } else {
            textField.setText(data.getTextcontent());
            textField.setVisibility(View.VISIBLE);
        }

        // Runs after the text branch, so dynamic type 10 hides the text even when it is present.
        if(10==data.getDynamicInfo().getDynamicType()){
            textField.setVisibility(View.GONE);
        }


        // Labels are joined with " · " and the last separator is cut off. Example: "Park", "Sun"
        // gives "Park · Sun · ", which becomes "Park · Sun".
        if(data.getLabels()!=null&&!data.getLabels().isEmpty()){
            StringBuffer sb=new StringBuffer();
            for(AlbumLabel bean:data.getLabels()){
                sb.append(bean.getLabelName()).append(" · ");
            }
            sb.delete(sb.lastIndexOf(" · "),sb.length());
            labelTv.setText(sb.toString());
            labelLayout.setVisibility(View.VISIBLE);
        }else{
            labelLayout.setVisibility(View.GONE);
        }

        // The shooting time shows only if archivestype is neither "1" nor "4", recodetime is set,
        // and the post has pictures or a video.
        if(!"1".equalsIgnoreCase(data.getArchivestype())&&!"4".equalsIgnoreCase(data.getArchivestype())&& !TextUtils.isEmpty(data.getRecodetime())&&(!TextUtils.isEmpty(data.getPicurls())||!TextUtils.isEmpty(data.getVideourl()))){
            tv_camera_time.setText("拍摄于 "+DateUtil.transformTimeString(data.getRecodetime(),12,11));
            tv_camera_time.setVisibility(View.VISIBLE);
        }else{
            // The location is hidden here but decided again just below, so it can still appear
            // without a shooting time.
            tv_camera_location.setVisibility(View.GONE);
            tv_camera_time.setVisibility(View.GONE);
        }

        // This test checks only archivestype "1", so a type "4" post can show its address.
        if(!"1".equalsIgnoreCase(data.getArchivestype())&&!TextUtils.isEmpty(data.getAddrstr())){
            tv_camera_location.setText(data.getAddrstr());
            tv_camera_location.setVisibility(View.VISIBLE);
        }else{
            tv_camera_location.setVisibility(View.GONE);
        }

        // Sets which parts of the comment and praise block are visible before they are filled.
        setCommentPraiseLayoutVisibility(data);

        // The praise widget lists pointlist names, but its count comes from the record's point
        // count. Example: pointcount "12" with 3 names gives "等12人".
        praiseWidget.setItemList(data.getPointlist(), new ZanTextView.StyleFactory<Zan>() {

            @Override
            public int textSize() {
                return 13;
            }

            @Override
            public int pointCount() {
                return parsePointCount(data);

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
                return ", ";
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
                return "等" + parsePointCount(data) + "人";
            }

            @Override
            public String getCollaspeText(List<Zan> items) {
                return "收起";
            }
        });

        // Tapping a name opens that user's profile; tapping the summary opens the full like list.
        // Neither does anything without a presenter.
        praiseWidget.setOnZanClickListener(new ZanTextView.OnZanClickListener() {
            @Override
            public void onZanClick(Object zan) {
                if (zan != null && zan instanceof Zan && mPresenter!=null) {
                    mPresenter.jumpZanUserProfile((Zan) zan);
                }
            }

            @Override
            public void onZanString() {
                if(mPresenter!=null) {
                    mPresenter.jumpLikeList(data);
                }
            }
        });


        // These run last, after the visibility pass, and each fills its own part of the block.
        addLikeWidget(data.getLikelist(),data);
        addCommentWidget(data);
        checkZan(data);
    }

    /**
     * Prefers the server count string; a non-numeric or null value falls back to the list size.
     * Example: "abc" with 4 points gives 4, and "abc" with no list gives 0.
     */
    private static int parsePointCount(LifeRecord data) {
        try {
            return Integer.parseInt(data.getPointcount());
        } catch (NumberFormatException e) {
            return data.getPointlist() == null ? 0 : data.getPointlist().size();
        }
    }

    /**
     * Builds an icon, up to three names separated by ", ", and, when there are more than three, a
     * tappable "等N人". Example: five likes gives "[icon] A, B, C 等5人". Any exception is caught and
     * printed, and the view is left as it was.
     */
    protected  void addLikeWidget(List<Enjoy> mLikelist,LifeRecord data){
        try{
            if(mLikelist!=null&&mLikelist.size()>0){
                tv_viewlike.setVisibility(View.VISIBLE);
                Drawable dLikeWechat = SBApplication.getInstance().getResources()
                        .getDrawable(R.drawable.ic_liferecord_weixin_zan);

                // An ImageSpan draws only inside its drawable's bounds, so they are set to the
                // intrinsic size.
                dLikeWechat.setBounds(0, 0,dLikeWechat.getIntrinsicWidth(), dLikeWechat.getIntrinsicHeight());
                VerticalCenterImageSpan icon = new VerticalCenterImageSpan(dLikeWechat);
                // A one-space string carries the icon span.
                SpannableString iconSpanStr = new SpannableString(" ");
                iconSpanStr.setSpan(icon, 0, 1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ChainSpannableBuilder spanStrBuilder= new ChainSpannableBuilder(iconSpanStr);

                StringBuffer people = new StringBuffer("");
                for (int i = 0; i < mLikelist.size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    if (i != 0) {
                        people.append(", ");
                    }
                    people.append(mLikelist.get(i).getName());
                }
                spanStrBuilder.append(" "+people.toString());

                if (mLikelist.size() > 3) {
                    // start is taken before the space is appended, so the tappable range covers "
                    // 等5人", leading space included.
                    int start = spanStrBuilder.length();
                    spanStrBuilder.append(" ");
                    String expandText = "等" + mLikelist.size() + "人";
                    spanStrBuilder.append(expandText);
                    int end = spanStrBuilder.length();

                    // 设置事件
                    TouchableSpan span = new TouchableSpan(data);
                    span.normalBackgroundColor = 0x214989;
                    span.pressedBackgroundColor = 0x214989;
                    span.normalTextColor = COLOR_NAME;
                    span.pressedTextColor = COLOR_NAME;
                    spanStrBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv_viewlike.setTextSize(13);
                tv_viewlike.setText(spanStrBuilder);
                tv_viewlike.setTextColor(COLOR_NAME);
                // ClickableSpan gets taps only when the TextView has a LinkMovementMethod.
                tv_viewlike.setMovementMethod(new LinkMovementMethod());

            }else{
                tv_viewlike.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a red or gray heart from the presenter's record of the user's own like; with no
     * presenter the icon keeps its previous image.
     */
    private void checkZan(LifeRecord mData) {
        if (mPresenter!=null){
            if(mPresenter.checkMyzanByFlag(mData.getArchivesid())){
                likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
            }else{
                likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
            }
        }

    }

    /**
     * Each view is looked up only while its field is null. Listeners and the position tag are set
     * again on every bind, so they point at this delegate and the current position.
     */
    private void bindView(View v) {
        if(avatar==null){
            avatar = (CircleImageView) v.findViewById(R.id.avatar);
        }
        if(nick==null){
            nick = (TextView) v.findViewById(R.id.nick);
        }
        if(textField==null){
            textField =  (ClickShowMoreLayout) v.findViewById(R.id.item_text_field);
        }
        if(commentImage==null){
            commentImage = (TextView) v.findViewById(R.id.tv_comment);
        }
        if(moreaction==null){
            moreaction = ((FrameLayout) v.findViewById(R.id.btn_more_action));
        }
        if(btn_error_action==null){
            btn_error_action = ((TextView) v.findViewById(R.id.btn_error_action));
        }
        if(dilatingprogressbar==null){
            dilatingprogressbar = (DilatingDotsProgressBar) v.findViewById(R.id.dilatingprogressbar);
        }
        if(labelTv==null){
            labelTv = (FontTextView) v.findViewById(R.id.tv_album_tag);
        }
        if(labelLayout==null){
            labelLayout = v.findViewById(R.id.ll_label);
        }
        if(tv_like==null){
            tv_like = (TextView)v.findViewById(R.id.tv_like);
        }
        if(line==null){
            line = v.findViewById(R.id.divider);
        }
        if(shareImage==null){
            shareImage = (TextView)v.findViewById(R.id.tv_share);
        }
        if(likeImage==null){
            likeImage = (ImageView)v.findViewById(R.id.bt_like);
        }
        if(commentAndPraiseLayout==null){
            commentAndPraiseLayout = (LinearLayout) v.findViewById(R.id.comment_praise_layout);
        }
        if(tv_camera_location==null){
            tv_camera_location = (TextView)v.findViewById(R.id.tv_camera_location);
        }
        if(tv_camera_time==null){
            tv_camera_time = (TextView)v.findViewById(R.id.tv_camera_time);
        }
        if(tv_viewlike==null){
            tv_viewlike = (TextView) v.findViewById(R.id.tv_viewlike);
        }
        if(createTime==null){
            createTime = (TextView) v.findViewById(R.id.create_time);
        }
        if(bgmusic==null){
            bgmusic = (NormalImageView) v.findViewById(R.id.iv_bg_music);
        }
        if(praiseWidget==null){
            praiseWidget = (ZanTextView) v.findViewById(R.id.praise);
        }
        if(commentLayout==null){
            commentLayout = (LinearLayout) v.findViewById(R.id.comment_layout);
        }

        avatar.setOnClickListener(this);
        nick.setOnClickListener(this);
        textField.setOnLongClickListener(this);
        textField.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        moreaction.setOnClickListener(this);
        // The like row is looked up on every bind and not cached in a field.
        v.findViewById(R.id.ll_like).setOnClickListener(this);

        // onClick reads this tag back as the position for the more-action menu.
        moreaction.setTag(curPos);
    }

    /**
     * The block shows if any of comments, points or likes is non-empty. The divider shows only
     * when there are comments and also points or likes. Example: 2 comments, 0 points and 1 like
     * shows the divider.
     */
    private void setCommentPraiseLayoutVisibility(LifeRecord data) {
        if ((data.getPllist() != null && data.getPllist().size() != 0) ||
                (data.getPointlist() != null && data.getPointlist().size() != 0)
                ||(data.getLikelist()!=null&&data.getLikelist().size() != 0)  ) {
            commentAndPraiseLayout.setVisibility(View.VISIBLE);
            if((data.getPllist() != null && data.getPllist().size() != 0) && ((data.getPointlist() != null && data.getPointlist().size() != 0) || ( data.getLikelist()!=null&&data.getLikelist().size() != 0) )){
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.GONE);
            }
            if(data.getLikelist()!=null&&data.getLikelist().size() != 0){
                tv_viewlike.setVisibility(View.VISIBLE);
            }else{
                tv_viewlike.setVisibility(View.GONE);
            }
            if(data.getPllist() != null && data.getPllist().size() != 0){
                commentLayout.setVisibility(View.VISIBLE);
            }else{
                commentLayout.setVisibility(View.GONE);
            }
            if(data.getPointlist() != null && data.getPointlist().size() != 0){
                praiseWidget.setVisibility(View.VISIBLE);
            }else{
                praiseWidget.setVisibility(View.GONE);
            }
        } else {
            commentAndPraiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the number of child rows match the comments, then fills them. An empty list returns at
     * once; the block was already hidden by setCommentPraiseLayoutVisibility.
     */
    private void addCommentWidget(final LifeRecord data) {
        List<Comment> commentList = data.getPllist();
        if (commentList == null || commentList.size() == 0) {
            return;
        }
        int childCount = commentLayout.getChildCount();
        commentLayout.setOnHierarchyChangeListener(this);
        // Example: 1 existing row and 3 comments adds 2 new rows; 5 rows and 2 comments removes
        // rows 2 to 4.
        if (childCount < commentList.size()) {
            final int subCount = commentList.size() - childCount;
            for (int i = 0; i < subCount; i++) {
                commentLayout.addView(addCommentWidget());
            }
        } else if (childCount > commentList.size()) {
            commentLayout.removeViews(commentList.size(), childCount - commentList.size());
        }

        // At or below the limit, every comment gets its own row; getChildAt can return null only
        // if the count reconciliation left too few rows.
        if (commentList.size() <= maxCommentShow) {
            for (int n = 0; n < commentList.size(); n++) {
                CommentWidget commentWidget = (CommentWidget) commentLayout.getChildAt(n);
                if (commentWidget != null) {
                    commentWidget.setCommentText(commentList.get(n));
                    commentWidget.setTag(commentList.get(n));

                    commentWidget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid, String uName, Comment mData, boolean isLeft) {
                            if (mPresenter!=null)
                                mPresenter.jumpCommentUserProfile(uid,uName,mData,isLeft);
                        }
                    });

                }
            }

        } else {


            // Above the limit, the first three rows are filled. The "view all" row is inserted at
            // index 3 and everything after it is removed. Example: 5 comments give 5 rows, then 6
            // after the insert, and removing 2 from index 4 leaves 4 rows.
            for (int i = 0; i < maxCommentShow; i++) {
                CommentWidget commentWidget = (CommentWidget) commentLayout.getChildAt(i);
                if (commentWidget != null) {
                    commentWidget.setCommentText(commentList.get(i));
                    commentWidget.setTag(commentList.get(i));

                    commentWidget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid, String uName, Comment mData, boolean isLeft) {
                            if (mPresenter!=null)
                                mPresenter.jumpCommentUserProfile(uid,uName,mData,isLeft);
                        }
                    });

                }
            }
            CommentWidget mClickMoreCommentWidget = addCommentWidget();
            // A comment object used only to show text on the "view all" row.
            Comment mClickComment = new Comment("");
            mClickMoreCommentWidget.setTextColor(0xff214989);
            // Formats the check_all_comment string with the total comment count from the record.
            mClickComment.setTextcontent(String.format(Core.getInstance().getContext().getResources().getString(R.string.check_all_comment),data.getCommentcount()));
            mClickMoreCommentWidget.setCommentText(mClickComment);
            // Replaces the delegate listener set by the factory, so a tap opens the detail screen
            // and does not reach onClick's comment branch.
            mClickMoreCommentWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActMSG.where(getActivityContext().getActivity(), RecordLifeDetailActivity.class)
                            .put("lifeRecord", data)
                            .put("comeFrom", 0)
                            .clearTop()
                            .startForResult(1000);
                }
            });
            commentLayout.addView(mClickMoreCommentWidget, maxCommentShow);
            commentLayout.removeViews(maxCommentShow + 1, commentLayout.getChildCount() - maxCommentShow - 1);
        }
    }


    /**
     * Builds a new full-width comment row with a 3dp top margin, right padding, 1.2× line spacing
     * and a pressed-state background. Its clicks and long clicks go to this delegate. It needs the
     * Fragment context to be set.
     */
    private CommentWidget addCommentWidget() {
        CommentWidget commentWidget = null;
       if(true){
            commentWidget = new CommentWidget(context.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = LocalDisplay.dp2px(3);
            params.bottomMargin = 0;
            commentWidget.setLayoutParams(params);
            commentWidget.setPadding(0,0,commentPaddintRight,0);
            commentWidget.setLineSpacing(0, 1.2f) ;
        }
        commentWidget.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_comment_widget));
        commentWidget.setOnClickListener(this);
        commentWidget.setOnLongClickListener(this);
        return commentWidget;
    }


    /**
     * Dispatches by view id. Comment rows, built in code, go through the type check after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.tv_comment://免费统计用户来自那步点击的
                if(mPresenter != null){
                    // Posts linked to a growth record log a different event for type 1 and type 2.
                    if(( mInfo).getGrowthpk()!= null){
                        if(( mInfo).getGrowthpk().getType() == 1){
                            ZTHStatistics.onEvent("53_21_albumclassstar");
                        }else if(( mInfo).getGrowthpk().getType() == 2){
                            ZTHStatistics.onEvent("53_27_albumactiveclass");
                        }
                    }
                    mPresenter.showCommentView(curPos,null,mInfo,null);
                }
                break;
            case R.id.bt_like://免费统计用户来自那步点击的
                if(mPresenter!=null){
                    if(( mInfo).getGrowthpk()!= null){
                        if(( mInfo).getGrowthpk().getType() == 1){
                            ZTHStatistics.onEvent("53_02_albumclassstar");
                        }else if(( mInfo).getGrowthpk().getType() == 2){
                            ZTHStatistics.onEvent("53_26_albumactiveclass");
                        }
                    }
                    // Toggles the user's like. An unliked post calls zan with likeImage and a
                    // class album id that defaults to "0". A liked post cancels by point id and
                    // turns the icon gray at once.
                    if(!mPresenter.checkMyzanByFlag(mInfo.getArchivesid())){
                        mPresenter.zan(likeImage,mInfo.getArchivesid(),mInfo.getUserid(), TextUtils.isEmpty(mInfo.getClassalbumid())?"0":
                                mInfo.getClassalbumid());
                    }else{
                        mPresenter.cancelZan(mInfo.getArchivesid(),mPresenter.getMyZanPointId(mInfo));
                        likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
                    }
                }
                break;
            case R.id.tv_share:
                if(mInfo.getGrowthpk()!= null){
                    if((mInfo).getGrowthpk().getType() == 1){
                        ZTHStatistics.onEvent("53_22_albumclassstar");
                    }else if((mInfo).getGrowthpk().getType() == 2){
                        ZTHStatistics.onEvent("53_28_albumactiveclass");
                    }
                }
                ZTHStatistics.onEvent("02_01_13_shareMarking");
                if (mPresenter != null) {
                    mPresenter.share(mInfo,dynamicType);
                }
                break;
            // Same toggle as the heart icon, without statistics events.
            case R.id.ll_like:
                if(mPresenter!=null){
                    if(!mPresenter.checkMyzanByFlag(mInfo.getArchivesid())){
                        mPresenter.zan(likeImage,mInfo.getArchivesid(),mInfo.getUserid(),TextUtils.isEmpty(mInfo.getClassalbumid())?"0":
                                mInfo.getClassalbumid());
                    }else{
                        mPresenter.cancelZan(mInfo.getArchivesid(),mPresenter.getMyZanPointId(mInfo));
                        likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
                    }
                }
                break;
            case R.id.avatar:
                // Posts with archivestype "4" ignore taps on the avatar and the nickname.
                if(mPresenter!=null&&!"4".equals((mInfo).getArchivestype())){
                    ZTHStatistics.onEvent("02_01_30_clickPublisherAvatar");
                    mPresenter.clickUserAvart(mInfo, dynamicType);
                }
                break;
            case R.id.nick:
                if (mPresenter!=null&&!"4".equals((mInfo).getArchivestype())){
                    mPresenter.clickUserNick(mInfo, dynamicType);
                }
                break;
            case R.id.btn_more_action:
                if (mPresenter!=null) {
                    ZTHStatistics.onEvent("02_01_31_clickMarkingMore");
                    // The position comes from the tag set in bindView, not from curPos.
                    mPresenter.toMoreAction((Integer)v.getTag(), mInfo, dynamicType);
                }
                break;
            case R.id.item_text_field:
                //跳详情
                if(!"-1".equalsIgnoreCase((mInfo).getArchivesid())){
                    ActMSG.where(getActivityContext().getActivity(), RecordLifeDetailActivity.class).put("lifeRecord", (mInfo)).put("comeFrom", 0).clearTop().startForResult(1000);
                }
                break;
            default:
                break;
        }

        // Tapping a comment opens the reply input for that comment only when the comment has a
        // commenter id.
        if(v instanceof CommentWidget && mPresenter != null){
            Comment mComment = ((CommentWidget)v).getData();
            if(!TextUtils.isEmpty(mComment.getPlpersonid())){
                mPresenter.showCommentView(curPos,(CommentWidget)v,mInfo,mComment);
            }
        }
    }

    /**
     * The text-field branch returns false, so Android still delivers the click on release and the
     * text field's onClick can also run.
     */
    @Override
    public boolean onLongClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.item_text_field:
                if (mPresenter!=null) {
                    mPresenter.longClickContent(v, mInfo,dynamicType);
                }
                break;
            default:
                break;
        }

        if(v instanceof CommentWidget && mPresenter != null){

            // A long click on a comment without plid is consumed with no action. Otherwise the
            // menu opens and the long click is consumed, so no click follows on release.
            if(TextUtils.isEmpty(((CommentWidget) v).getData().getPlid())){
                return  true;
            }
            mPresenter.showLongClick(curPos,mInfo,((CommentWidget) v).getData(),v);
            return true;
        }
        return false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    /**
     * Called last from onBindData, after every cached view field has been looked up.
     */
    protected abstract void bindData (int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType);


    /**
     * Empties the static pool that all delegates share.
     */
    public void clearCommentPool(){
        COMMENT_TEXT_POOL.clearPool();
    }

    @Override
    public Fragment getActivityContext() {
        return context;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.context = context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a RecordLifePresenter makes this cast throw
        // ClassCastException.
        this.mPresenter = (RecordLifePresenter) presenter;
    }

    @Override
    public RecordLifePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A fixed-size stack of widgets. put pushes until the array is full and then returns false;
     * get pops the newest entry, or returns null when empty. Example with size 35: 35 puts succeed
     * and the 36th returns false.
     */
    static class CommentPool {
        private int size;
        /**
         * -1 means empty; otherwise it is the index of the top entry.
         */
        private int curPointer = -1;
        private CommentWidget[] CommentPool;

        public CommentPool(int size){
            this.size = size;
            CommentPool = new CommentWidget[size];
        }

        public synchronized CommentWidget get(){
            CommentWidget widget = null;
            if (curPointer != -1 && curPointer <= CommentPool.length){
                widget = CommentPool[curPointer];
                // The slot is cleared so the pool no longer keeps a reference to the handed-out
                // widget.
                CommentPool[curPointer] = null;
                JLog.d("itemDelegate", "复用成功---- 当前的游标为： " + curPointer);
                curPointer--;
            }
            return widget;
        }

        public synchronized boolean put(CommentWidget commentTextView){
            if (curPointer == -1 ||  (curPointer < CommentPool.length - 1)){
                curPointer++;
                CommentPool[curPointer] = commentTextView;
                JLog.d("itemDelegate", "入池成功---- 当前的游标为： " + curPointer);
                return  true;
            }

            return false;
        }

        /**
         * Clears every slot and resets the pointer to empty.
         */
        public void clearPool(){
            for (int i = 0 ; i < CommentPool.length;i++){
                CommentPool[i] = null;
            }
            curPointer = -1;
        }
    }


    /**
     * The tappable "等N人" span. A tap opens the presenter's WeChat like list for the record it was
     * built with.
     */
    private class TouchableSpan extends ClickableSpan {
        boolean isPressed;
        int pressedBackgroundColor;
        int normalBackgroundColor;
        int pressedTextColor;
        int normalTextColor;
        LifeRecord item;

        public TouchableSpan(LifeRecord item) {
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            if (mPresenter != null) {
                mPresenter.jumpWechatLikeList(item);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colours come from the pressed or normal fields, and the underline a ClickableSpan
            // draws by default is turned off.
            ds.setColor(isPressed ? pressedTextColor : normalTextColor);
            ds.bgColor = isPressed ? pressedBackgroundColor : normalBackgroundColor;
            ds.setUnderlineText(false);
        }
    }
}
