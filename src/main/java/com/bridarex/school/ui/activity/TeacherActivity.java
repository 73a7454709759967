/*
 * Shows a teacher's profile screen: avatar, name, school, description, phone, honour pictures,
 * level badge, nickname label and a rotating presence image. The activity reads userId, schoolId
 * and userType from actMSG, builds a pull-to-refresh header and triggers a refresh shortly after
 * creation. Each refresh asks UserPresenter for the teacher's archives and level, and the
 * presenter answers through onTeacherInfo and onTeacherLevel, which fill the views. ShowPresence
 * cycles the presence pictures and reports each path through onShowPresence; it is paused and
 * resumed with the activity and stopped on back or destroy.
 */
package com.bridarex.school.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.model.TeacherInfo;
import com.bridarex.model.UserLevel;
import com.bridarex.model.UserLevelInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ShowPresence;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.ViewUtils;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.calvorix.view.roundview.RoundFrameLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 教师信息
 */

@KeepAudioPlay
public class TeacherActivity extends SwipeBackActivity implements UserContract.TeacherInfoView, ShowPresence.ShowPresenceListener,IHandlerMessage {

    /**
     * Full-screen avatar dialog, kept in a field so a second tap does not open another copy and so
     * onDestroy can dismiss it.
     */
    private Dialog mDialog;

    @Bind(R.id.tv_teachername)
    TextView mTvTeachername;

    @Bind(R.id.tv_teacherexperience)
    TextView mTvTeacherexperience;

    @Bind(R.id.ll_callphone)
    RelativeLayout mLlCallphone;

    @Bind(R.id.tv_teacherschool)
    TextView mTvTeacherschool;

    @Bind(R.id.tv_teacherdes)
    TextView mTvTeacherdes;

    @Bind(R.id.fl_titlebar)
    FrameLayout mFlTitlebar;

    @Bind(R.id.rfl_left)
    RoundFrameLayout mRflLeft;

