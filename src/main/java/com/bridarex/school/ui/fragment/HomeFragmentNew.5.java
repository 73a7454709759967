package com.bridarex.school.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.model.RecordLifeList;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.HomeMessageManager;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.NewMsgsListActivity;
import com.bridarex.school.ui.views.BabySelectDialog;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Const;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.video.IVideoAd;
import com.bridarex.video.VideoActivity;
import com.bridarex.widget.CircleImageView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.libszyadview.SzyAdView;
import com.quatevex.libszyadview.model.SzyAdViewListener;
import com.bridarex.model.ModelInfo;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
	UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner, CouponContract.HomeCouponView,
	GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener,
	FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView, RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener,
	IVideoAd, IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {

    /**
     * Holds the last non-null growth news. A response without it does not clear this value.
     */
    private RecordLifeList.GrowthNews mGrowthNews;

    private RecordLifePresenter mRecordLifePresenter;

    private FunModelPresenter mFunModelPresenter;

    private List<BabyInfo> mBabyLists = null;

    private BabySelectDialog babySelectDialog;

    @Bind(R.id.lv_listview) LifeGrowPtrListView mListView;

    private RecyclerView mParentRecyclerView;

    private RelativeLayout mFl_changebaby_bt;

    private TextView mRound_newmsg;

    private ImageView mIv_newmsg_avart;

    private RoundRelativeLayout mTv_newmsg;

    private ParentRecyclerAdapter mParentRecyclerAdapter;

    private LinearLayout mHs_addparent_hs;

    private TextView mTv_nickname;

    private CircleImageView mIv_babyavart;

    private View mBabyAvartTag;

    private TextView textBabyAction;

    private TextView mTvLoveValue;

    private TextView mTv_TotalRecord;
    private TextView tvGuideDoc;
    private View mViewTotalRecordTip;
    private View mFlBobyVideo;
    private TextView mBobyVideoTv;

    private TextView mTvRecordFilter;

    private RoundTextView mTv_level;

    FontTextView tvClassRank;

    private ImageView mIvAnimLive;

    View albumCloudItem;

    View jiazuBankItem;

    private View topPanel;
    /**
     * Screen y of the top panel, captured once on the first laid-out pass.
     */
    private int topPanelOriginalY;
    private int topPanelHeight;

    private TextView mTvAlbumCloudNum;

    private TextView btnInviteParent;

    FontTextView mTvJiazuBank;

    NormalImageView ivClassRank;

    View classRankLayout;

    private View viewIdentityMedal;
    private ImageView ivIdentityMedal;
    private TextView tvIdentityMedalTitle;
    private RecyclerView rvMedalList;

    private View vVerticalLine;
    private View mDividerClassRank;

    SzyAdView szyAdView;

    FrameLayout flPhotoGuide;

    /** 每个宝宝的红点标记 */
	HashMap<String, Boolean> baby_redTag_map = new HashMap<String, Boolean>();

	private void initBabyInfo(BabyInfo info) {
		// Any exception aborts the rest of the setup. For example, a failure while loading the
		// avatar leaves the video entry's visibility, title and listener as they were.
		try {
			String nickname = info.getNickname();
			String truename = info.getTruename();
			// An empty nickname falls back to the true name.
			mTv_nickname.setText(TextUtils.isEmpty(nickname) ? truename : nickname);
			// 默认头像
			int resid = AppContext.getInstance().getDefaultHeadRes("baby", info.getBabyuid());
			String pictureurl = info.getPictureurl();
			if (!TextUtils.isEmpty(pictureurl)) {
                Glide.with(this).load(getHeaderUrl(pictureurl, Const.AVATAR_SIZE)).placeholder(resid).dontAnimate().into(mIv_babyavart);
			} else {
				mIv_babyavart.setImageResource(resid);
			}

			// Visibility and enablement are checked separately. A visible but not enabled module
			// still shows the entry, but its click opens VideoActivity directly.
			boolean moudlevl = AppContext.getInstance().isModuleVisible("jz009000");
			mFlBobyVideo.setVisibility(moudlevl ? View.VISIBLE : View.GONE);
			ModelInfo modelInfo = AppContext.getInstance().getModuleInfo("jz009000");
			if (null != modelInfo) {
				String title = modelInfo.getMname();
				if (!StringUtils3.isEmpty(title)) {
					// Titles longer than five characters are cut to five plus "...". For example,
					// "宝宝在线视频" (6 chars) becomes "宝宝在线视...".
					if (title.length() > 5) {
						title = title.substring(0, 5) + "...";
					}
					mBobyVideoTv.setText(title);
				}
			}

			// When enabled, the click goes through goBabyVideoList, which adds a function-version
			// check and re-checks visibility. This path has no fast-click guard.
			if (AppContext.getInstance().isModuleEnabled("jz009000")) {
				mFlBobyVideo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EventTracker.onEvent("01_08_01_clickMonitor");
						ModelInfo sblistview = new ModelInfo();
						sblistview.setMid("jz009000");
						goBabyVideoList();
					}
				});
			} else {
				mFlBobyVideo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Repeated quick taps are dropped so the activity is not started twice.
						if (ClickUtils.isFastClick()) {
							return;
						}

						EventTracker.onEvent("01_08_01_clickMonitor");
						VideoActivity.startVideoActivity(mActivity);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void goBabyVideoList() {
		// This cast assumes the fragment is hosted by MainActivity. Any other host throws
		// ClassCastException.
		if (((MainActivity) mActivity).checkFunctionVersion("jz009000")) {
			if (AppContext.getInstance().isModuleVisible("jz009000")) {
				EventTracker.onEvent("01_01_06_intoMonitor");
				VideoActivity.startVideoActivity(mActivity);
			}
		}
	}

    private void setBabyLevel(MedalLevelInfo info) {
        // A null info changes nothing.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getLevelname())) {
                mTv_level.setText(info.getLevelname());
            }

            // An empty color keeps the current background, just as an empty level name keeps the
            // current text.
            if (!TextUtils.isEmpty(info.getColor())) {// 查看颜色
                try {
					String[] rgb = info.getColor().split(",");
					// The color is expected as decimal "r,g,b", e.g. "255,128,0". Fewer than three
					// parts or a non-number throws, and the catch then leaves the background
					// unchanged.
					mTv_level.getDelegate().setBackgroundColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 初始化家园头部
    private void initHeader() {
		// The header is inflated without a parent, so the layout_ attributes on its root are not
		// applied.
		View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_liftgrow_listview, null);
        mTv_level = (RoundTextView) headerView.findViewById(R.id.rtv_level);
        mFl_changebaby_bt = (RelativeLayout) headerView.findViewById(R.id.fl_changebaby_bt);
        mBabyAvartTag = (View) headerView.findViewById(R.id.msgview_babyavart);
        textBabyAction = (TextView) headerView.findViewById(R.id.text_baby_action);
        mTv_newmsg = (RoundRelativeLayout) headerView.findViewById(R.id.tv_newmsg);
        mTvLoveValue = (TextView) headerView.findViewById(R.id.tv_love_value);
        mFlBobyVideo = headerView.findViewById(R.id.fl_baby_video);
        mBobyVideoTv = (TextView) headerView.findViewById(R.id.tv_baby_video);
        mIv_newmsg_avart = (ImageView) headerView.findViewById(R.id.iv_newmsg_avart);
        mRound_newmsg = (TextView) headerView.findViewById(R.id.round_newmsg);
        mIv_babyavart = (CircleImageView) headerView.findViewById(R.id.rv_avart);
        mIv_babyavart.setOnClickListener(this);
        mTv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        mTv_TotalRecord = (TextView) headerView.findViewById(R.id.tv_liferecord_record_num);
        mTvRecordFilter = (TextView) headerView.findViewById(R.id.tv_liferecord_record_filter);
        mViewTotalRecordTip = headerView.findViewById(R.id.tv_liferecord_record_num_tip);

        mParentRecyclerView = (RecyclerView) headerView.findViewById(R.id.hs_addparent);
        tvGuideDoc = (TextView) headerView.findViewById(R.id.tv_guide_doc);
        // These sections start hidden.
        tvGuideDoc.setVisibility(View.GONE);

        vVerticalLine = headerView.findViewById(R.id.v_vertical_line);
        vVerticalLine.setVisibility(View.GONE);

        albumCloudItem = headerView.findViewById(R.id.album_cloud_item);
        albumCloudItem.setOnClickListener(this);

        jiazuBankItem = headerView.findViewById(R.id.jiazu_bank_layout);
        jiazuBankItem.setOnClickListener(this);

        mTvAlbumCloudNum = (TextView) headerView.findViewById(R.id.tv_album_cloud_num);

		mHs_addparent_hs = (LinearLayout) headerView.findViewById(R.id.hs_addparent_hs);
        btnInviteParent = (TextView) headerView.findViewById(R.id.btnInviteParent);
        btnInviteParent.setOnClickListener(this);
		mDividerClassRank = headerView.findViewById(R.id.divider_class_rank);
		classRankLayout = headerView.findViewById(R.id.class_rank_layout);
		classRankLayout.setOnClickListener(this);
        mIvAnimLive = (ImageView) headerView.findViewById(R.id.iv_anim_live);
        headerView.findViewById(R.id.ll_love_value).setOnClickListener(this);
        tvClassRank = (FontTextView) headerView.findViewById(R.id.tv_class_rank);
        mTvJiazuBank = (FontTextView) headerView.findViewById(R.id.iv_jiazhu_rank);
        ivClassRank = (NormalImageView) headerView.findViewById(R.id.iv_class_rank);
        topPanel = headerView.findViewById(R.id.top_panel);
        // This only registers the measurement hook. topPanelHeight and topPanelOriginalY are
        // filled in on a later pre-draw pass, not here.
        getLocationInfo();

        initMedalView(headerView);

        showInviteFamily();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mParentRecyclerView.setLayoutManager(layoutManager);
        mParentRecyclerAdapter = new ParentRecyclerAdapter(this);
        mParentRecyclerAdapter.setListener(this);
        mParentRecyclerView.setAdapter(mParentRecyclerAdapter);

        visibleActionBaby();

        mFl_changebaby_bt.setOnClickListener(changeBabyButtonListener);

        // The filter starts hidden but still gets its listener, so it works as soon as it is made
        // visible.
        mTvRecordFilter.setVisibility(View.GONE);
        mTvRecordFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_01_39_clickSelectViewRange");
                showFilterWindow();
            }
        });

        szyAdView = (SzyAdView) headerView.findViewById(R.id.ad_view);
        szyAdView.setTag("homead");
        showSzyAdView();

        flPhotoGuide = (FrameLayout) headerView.findViewById(R.id.fl_photo_guide);

        // The header is added only after every child view has been looked up and wired.
        mListView.addHeaderView(headerView);

    }

    private void showLiveAnim(){
        try {
            mIvAnimLive.setVisibility(View.VISIBLE);
            // The view is made visible before the GIF loads. If loading throws, it stays visible
            // with its previous drawable.
            GifDrawable drawable = new GifDrawable( getResources(), R.drawable.live_icon);
            mIvAnimLive.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLiveAnim(){
        try {
            mIvAnimLive.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSzyAdView(){
        if(szyAdView!=null){
            szyAdView.startShowAd(1003, getContext(), mActivity, new SzyAdViewListener() {
                @Override
                public void showAD(int adlistsize, int adWidth, int adHeight) {
                    ViewGroup.LayoutParams layoutParams=szyAdView.getLayoutParams();
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The ad keeps its own aspect ratio at full screen width: height = screen
                    // width * adHeight / adWidth. For example, 1080 px wide with a 750x300 ad
                    // gives 1080*300/750 = 432 px. Multiplying before dividing keeps the integer
                    // result from losing precision.
                    layoutParams.height=dm.widthPixels*adHeight/adWidth;

                    szyAdView.setLayoutParams(layoutParams);
                    szyAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void hideAD(int adlistsize) {

                }
            });
        }
    }

    private void getLocationInfo(){
        topPanel.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){

                    @Override
                    public boolean onPreDraw() {
                        // A height of 0 means the panel has not been laid out yet. The listener
                        // stays registered until the first pass with a real height, and both
                        // values stay 0 until then.
                        if(topPanel.getHeight()!=0){
                            topPanelHeight = topPanel.getHeight();

                            int []location = new int[2];
                            topPanel.getLocationOnScreen(location);
                            topPanelOriginalY = location[1];

                            // The listener is removed once the values are captured, so they are
                            // read only once. Later scrolling or relayout does not update them.
                            topPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                        }

                        // Returning false cancels drawing for every pass this listener sees,
                        // including the one where the values are captured. After removal, frames
                        // draw normally.
                        return false;
                    }
                });
    }

    private void initMedalView(View headerView) {
        ivIdentityMedal = (ImageView) headerView.findViewById(R.id.icon_medal);
        tvIdentityMedalTitle = (TextView) headerView.findViewById(R.id.text_medal_title);
        viewIdentityMedal = (View) headerView.findViewById(R.id.identity_medal);
        viewIdentityMedal.setVisibility(View.GONE);
        rvMedalList = (RecyclerView) headerView.findViewById(R.id.rv_medal_list);

        rvMedalList.setVisibility(View.GONE);
    }

    private void visibleActionBaby() {
        // The change-baby button shows for more than one baby, or for exactly one baby when module
        // "jz0220001" is visible. With no babies it is hidden.
        if ((AppContext.getInstance().getUserInfo().getBabyinfolist().size() == 1 && AppContext.getInstance().isModuleVisible("jz0220001"))
                || AppContext.getInstance().getUserInfo().getBabyinfolist().size() > 1) {
            mFl_changebaby_bt.setVisibility(View.VISIBLE);
        } else {
            mFl_changebaby_bt.setVisibility(View.GONE);
        }
    }

    private void initNewMsg(final RecordLifeList recordLifeList) {
        try {
            RecordLifeList.NewMessage message = recordLifeList.getNewmessage();
            if (message != null) {
                // An empty growth id or "0" means there is no new message, and the banner is
                // hidden.
                if (!TextUtils.isEmpty(message.getGrowthid()) && !"0".equalsIgnoreCase(message.getGrowthid())) {
                    String msg = message.getMessage();
                    String photourl = message.getPhotourl();
                    // An empty message text falls back to "新消息".
                    mRound_newmsg.setText(TextUtils.isEmpty(msg) ? "新消息" : msg);
                    if (!TextUtils.isEmpty(photourl)) {
						Glide.with(this).load(ImageUrlUtils.getThumbnailUrl(photourl, 100, 100)).dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(mIv_newmsg_avart);
                    } else {
                        Glide.with(this).load(R.drawable.info_headlogo_boy).dontAnimate().into(mIv_newmsg_avart);
                    }

                    if (mTv_newmsg != null && mTv_newmsg.getVisibility() == View.GONE) {
                        mTv_newmsg.setVisibility(View.VISIBLE);
                    }

                    mTv_newmsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The banner is hidden before leaving, so it is gone on return even
                            // before the list reloads.
                            mTv_newmsg.setVisibility(View.GONE);
                            EventTracker.onEvent("02_02_01_clickUnreadMarkingNews");
                            HomeMessageManager.getInstance().updateHomeSchoolMessages(1, 0);
							IntentBuilder.create(mActivity, NewMsgsListActivity.class).putExtra("lastaccesstime", recordLifeList.getRemind().getLastaccesstime())
								.start();
                        }
                    });
                } else {
                    if (mTv_newmsg != null) {
                        mTv_newmsg.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mTv_newmsg != null) {
                    mTv_newmsg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 成长动态红点提示
     */

    private void initGrowthNews(RecordLifeList recordLifeList) {
        // A null growthnews keeps the previous mGrowthNews and leaves the tip dot untouched.
        if (recordLifeList.getGrowthnews() != null) {
            mGrowthNews = recordLifeList.getGrowthnews();
            // Any one of the three flags equal to "1" shows the dot. Any other value, including
            // null, counts as no news.
            if ("1".equals(mGrowthNews.getFamilynews()) || "1".equals(mGrowthNews.getTeachernews())
                || "1".equals(mGrowthNews.getOtherfamilynews())) {
                mViewTotalRecordTip.setVisibility(View.VISIBLE);
                HomeMessageManager.getInstance().updateHomeSchoolMessages(2, 1);
            } else {
                mViewTotalRecordTip.setVisibility(View.GONE);
                HomeMessageManager.getInstance().updateHomeSchoolMessages(2, 0);
            }
        }
    }

    private void showBabySelectDialog() {
        try {
            // The dialog is built once and its position fixed at that moment. Later calls only
            // refresh the data, so a moved header does not move the dialog.
            if (babySelectDialog == null) {
				babySelectDialog = new BabySelectDialog(getActivity(), mBabyLists, baby_redTag_map, changeBabyInterface);

                //显示位置向下偏移50dp
                int location[] = new int[2];
                textBabyAction.getLocationOnScreen(location);
                // The 50dp offset is converted to pixels for the screen density, e.g. 150 px at
                // density 3.
                location[1] += DensityUtils.dip2px(getActivity(),50);
                babySelectDialog.setLocation(location);
            } else {
				babySelectDialog.setData(mBabyLists, baby_redTag_map);
            }
            babySelectDialog.showDialog();

            onPageStart(getClassNameWithParam("showbabylist"));
        } catch (Exception e) {
            e.printStackTrace();

            if (e != null) {
                FLog.Err.e("showBabySelectDialog", "show Baby Select Dialog Exception:" + e.getMessage(), "show Baby Select Dialog Exception:"+e.getMessage());
            } else {
                FLog.Err.e("showBabySelectDialog", "show Baby Select Dialog Exception:" , "show Baby Select Dialog Exception:");
            }
        }
    }

    private void showMoreActionDialog(final int position, final LifeRecord lifeRecord, int type) {
        // A dialog must not be shown on a finishing or missing activity, because its window token
        // would no longer be valid.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        String isflag = lifeRecord.getIsflag();
        // Type 6 is a video. It always offers saving, even when there is no delete permission.
        if (type == 6) { // 视频
            // Saving to the cloud is offered only when the record has a teacher name.
            if (!StringUtils3.isEmpty(lifeRecord.getTeacherName())) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.save_to_cloud), ActionSheetDialog.SheetItemColor.blask,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mFunModelPresenter.favoritesToCloud(lifeRecord.getArchivesid(), lifeRecord.getVideourl(), 1);
                        }
                    });
            }
            actionSheetDialog.addSheetItem(SBApplication.getInstance().getResources().getString(R.string.liferecord_photos_save),
                ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        saveLifeRecordVideo(lifeRecord, position);
                    }
                });

            if ("1".equalsIgnoreCase(isflag)) {
                actionSheetDialog.addSheetItem(SBApplication.getInstance().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Teacher or leader records use a separate delete call from family
                            // records.
                            if (lifeRecord.isTeacherOrLeader()) {
                                mRecordLifePresenter.deleteTeacherLifeRecord(lifeRecord.getArchivesid());
                            } else {
                                mRecordLifePresenter.deleteLifeRecord(lifeRecord.getArchivesid());
                            }
                        }
                    });
            }
        } else {
            // "0" shows a toast and no sheet at all. Values other than "0" and "1" still show the
            // sheet, but it has no items.
            if ("0".equalsIgnoreCase(isflag)) {
                toastor.showToast("您没有此操作权限！");
                return;
            } else if ("1".equalsIgnoreCase(isflag)) {
                actionSheetDialog.addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            EventTracker.onEvent("02_01_10_deleteMarking");
                            if (lifeRecord.isTeacherOrLeader()) {
                                mRecordLifePresenter.deleteTeacherLifeRecord(lifeRecord.getArchivesid());
                            } else {
                                mRecordLifePresenter.deleteLifeRecord(lifeRecord.getArchivesid());
                            }
                        }
                    });
            }
        }
        actionSheetDialog.show();
    }
}
