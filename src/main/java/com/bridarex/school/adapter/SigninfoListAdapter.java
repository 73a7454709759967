/*
 * Binds a day-by-day list of child sign records to list rows, choosing the row content by each
 * record's sign type: point, signins, signbus, pickups or leaves. addData replaces both the
 * backing list and the DaySignBean status object. Row 0 can also carry a service-status notice
 * driven by that bean, and a camera link that showCameraIcon turns on. getView reuses recycled
 * rows through ViewHolder, resets shared view state, then fills only the views the record's type
 * needs. Clicks on pictures, avatars and active pickup buttons come back to this adapter's
 * onClick, which passes the tagged data to the SignImgLitener or opens the video screen.
 */
package com.bridarex.school.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.jump.JumpDispatcher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.DaySignInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.SlantedTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own View.OnClickListener, so one listener instance serves every clickable view in
 * every row. The clicked view's id and its tag decide what happens.
 */
public class SigninfoListAdapter extends ArrayAdapter<DaySignInfo> implements View.OnClickListener {
    /**
     * Status for the whole list, read only when row 0 is drawn, to decide whether the service
     * notice shows. It stays null until setBabySignDetails, or addData with a non-null bean, sets
     * it.
     */
    private DaySignBean mDaySignBean;
    /**
     * Every count, lookup and getView call reads this list. The constructor replaces this empty
     * list with the caller's own list object, so addData's clear and addAll change that same list.
     */
    private ArrayList<DaySignInfo> lBabySignDetails1 = new ArrayList<>();
    private final LayoutInflater inflater;
    private final BabyInfo babyInfo;
    /**
     * Width and height used to size the picture views and to request the sign pictures; both are
     * fixed at construction from the screen width.
     */
    private final int imageWidth;
    private final int imageHeight;
    /**
     * mContext is the hosting activity, used to start other screens, load the camera icon with
     * Glide and fetch drawables. mActivity is the fragment: its isAdded check gates image loading,
     * and its resources give strings and colors.
     */
    private Activity mContext;
    private BaseFragment mActivity;
    /**
     * Edge length in pixels of the avatar thumbnails, computed once when the class loads, from
     * 37dp on the application context. It is both the width requested from the image server and
     * the size passed to ImageLoader.
     */
    private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 37.0F);
    private SignImgLitener signImgLitener;
    /**
     * Camera-link state for row 0. showCameraIcon is the only method that sets it, and nothing in
     * this class turns it off again.
     */
    private boolean showCameraIcon = false;
    private String cameraIconUrl;
    private String titleCamera;

    public SigninfoListAdapter(BaseFragment activity, int resource, List<DaySignInfo> objects, Activity context) {
        super(activity.getContext(), resource, objects);
        // The cast needs objects to be an ArrayList; any other List makes construction throw
        // ClassCastException.
        lBabySignDetails1 = (ArrayList<DaySignInfo>) objects;
        this.mActivity = activity;
        inflater = LayoutInflater.from(activity.getContext());
        babyInfo = UserManager.getInstance().getCurrentBaby();
        // Example: on a 1080 px screen where 84dp comes to 252 px, the usable width is 828, so
        // each picture is 414 px wide and 828 * 10 / 29 = 285.5 truncates to 285 px high.
        int screenWidth = DisplayUtils2.screenWidth - DisplayUtils2.dpToPx(84f);
        imageWidth = screenWidth / 2;
        imageHeight = (int) (screenWidth * 10f / 29f);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        try {
            // For the two picture slots, the tag stored under the view's own id holds every image
            // URL of the record. It is copied into an ArrayList, and the slot index, 0 or 1, tells
            // the listener which picture was tapped. A missing tag makes addAll throw, and the
            // catch below turns the click into a no-op.
            if (v.getId() == R.id.iv_pictures1) {
                List<String> imgs = (List<String>) v.getTag(R.id.iv_pictures1);
                ArrayList<String> newimgs = new ArrayList<String>();
                newimgs.addAll(imgs);
                if (signImgLitener != null) {
                    signImgLitener.showImgHD(0, newimgs);
                }
            } else if (v.getId() == R.id.iv_pictures2) {
                List<String> imgs = (List<String>) v.getTag(R.id.iv_pictures2);
                ArrayList<String> newimgs = new ArrayList<String>();
                newimgs.addAll(imgs);
                if (signImgLitener != null) {
                    signImgLitener.showImgHD(1, newimgs);
                }
            } else if (v.getId() == R.id.layout_camera) {
                // Both camera entries run the same steps. A rapid second tap is ignored, the click
                // is tracked, and the video screen opens only if checkNeedUpdate returns true for
                // that feature code.
                if (!AppUtils.isDoubleClick()) {
                    EventTracker.track("10_88_clickSignMonitor");
                    if (new JumpDispatcher().checkNeedUpdate("jz009000", mContext)) {
                        VideoActivity.startVideoActivity(mContext);
                    }
                }
            } else if (v.getId() == R.id.camera_title_only) {
                if (!AppUtils.isDoubleClick()) {
                    EventTracker.track("10_88_clickSignMonitor");
                    if (new JumpDispatcher().checkNeedUpdate("jz009000", mContext)) {
                        VideoActivity.startVideoActivity(mContext);
                    }
                }
            } else {
                // Any other view that reaches here was tagged under its own id, either by
                // loadImage with a String avatar URL or by the pickups branch with the row's
                // DaySignInfo. The listener therefore receives the view id, not a position,
                // together with that object.
                if (signImgLitener != null) {
                    signImgLitener.showImgHD(v.getId(), v.getTag(v.getId()));
                }
            }
        } catch (Exception e) {
        }


    }


    public void setSignImgLitener(SignImgLitener signImgLitener) {
        this.signImgLitener = signImgLitener;
    }

    /**
     * Returns the index of the first record whose date string equals date or sorts before it by
     * String.compareTo; records with no date are skipped. With record dates c, b, a and the
     * argument b, the result is 1. With an argument that sorts before all of them, nothing matches
     * and 0 is returned, the same value as a match on the first row. date must not be null.
     */
    public int getPostion(String date) {
        int position = 0;
        for (int i = 0; i < lBabySignDetails1.size(); i++) {
            String string = lBabySignDetails1.get(i).getDate();
            if (string != null && (date.equals(string) || date.compareTo(string) > 0)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        int count = 0;

        if (lBabySignDetails1 != null) {
            count = lBabySignDetails1.size();
        }
        return count;
    }

    @Override
    public DaySignInfo getItem(int position) {

        // A position at or past the end returns null instead of throwing.
        DaySignInfo babySignDetailsDate = null;
        if (lBabySignDetails1 != null && lBabySignDetails1.size() > position) {
            babySignDetailsDate = lBabySignDetails1.get(position);
        }
        return babySignDetailsDate;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled row already carries its holder as its tag, so the sizing steps below run only
        // once for each newly inflated row.
        if (convertView != null) {

            holder = (ViewHolder) convertView.getTag();

        } else {

            convertView = inflater.inflate(R.layout.item_babysigninfo_listview, parent, false);
            holder = new ViewHolder(convertView);

        // The picture strip and both picture views are set to imageHeight so that every row has
        // the same height before its images arrive. CENTER_CROP fills that fixed box without
        // stretching the image.
        ViewGroup.LayoutParams params = holder.llSignPics.getLayoutParams();
        params.height = imageHeight;

        holder.llSignPics.setLayoutParams(params);
            holder.ivPictures1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.ivPictures2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params1 = holder.ivPictures1.getLayoutParams();
            params1.height = imageHeight;
            holder.ivPictures1.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = holder.ivPictures2.getLayoutParams();
            params2.height = imageHeight;
            holder.ivPictures2.setLayoutParams(params2);
            convertView.setTag(holder);

        }
        // vLine2 shows on every row but the last, and vLine only on the last. With three rows,
        // positions 0 and 1 get vLine2 and position 2 gets vLine.
        if (lBabySignDetails1.size() > 0 && position < lBabySignDetails1.size() - 1) {
            holder.vLine2.setVisibility(View.VISIBLE);
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine2.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // Rows are recycled, so colors and panels that an earlier record switched on, such as the
        // grey of a cancelled record, are put back to their defaults before this record is drawn.
        holder.tvParent.setTextColor(Color.parseColor("#333333"));
        holder.tvDate.setTextColor(Color.parseColor("#333333"));
        holder.tvTime.setTextColor(Color.parseColor("#333333"));
        holder.tvContent.setTextColor(Color.parseColor("#999999"));
        holder.rlFinish.setVisibility(View.GONE);
        holder.rlConfirm.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.llBabySignContent.setVisibility(View.GONE);
        holder.leave_view.setVisibility(View.GONE);
        holder.ivPhotoTra.setVisibility(View.GONE);
        holder.tv_content_fail.setVisibility(View.GONE);

        // The inner catch logs an Exception, and the outer one silently swallows any other
        // Throwable. Either way, binding stops at the failing step and the partly filled row is
        // still returned.
        try {
            try {
            final DaySignInfo signInfo = lBabySignDetails1.get(position);
            String tmpdate = signInfo.getDate();

                setUpCameraIcon(holder, position, signInfo.getSigntype());

                // Row 0 never shows the date separator. Instead it may carry the service notice
                // built from mDaySignBean.
                if (position == 0) {
                    holder.itemLine.setVisibility(View.GONE);


                    if (mDaySignBean != null) {
                        // The notice shows when the service was never opened (hassignpro 0) or has
                        // expired (isexpsign 1). When both hold, the not-opened text wins.
                        if (mDaySignBean.getHassignpro() == 0
                                ||
                                mDaySignBean.getIsexpsign() == 1 //真到期数据
                                ) {
                            holder.notice_view.setVisibility(View.VISIBLE);
                            holder.content_view.setVisibility(View.GONE);
                            holder.goCharge.setVisibility(View.GONE);


//未开通
                            if (mDaySignBean.getHassignpro() == 0) {

                           holder.notice_title.setText(DocumentManager.getInstance().getDescription("TY-A0036", "签到增值服务开通提醒"));
                            holder.notice_content.setText(DocumentManager.getInstance().getDescription("QD-A0020", "您还未开通签到增值服务，暂时收不到孩子的签到照片。您可以联系学校开通。"));

                            } else
                                //真到期
                                if (mDaySignBean.getIsexpsign() == 1) {

                                    holder.notice_title.setText(DocumentManager.getInstance().getDescription("TY-A0035", "付费服务到期提醒"));
                                    // Only productpaytype 1 shows the top-up link. For any other
                                    // pay type the text differs and the link stays hidden.
                                    if (mDaySignBean.getProductpaytype() == 1) {
                                        holder.notice_content.setText(DocumentManager.getInstance().getDescription("QD-A0018", "签到增值服务已过期，为了能每天接收孩子签到照片，记录孩子成长点滴请充值"));
                                        holder.goCharge.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.notice_content.setText(DocumentManager.getInstance().getDescription("QD-A0019", "签到增值服务已过期，为了能每天看到孩子签到照片，记录孩子成长点滴请联系老师充值"));
                                        holder.goCharge.setVisibility(View.GONE);
                                    }
                                    // The listener is attached whenever the service has expired,
                                    // even while the link is hidden. It opens the payment page for
                                    // the current user with fixed sign parameters.
                                    holder.goCharge.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WebPayActivity.start(mContext, UserManager.getInstance().getUserInfo().getUserid(), "sign", "babysign");
                                        }
                                    });
                                }


                        } else {
                            holder.notice_view.setVisibility(View.GONE);

                        }

                        // content_view is shown again when the bean's list has entries, so row 0
                        // can show both the notice and its own record.
                        if (mDaySignBean != null && mDaySignBean.getList() != null
                                && mDaySignBean.getList().size() > 0) {
                            holder.content_view.setVisibility(View.VISIBLE);
                        }
                    }

                } else {

                    holder.notice_view.setVisibility(View.GONE);
                    holder.content_view.setVisibility(View.VISIBLE);

                    DaySignInfo preItem = lBabySignDetails1.get(position - 1);

                    // The separator marks the first row of a new date. It shows only when this
                    // record's date differs from the previous record's, and a null date is treated
                    // as belonging to the same group.
                    if (tmpdate == null || tmpdate.equals(preItem.getDate())) {
                        holder.itemLine.setVisibility(View.GONE);

                    } else {

                        holder.itemLine.setVisibility(View.VISIBLE);

                    }

                }

                final String strtype = signInfo.getSigntype();

                // These resets are shared by all branches: the time block, check icon and cancel
                // message are hidden, and the normal date and time icons are restored. Each branch
                // then only switches on what it uses.
                holder.timeView.setVisibility(View.GONE);
              holder.imgCheck.setVisibility(View.GONE);
              holder.tvCancelMsg.setVisibility(View.GONE);
                drawLeftIcon(holder.tvDate, R.drawable.ic_sign_date);
              drawLeftIcon(holder.tvTime, R.drawable.ic_sign_time);

                if ("point".equals(strtype)) {
                    String iscancel = signInfo.getIscancel();
                   holder.imgCheck.setImageResource(R.drawable.icon_point);
                   holder.imgCheck.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.tvDate.setText(signInfo.getDate());
                    String datetime = signInfo.getCreatetime();
                    // The time is the text between the first space and the last colon. A
                    // createtime made of a day part, a space and 08:30:15 therefore shows 08:30.
                    String time = datetime.substring(datetime.indexOf(" ") + 1, datetime.lastIndexOf(":"));
                    holder.tvTime.setText(time);
                    holder.tvParent.setText(signInfo.getTeachername());
                    holder.tvContent.setText(signInfo.getContent());
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.llSignPics.setVisibility(View.GONE);
                    loadImage(holder.ivPhoto, signInfo.getTeacherpic());

                    String type = signInfo.getType();
                    String updatetime = DateUtils.cutDate(signInfo.getUpdatetime(), 11);
                    updatetime = DateUtils.cutDate(updatetime, 14);
                    holder.ivBabyStatus.setVisibility(View.VISIBLE);
                    if ("0".equals(type)) {
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_ru);
                        // A record with iscancel "1" is drawn greyed: lighter text colors, the
                        // overlay image over the avatar, faded status, check, date and clock
                        // icons, and a message that names the cancellation time taken from
                        // updatetime.
                        if ("1".equals(iscancel)) {
                           holder.tvCancelMsg.setText(String.format("老师于%s取消该入校信息", updatetime));
                           holder.tvCancelMsg.setVisibility(View.VISIBLE);
                            holder.ivPhotoTra.setVisibility(View.VISIBLE);
                            holder.tvParent.setTextColor(Color.parseColor("#999999"));
                            holder.tvDate.setTextColor(Color.parseColor("#999999"));
                            holder.tvTime.setTextColor(Color.parseColor("#999999"));
                            holder.tvContent.setTextColor(Color.parseColor("#cccccc"));
                            holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_ru_tra);
                          holder.imgCheck.setImageResource(R.drawable.icon_point_tra);
                            drawLeftIcon(holder.tvDate, R.drawable.ic_sign_date_tra);
                            drawLeftIcon(holder.tvTime, R.drawable.ic_sign_time_tra);
                        }
                    } else {
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_li);
                        if ("1".equals(iscancel)) {
                          holder.tvCancelMsg.setText(String.format("老师于%s取消该离校信息", updatetime));
                          holder.tvCancelMsg.setVisibility(View.VISIBLE);
                            holder.ivPhotoTra.setVisibility(View.VISIBLE);
                            holder.tvParent.setTextColor(Color.parseColor("#999999"));
                            holder.tvDate.setTextColor(Color.parseColor("#999999"));
                            holder.tvTime.setTextColor(Color.parseColor("#999999"));
                            holder.tvContent.setTextColor(Color.parseColor("#cccccc"));
                            holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_li_tra);
                          holder.imgCheck.setImageResource(R.drawable.icon_point_tra);
                            drawLeftIcon(holder.tvDate, R.drawable.ic_sign_date_tra);
                            drawLeftIcon(holder.tvTime, R.drawable.ic_sign_time_tra);
                        }
                    }
                    holder.llBabySignContent.setVisibility(View.VISIBLE);
                } else if ("signins".equals(strtype)) { //签到
                    holder.timeView.setVisibility(View.VISIBLE);
                    String datetime = signInfo.getCreatetime();
                    String time = "";
                    // Unlike the point branch, an empty createtime is allowed here and leaves the
                    // time blank.
                    if (!TextUtils.isEmpty(datetime)) {
                        time = datetime.substring(datetime.indexOf(" ") + 1, datetime.lastIndexOf(":"));
                    }

                    holder.tvDate.setText(signInfo.getDate());
                    holder.tvTime.setText(time);
                    holder.tvParent.setText(signInfo.getName());
                    loadImage(holder.ivPhoto, signInfo.getParentpic());

                    // Type 0 is an entry. Type 3 is a sign outside normal attendance hours, shown
                    // as failure text with no status icon. Any other value is treated as leaving.
                    String type = signInfo.getType();
                    if ("0".equals(type)) {
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_ru);
                        holder.ivBabyStatus.setVisibility(View.VISIBLE);
                        holder.tv_content_fail.setVisibility(View.GONE);
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(String.format("%s于%s入校，请关注！", babyInfo.getNickNameOrTrueName(), time));
                    } else if ("3".equals(type)) {
                        holder.ivBabyStatus.setVisibility(View.GONE);
                        holder.tv_content_fail.setVisibility(View.VISIBLE);
                        holder.tvContent.setVisibility(View.GONE);
                        holder.tv_content_fail.setText("非正常考勤时间内打卡");
                    } else {
                        holder.tv_content_fail.setVisibility(View.GONE);
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_li);
                        holder.ivBabyStatus.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(String.format("%s于%s离校，请关注！", babyInfo.getNickNameOrTrueName(), time));
                    }
                    holder.llBabySignContent.setVisibility(View.VISIBLE);

                    String img = signInfo.getImg();
                    // img is a comma-separated URL list. Only the first two pictures are shown,
                    // but both slots are tagged with the full list so the viewer gets every URL. A
                    // value made only of commas splits to an empty array, which hides the strip.
                    if (!TextUtils.isEmpty(img)) {
                        String[] images = img.split(",");
                        if (images != null && images.length > 0) {
                            List<String> imags = Arrays.asList(images);
                            holder.ivPictures1.setTag(R.id.iv_pictures1, imags);
                            loadImage(holder.ivPictures1, images[0], imageWidth, imageHeight);
                            holder.ivPictures1.setOnClickListener(SigninfoListAdapter.this);
                            if (images.length > 1) {
                                holder.ivPictures2.setTag(R.id.iv_pictures2, imags);
                                loadImage(holder.ivPictures2, images[1], imageWidth, imageHeight);
                                holder.ivPictures2.setVisibility(View.VISIBLE);
                                holder.ivPictures2.setOnClickListener(SigninfoListAdapter.this);
                            } else {
                                // INVISIBLE rather than GONE keeps the empty second slot's space
                                // in the strip.
                                holder.ivPictures2.setVisibility(View.INVISIBLE);
                            }
                            holder.llSignPics.setVisibility(View.VISIBLE);
                        } else {
                            holder.llSignPics.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llSignPics.setVisibility(View.GONE);
                    }
                } else if ("signbus".equals(strtype)) {//校车签到
                    holder.timeView.setVisibility(View.VISIBLE);
                    String datetime = signInfo.getCreatetime();
                    String time = "";
                    if (!TextUtils.isEmpty(datetime)) {
                        time = datetime.substring(datetime.indexOf(" ") + 1, datetime.lastIndexOf(":"));
                    }

                    holder.tvDate.setText(signInfo.getDate());
                    holder.tvTime.setText(time);
                    holder.tvParent.setText(signInfo.getName());
                    loadImage(holder.ivPhoto, signInfo.getParentpic());

                    String type = signInfo.getType();
                    if ("0".equals(type)) {
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_ru);
                        holder.ivBabyStatus.setVisibility(View.VISIBLE);
                        holder.tv_content_fail.setVisibility(View.GONE);
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(String.format("%s于%s乘校车入校，请关注！", babyInfo.getNickNameOrTrueName(), time));
                    } else if ("1".equals(type)) {
                        holder.tv_content_fail.setVisibility(View.GONE);
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_li);
                        holder.ivBabyStatus.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(String.format("%s于%s乘校车离校，请关注！", babyInfo.getNickNameOrTrueName(), time));
                    } else if ("3".equals(type)) {
                        holder.ivBabyStatus.setVisibility(View.GONE);
                        holder.tv_content_fail.setVisibility(View.VISIBLE);
                        holder.tvContent.setVisibility(View.GONE);
                        holder.tv_content_fail.setText("非正常考勤时间内打卡");
                    }
                    holder.llBabySignContent.setVisibility(View.VISIBLE);

                    String img = signInfo.getImg();
                    if (!TextUtils.isEmpty(img)) {
                        String[] images = img.split(",");
                        if (images != null && images.length > 0) {
                            loadImage(holder.ivPictures1, images[0], imageWidth, imageHeight);
                            // Keying the tag by getId() gives the same key signins uses, because
                            // the bound view's id is R.id.iv_pictures1.
                            holder.ivPictures1.setTag(holder.ivPictures1.getId(), Arrays.asList(images));
                            holder.ivPictures1.setOnClickListener(SigninfoListAdapter.this);
                            if (images.length > 1) {
                                loadImage(holder.ivPictures2, images[1], imageWidth, imageHeight);
                                holder.ivPictures2.setVisibility(View.VISIBLE);
                                holder.ivPictures2.setTag(holder.ivPictures2.getId(), Arrays.asList(images));
                                holder.ivPictures2.setOnClickListener(SigninfoListAdapter.this);
                            } else {
                                holder.ivPictures2.setVisibility(View.INVISIBLE);
                            }
                            holder.llSignPics.setVisibility(View.VISIBLE);
                        } else {
                            holder.llSignPics.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llSignPics.setVisibility(View.GONE);
                    }
                } else if ("pickups".equals(strtype)) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    // Pickup records read getCreateTime, not getCreatetime, and split it at
                    // spaces: the first part goes to the date and the second to the time. With
                    // fewer than two parts, neither text is set here.
                    String datetime = signInfo.getCreateTime();
                    if (!TextUtils.isEmpty(datetime)) {
                        String[] datas = datetime.split(" ");
                        if (datas.length > 1) {
                            holder.tvTime.setText(datas[1]);
                            holder.tvDate.setText(datas[0]);
                        }
                    }
                    holder.tvParent.setText(signInfo.getTeachername());
                    loadImage(holder.ivPhoto, signInfo.getTeacherimg());

                    String type = signInfo.getType();
                    holder.ivBabyStatus.setImageResource(R.drawable.ic_sign_li);
                    holder.ivBabyStatus.setVisibility(View.VISIBLE);
                    // Integer.valueOf throws on a null or non-numeric type, and the catch then
                    // leaves the row partly bound. Type 1 waits for the parent's answer: both
                    // buttons are active and blue, and each is tagged with this record under its
                    // own id, so onClick hands the record to the listener.
                    if (1 == Integer.valueOf(type)) {
                        BabyInfo info = UserManager.getInstance().getCurrentBaby();
                        holder.rlConfirm.setVisibility(View.VISIBLE);
                        holder.llConfirmLink.setVisibility(View.VISIBLE);
                        holder.tvPickconfirm.setText(String.format(mActivity.getString(R.string.baby_pickup_content), info.getNickname()));
                        holder.btnLinktec.setTag(holder.btnLinktec.getId(), signInfo);
                        holder.btnLinktec.setOnClickListener(SigninfoListAdapter.this);
                        holder.btnLinktec.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                        holder.btnLinktec.getDelegate().setStrokeColor(mActivity.getResources().getColor(R.color.bg_00baff));
                        holder.btnLinktec.setEnabled(true);

                        holder.btnConfirm.setTag(holder.btnConfirm.getId(), signInfo);
                        holder.btnConfirm.setOnClickListener(SigninfoListAdapter.this);
                        holder.tvTopTopic.setVisibility(View.GONE);
                        holder.btnConfirm.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.bg_00baff));
                        holder.btnConfirm.getDelegate().setStrokeColor(mActivity.getResources().getColor(R.color.bg_00baff));
                        holder.btnConfirm.setEnabled(true);
                    } else if (2 == Integer.valueOf(type)) {
                        holder.rlFinish.setVisibility(View.VISIBLE);
                        holder.tvPickcontent.setText(signInfo.getPickupmsg());
                        holder.tvPicktime.setText(signInfo.getPickuptime());
                        loadImage(holder.rivPickpicture, signInfo.getParentpic());
                    } else {
                        BabyInfo info = UserManager.getInstance().getCurrentBaby();
                        holder.rlConfirm.setVisibility(View.VISIBLE);
                        holder.tvPickconfirm.setText(String.format(mActivity.getString(R.string.baby_pickup_content), info.getNickname()));
                        holder.btnLinktec.setTag(signInfo);
                        holder.btnLinktec.setOnClickListener(null);
                        holder.btnLinktec.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.bg_cecece));
                        holder.btnLinktec.getDelegate().setStrokeColor(mActivity.getResources().getColor(R.color.bg_cecece));
                        holder.btnLinktec.setEnabled(false);
                        holder.btnConfirm.setTag(signInfo);
                        holder.btnConfirm.setOnClickListener(null);
                        holder.btnConfirm.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.bg_cecece));
                        holder.btnConfirm.getDelegate().setStrokeColor(mActivity.getResources().getColor(R.color.bg_cecece));
                        holder.btnConfirm.setEnabled(false);
                        holder.tvTopTopic.setVisibility(View.VISIBLE);
                        holder.llConfirmLink.setVisibility(View.GONE);

                    }

                    String img = signInfo.getImg();
                    if (!TextUtils.isEmpty(img)) {
                        String[] images = img.split(",");
                        if (images != null && images.length > 0) {
                            loadImage(holder.ivPictures1, images[0], imageWidth, imageHeight);
                            holder.ivPictures1.setTag(holder.ivPictures1.getId(), Arrays.asList(images));
                            holder.ivPictures1.setOnClickListener(SigninfoListAdapter.this);
                            if (images.length > 1) {
                                loadImage(holder.ivPictures2, images[1], imageWidth, imageHeight);
                                holder.ivPictures2.setVisibility(View.VISIBLE);
                                holder.ivPictures2.setTag(holder.ivPictures2.getId(), Arrays.asList(images));
                                holder.ivPictures2.setOnClickListener(SigninfoListAdapter.this);
                            } else {
                                holder.ivPictures2.setVisibility(View.INVISIBLE);
                            }
                            holder.llSignPics.setVisibility(View.VISIBLE);
                        } else {
                            holder.llSignPics.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llSignPics.setVisibility(View.GONE);
                    }
                } else if ("leaves".equals(strtype)) {
                    // Leave records use their own panel and show no pictures. The requester shown
                    // is the parent relation when present; otherwise it is the creator's name
                    // followed by the job name.
                    holder.leave_view.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.GONE);
                    holder.llSignPics.setVisibility(View.GONE);

                    if (signInfo.getParentrelation() != null && !TextUtils.isEmpty(signInfo.getParentrelation())) {
                        holder.tv_parent_leave.setText(signInfo.getParentrelation());
                    } else {
                        holder.tv_parent_leave.setText(signInfo.getCreateusername() + signInfo.getTeacherjobname());
                    }
                    holder.tv_create_time_leave.setText("申请时间：" + signInfo.getCreatetime());

                    holder.tv_time_leave.setText("已请假" + signInfo.getLeavetimes() + "天");
                    loadImage(holder.ivPhoto, signInfo.getCreateuserpic());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return convertView;
    }

    class ViewHolder {

       @Bind(R.id.item_line) LinearLayout itemLine;
       @Bind(R.id.iv_photo) RoundedImageView ivPhoto;
       @Bind(R.id.iv_photo_tra) ImageView ivPhotoTra;
       @Bind(R.id.tv_parent) FontTextView tvParent;
       @Bind(R.id.tv_date) TextView tvDate;
       @Bind(R.id.tv_time) TextView tvTime;
       @Bind(R.id.iv_pictures1) ImageView ivPictures1;
       @Bind(R.id.iv_pictures2) ImageView ivPictures2;
       @Bind(R.id.iv_baby_status) ImageView ivBabyStatus;
       @Bind(R.id.tv_content) FontTextView tvContent;
       @Bind(R.id.ll_baby_sign_content) LinearLayout llBabySignContent;
       @Bind(R.id.riv_pickpicture) RoundedImageView rivPickpicture;
       @Bind(R.id.tv_pickcontent) FontTextView tvPickcontent;
       @Bind(R.id.tv_picktime) FontTextView tvPicktime;
       @Bind(R.id.rl_finish) RoundRelativeLayout rlFinish;
       @Bind(R.id.tv_pickconfirm) FontTextView tvPickconfirm;
       @Bind(R.id.btn_linktec) RoundTextView btnLinktec;
       @Bind(R.id.btn_confirm) RoundTextView btnConfirm;
       @Bind(R.id.tv_top_topic) SlantedTextView tvTopTopic;
       @Bind(R.id.rl_confirm) RoundRelativeLayout rlConfirm;
       @Bind(R.id.ll_sign_pics) LinearLayout llSignPics;
       @Bind(R.id.ll_confirm_link) LinearLayout llConfirmLink;
       @Bind(R.id.tv_content_fail) FontTextView tv_content_fail;
       @Bind(R.id.time_view) RelativeLayout timeView;
       @Bind(R.id.leave_view) LinearLayout leave_view;
       @Bind(R.id.tv_parent_leave) FontTextView tv_parent_leave;
       @Bind(R.id.tv_create_time_leave) FontTextView tv_create_time_leave;
       @Bind(R.id.tv_time_leave) FontTextView tv_time_leave;

       @Bind(R.id.notice_tip_layout) RelativeLayout notice_view;
       @Bind(R.id.server_tip_title) TextView notice_title;
       @Bind(R.id.server_tip_content) TextView notice_content;
       @Bind(R.id.go_chongzhi) TextView goCharge;
       @Bind(R.id.content_view) RelativeLayout content_view;
       @Bind(R.id.layout_camera) LinearLayout layoutCamera;
       @Bind(R.id.icon_camera) ImageView iconCamera;
       @Bind(R.id.title_camera) TextView titleCamera;
       @Bind(R.id.camera_title_only) TextView cameraTitleOnly;
       @Bind(R.id.img_check) ImageView imgCheck;
       @Bind(R.id.tv_cancel_msg) TextView tvCancelMsg;

       @Bind(R.id.v_line) View vLine;
       @Bind(R.id.v_line2) View vLine2;


        ViewHolder(View rootView) {
          ButterKnife.bind(this,rootView);
        }
    }

    /**
     * Loads a small avatar and makes it clickable. The raw URL, empty when null, is tagged under
     * the view's own id and the adapter becomes the listener, so a tap reaches onClick's last
     * branch with that URL. A width parameter is appended after a bar when the URL already has a
     * query, or after a question mark otherwise. If 37dp comes to 111 px, a plain URL gains
     * ?imageView2/2/w/111. The placeholder is the current baby's avatar resource.
     */
    private void loadImage(ImageView imageView, String imgurl) {
        try {
            if (imgurl == null) {
                imgurl = "";
            }
            imageView.setTag(imageView.getId(), imgurl);
            imageView.setOnClickListener(SigninfoListAdapter.this);

            StringBuffer imgurlBuffer = null;
            if (!TextUtils.isEmpty(imgurl) && imgurl.contains("?")) {
                imgurlBuffer = new StringBuffer(imgurl);
                imgurlBuffer.append("|imageView2/2/w/").append(IMAGE_WIDTH);
            } else {
                imgurlBuffer = new StringBuffer(imgurl);
                imgurlBuffer.append("?imageView2/2/w/").append(IMAGE_WIDTH);
            }

            imgurl = imgurlBuffer.toString();
            imgurl = ImageUrlUtils.emptyIfBlank(imgurl);

            int def = UserManager.getInstance().getAvatarResId("baby", UserManager.getInstance().getCurrentBaby().getStudentid());
            // Loading is skipped while the fragment is not added; the view then keeps whatever
            // image it showed before.
            if (mActivity != null && mActivity.isAdded())
                ImageLoader.load(new ValueHolder(mActivity), imageView, imgurl, def, IMAGE_WIDTH, IMAGE_WIDTH);
        } catch (Exception e) {
        }

    }

    /**
     * Loads a sign picture at the given box size, reduced by 2dp on each axis. With 414 by 285 and
     * 2dp equal to 6 px, both the URL and the load use 408 by 279. Unlike the avatar overload, it
     * sets no tag or listener; the callers do that themselves.
     */
    private void loadImage(ImageView imageView, String imgurl, int width, int height) {
        try {
            if (imgurl == null) {
                imgurl = "";
            }
            int PADDING_2DP = DisplayUtils2.dpToPx(2f);
            imgurl = CommonUtils.buildImageUrlDefault(imgurl, width - PADDING_2DP, height - PADDING_2DP);
            imgurl = ImageUrlUtils.emptyIfBlank(imgurl);
            if (mActivity != null && mActivity.isAdded())
                ImageLoader.load(new ValueHolder(mActivity), imageView, imgurl, R.drawable.default_image, width - PADDING_2DP, height - PADDING_2DP);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the status bean without refreshing the list; the caller must call
     * notifyDataSetChanged for row 0 to change.
     */
    public void setBabySignDetails(DaySignBean b) {

        mDaySignBean = b;
    }

    /**
     * A null bean empties the list but keeps the previous bean. With a bean and no items, the list
     * becomes empty unless the service is not opened or has expired; then one blank record is
     * added so that row 0 exists to carry the notice. Otherwise the items replace the list. Every
     * path ends with a refresh.
     */
    public void addData(List<DaySignInfo> items, DaySignBean daySignBean) {

        if (daySignBean == null) {
            lBabySignDetails1.clear();
            notifyDataSetChanged();
        } else {

            mDaySignBean = daySignBean;

            if (items == null || items.size() == 0) {

                lBabySignDetails1.clear();
                if (daySignBean.getHassignpro() == 0 || daySignBean.getIsexpsign() == 1) {
                    DaySignInfo bean = new DaySignInfo();
                    lBabySignDetails1.add(bean);
                }
            } else {
                lBabySignDetails1.clear();
                lBabySignDetails1.addAll(items);

            }

            notifyDataSetChanged();
        }
    }

    /**
     * Shows the camera link only on row 0, only after showCameraIcon, and not for leave records.
     * With an icon URL, the icon-and-title block is shown; without one, an underlined text link
     * takes its place. All other rows hide both, because a recycled row may have shown them.
     */
    private void setUpCameraIcon(ViewHolder holder, int position, String signType) {
        if (position == 0 && showCameraIcon && !"leaves".equals(signType)) {
            if (!TextUtils.isEmpty(cameraIconUrl)) {
                holder.layoutCamera.setVisibility(View.VISIBLE);
                holder.layoutCamera.setOnClickListener(SigninfoListAdapter.this);

                Glide.with(mContext)
                        .load(cameraIconUrl)
                        .into(holder.iconCamera);
                holder.titleCamera.setText(titleCamera);
                holder.cameraTitleOnly.setVisibility(View.GONE);
            } else {
                holder.cameraTitleOnly.setVisibility(View.VISIBLE);
                holder.cameraTitleOnly.setText(titleCamera);
                holder.cameraTitleOnly.setOnClickListener(SigninfoListAdapter.this);
                // The underline is added to the paint's flags, keeping the others such as
                // anti-aliasing.
                holder.cameraTitleOnly.getPaint().setFlags(holder.cameraTitleOnly.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.layoutCamera.setVisibility(View.GONE);
            }
        }else {
            holder.layoutCamera.setVisibility(View.GONE);
            holder.cameraTitleOnly.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the drawable at the text's left at its natural size. The gap of 6 is in raw pixels, not
     * dp.
     */
    private void drawLeftIcon(TextView textView, int sourse_id) {
        Drawable drawable = mContext.getResources().getDrawable(sourse_id);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(6);
    }

    /**
     * Turns the camera link on for good and stores the icon URL; an empty URL selects the
     * text-only link. It then builds the title around a document text and redraws the list.
     */
    public void showCameraIcon(String cameraIconUrl) {
        this.showCameraIcon = true;
        this.cameraIconUrl = cameraIconUrl;
      titleCamera = "去看" + DocumentManager.getInstance().getDescription("yd0010000", "在线课堂") + "~";
        notifyDataSetChanged();
    }

    /**
     * Receives taps in three shapes. For a picture slot: the index 0 or 1 and an ArrayList of all
     * picture URLs. For an avatar: the view id and the URL String. For an active pickup button:
     * the button's id and the row's DaySignInfo.
     */
    public interface SignImgLitener {

        void showImgHD(int position, Object imgUrls);
    }
}