    @Bind(R.id.swipe_teacher)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.scroll_view)
    ScrollView mScrollView;


    @Bind(R.id.circle_teacher)
    CircleImageView mCircleImageView;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.iv_phone)
    ImageView iv_phone;

    @Bind(R.id.rtv_teacherlevel)
    RoundTextView tv_teachername;

    @Bind(R.id.tv_round_nick_label)
    RoundTextView tvRoundNickLabel;


    @Bind(R.id.iv_turn_page)
    ImageView iv_turn_page;

    /**
     * Zoomable image inside mDialog, replaced each time the dialog is built.
     */
    private EasePhotoView mShareImageView;

    private UserPresenter mUserPresenter;

    /**
     * Identify the teacher whose data is requested; set once in initData from the launch data.
     */
    private String mUid;
    private String mSchoolId;
    private String mUserType;

    private ShowPresence mShowPresence;

    /**
     * Created in onCreate and used to post presence image loads.
     */
    private CommonHandler mCommonHandler;


    /**
     * initView works on the layout's views, so it must follow setContentView; the presenter and
     * ids from initData are ready before the delayed auto refresh calls getLeastData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.activity_teacher);

        initView();
        initData();
        mShowPresence=new ShowPresence(this);
        mShowPresence.setListener(this);
        mCommonHandler=new CommonHandler(this);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Registers this activity as the presenter's TeacherInfoView so replies come back to
     * onTeacherInfo and onTeacherLevel.
     */
    private void initData() {
        mUserPresenter = new UserPresenter(this);
        mUserPresenter.setTeacherInfoView(this);
        mUid = actMSG.getString("userId");
        mSchoolId = actMSG.getString("schoolId");
        mUserType = actMSG.getString("userType");
    }

    /**
     * Starts both requests together; each reply calls refreshComplete itself, so the header closes
     * on whichever reply arrives first.
     */
    private void getLeastData() {
        mUserPresenter.getTeacherArchives(mUid, mSchoolId);
        mUserPresenter.getTeacherLevel(mUid, mUserType);
    }

    /**
     * Sets up the pull-to-refresh frame: the title bar is pushed below the status bar, a
     * MaterialHeader is attached as both header and UI handler, and two delayed posts start and
     * then close a refresh.
     */
    private void initView() {
        ((FrameLayout.LayoutParams)mFlTitlebar.getLayoutParams()).topMargin=ViewUtils.getStatusBarHeight(this);

        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15), 0, DisplayUtils2.dpToPx(10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Holds the loading indicator for a minimum time so a fast reply does not just flash it,
        // and sets how long the header takes to close.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Pinned content stays still while the header slides, and horizontal drags never start a
        // pull.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Triggers the first load 100 ms after posting; autoRefresh leads to onRefreshBegin and so
        // to getLeastData, and the null check skips the run if the field was cleared first.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh(true);
                }
            }
        }, 100L);
        // Closes the header after 2000 ms whether or not a reply has come, so the indicator does
        // not keep spinning on a slow or failed request.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.refreshComplete();
                }
            }
        }, 2000L);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getLeastData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presence rotation pauses while the screen is not in the foreground and resumes when it
        // returns.
        mShowPresence.setPaused(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mShowPresence.setPaused(true);

    }

    /**
     * Fills the views from one TeacherInfo and wires the click handlers that need its data; it
     * runs again on each successful refresh, and setOnClickListener replaces the earlier
     * listeners.
     */
    private void showData(final TeacherInfo info) {
        String honour = info.getHonour();
        final String phone = info.getPhone();
        // The phone text is set only for a non-empty value of exactly 11 characters; otherwise the
        // view keeps its previous text.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            tv_phone.setText(phone);
        }

        if(!TextUtils.isEmpty(info.getGraduate())){
            mTvTeacherschool.setText(info.getGraduate());

        }

        String presence=info.getPresence();
        if(!TextUtils.isEmpty(presence)){
            // The comma list becomes the pictures ShowPresence cycles through; for example
            // "a.png,b.png" gives two entries.
            ArrayList<String> mList=new ArrayList<String>(Arrays.asList(presence.split(",")));
            mShowPresence.start(mList,this);

        }

        // Requests the avatar resized to the 77dp view size, with a default avatar chosen by
        // teacher type.
        int with = DisplayUtils2.dpToPx(77);
        int height = DisplayUtils2.dpToPx(77);
        String pictureUrl = ImageUrlUtils.resizeImageUrl(info.getPictureurl(), with, height);
        ImageLoader.loadWithDefault(new ValueHolder(this), mCircleImageView, pictureUrl, UserManager.getInstance().getAvatarResId(info.getTeachertype(), ""));
        if (!TextUtils.isEmpty(info.getProfile())) {
            mTvTeacherdes.setText(info.getProfile());
        }
        // The call icon is made visible only when the flag is 1.
        if (info.getIsshowphone() == 1) {
            iv_phone.setVisibility(View.VISIBLE);
        }
        mLlCallphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        // Dialing also requires the flag, so a number is not dialed unless it may
                        // be shown; ACTION_DIAL opens the dialer with the number filled in rather
                        // than placing the call.
                        if (info.getIsshowphone() == 1) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
        mTvTeachername.setText(info.getUsername());
        mCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDlgHeader(info.getPictureurl(),info.getSex());
            }
        });

        tvRoundNickLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both query values are URL-encoded so spaces and non-ASCII names survive; any
                    // exception while building the URL or opening the page is only logged.
                    String url = ServerAdr.DSBridgeDefultURL.urlTeacherLabel+"?schoolName="+ Uri.encode(UserManager.getInstance().getCurrentBaby().getSchoolname())+"&teacherName="+Uri.encode(info.getUsername());
                    DSBridgeWebApiActivity.start(activity,new DSParamBean(url,activity.getResources().getString(R.string.model_teacher)+"","",false));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addHonour(honour);
    }

    /**
     * Shows each comma-separated honour picture as a 72dp thumbnail in ll_rytp, or hides the
     * hsv_rytp scroller when there is no honour text. For example, "x,y" gives two thumbnails
     * whose taps open the preview at position 0 or 1.
     */
    private void addHonour(String honour) {
        if(TextUtils.isEmpty(honour)){
            findViewById(R.id.hsv_rytp).setVisibility(View.GONE);
            return;
        }
        final List<String> honours = new ArrayList<>(Arrays.asList(honour.split(",")));
        if (honours.size()>0) {
            findViewById(R.id.hsv_rytp).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.hsv_rytp).setVisibility(View.GONE);
            return;
        }
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_rytp);
        // Clearing first keeps a repeated refresh from appending duplicate thumbnails.
        ll.removeAllViews();
        int size1 = honours.size();
        final List<String> thumbList = new ArrayList<>();
        //设置荣誉图片
        for (int i = 0; i < size1; i++) {
            ImageView ivHonour = new NormalImageView(this);
            int width = DisplayUtils2.dpToPx(72);
            int height = width;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, height);
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this, 5), 0);
            ivHonour.setLayoutParams(layoutParams);
            Glide.with(this)
                    .load(CommonUtils.buildImageUrlDefault(honours.get(i), width,height))
                    .into(ivHonour);
            // thumbList mirrors honours index by index, so the preview pairs each thumbnail with
            // its full picture through the same position.
            thumbList.add(CommonUtils.buildImageUrlDefault(honours.get(i), width,height));
            // Gives the listener its own final copy of i, fixed at the thumbnail's index.
            final int position = i;

            ivHonour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoModel photoModel = new PhotoModel();
                    // The casts hold because both lists were created as ArrayList above.
                    photoModel.setBigPics((ArrayList<String>) honours);
                    photoModel.setThumb((ArrayList<String>) thumbList);
                    photoModel.setCurrentPos(position);
                    IntentBuilder.createFromActivity(TeacherActivity.this, PreviewImageActivity.class)
                            .putSerializable("previewiamges", photoModel)
                            .start();

                }
            });
            ll.addView(ivHonour);
        }
    }

    /**
     * The binder's debounced listener calls this for rfl_left, the only id handled here.
     */
    @OnClick({R.id.rfl_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rfl_left:
                finish();
                break;
        }
    }

    /**
     * Each reply stops the refresh indicator first; a null info shows the message as a toast
     * instead of data.
     */
    @Override
    public void onTeacherInfo(String code, String msg, TeacherInfo info) {
        mPtrFrameLayout.refreshComplete();
        if (info != null) {
            showData(info);
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onTeacherLevel(String code, String msg, UserLevelInfo info) {
        mPtrFrameLayout.refreshComplete();
        initUserLevel(info.getUserlevelinfo());
    }

    /**
     * The colour is a comma list of three decimal channels, so "255,128,0" becomes Color.rgb(255,
     * 128, 0); a shorter list or a non-number throws and is caught, which skips the rest of this
     * method, including the nickname label.
     */
    private void initUserLevel(UserLevel level) {
        if (level != null) {
            try {
                String color = level.getColor();
                if (!TextUtils.isEmpty(color)) {
                    String[] colors = color.split(",");

                    tv_teachername.getDelegate().setBackgroundColor(Color.rgb(Integer.valueOf(colors[0]), Integer.valueOf(colors[1]), Integer.valueOf(colors[2])));
                }
                if (!TextUtils.isEmpty(level.getLevelname())) {
                    tv_teachername.setText(level.getLevelname());

                }
                if (!TextUtils.isEmpty(level.getExp())) {
                    // Appends the experience value to a fixed prefix.
                    mTvTeacherexperience.setText("\u7ecf\u9a8c\u503c\uff1a" + level.getExp());

                }
                // The nickname label is refreshed only from the level reply, after the level
                // fields above were set without error.
                setCommonNickLabel(mUid, mSchoolId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置通用的昵称标签
     *
     * @param uId
     */
    public void setCommonNickLabel(String uId, String schoolId) {
        // Shows the cached teacher label with its optional font and background colours when
        // LabelCache says uId teaches at schoolId, and hides it otherwise; if the user is a
        // teacher but no label is cached, visibility stays as it was.
        try {
            if (TextUtils.isEmpty(uId) || tvRoundNickLabel == null || TextUtils.isEmpty(schoolId)) {
                return;
            }

            //判断是否是老师
            boolean isTeacherInSchool = LabelCache.getInstance().isTeacherInSchool(schoolId, uId);
            if (isTeacherInSchool) {
                LabelListBean.TeacherLabel teacherLabel = LabelCache.getInstance().getTeacherLabel();
                if (teacherLabel != null) {
                    try {

                        tvRoundNickLabel.setText(teacherLabel.getName());
                        if (!TextUtils.isEmpty(teacherLabel.getFontColor())) {
                            // Color.parseColor takes forms such as "#RRGGBB"; a string it cannot
                            // parse throws, and the inner catch hides the label.
                            tvRoundNickLabel.setTextColor(Color.parseColor(teacherLabel.getFontColor()));
                        }
                        if (!TextUtils.isEmpty(teacherLabel.getBackgroundColor())) {
                            // The colour is set both on the round delegate and as the plain view
                            // background.
                            tvRoundNickLabel.getDelegate().setBackgroundColor(Color.parseColor(teacherLabel.getBackgroundColor()));
                            tvRoundNickLabel.setBackgroundColor(Color.parseColor(teacherLabel.getBackgroundColor()));
                        }
                        tvRoundNickLabel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvRoundNickLabel.setVisibility(View.GONE);
                    }
                }
            } else {
                tvRoundNickLabel.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a zoomable avatar dialog for a non-empty URL, sized to the activity's content area; a
     * tap on the picture dismisses it, and an already showing dialog blocks a second one.
     */
    private void showDlgHeader(String headerUrl,String sex) {
        if (!TextUtils.isEmpty(headerUrl)) {

            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            View view = getLayoutInflater().inflate(R.layout.dlg_header, null);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            mShareImageView = (EasePhotoView) view.findViewById(R.id.iv_header);

            mShareImageView.setScale(1,true);
            mShareImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Hides the progress bar once the image resource has arrived.
            SimpleRequestListener loadListener = new SimpleRequestListener() {
                @Override
                public void onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, boolean isFirst) {
                    progressBar.setVisibility(View.GONE);
                }
            };
            if(TextUtils.isEmpty(headerUrl)){
                progressBar.setVisibility(View.GONE);
                mShareImageView.setImageResource(R.drawable.ic_avart_teacher_default);
            }else{
                ImageLoader.loadWithListener(new ValueHolder(this), mShareImageView, headerUrl,R.drawable.ic_avart_teacher_default, loadListener);
            }
            mShareImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    mDialog.dismiss();
                }
                public void onOutsidePhotoTap() {
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            // Reads the content view's current width and height so the dialog matches the
            // activity's visible content area.
            View vv = getWindow().findViewById(android.R.id.content);
            mDialog.getWindow().setLayout(vv.getWidth(),vv.getHeight());
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presence rotation and closes an open dialog so neither outlives the activity.
        mShowPresence.stop();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Stopping here as well halts the rotation as soon as back is pressed, before destruction
        // begins.
        mShowPresence.stop();
        super.onBackPressed();
    }

    @Override
    public void onShowPresence(final String path) {
        // The image load is posted through mCommonHandler rather than run on the thread that
        // called onShowPresence.
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {

                ImageLoader.load(new ValueHolder(TeacherActivity.this), iv_turn_page, path);
            }
        });
    }

    @Override
    public void handlerCallback(Message msg) {

    }
}
