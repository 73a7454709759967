/*
 * Holds the state of a growth-record message screen: handler message codes, paging flags, pending
 * record and delete ids, video playback views, a download helper and popup and loading helpers.
 * The four BaseActivity hooks have empty bodies, so no layout is set and no field changes after
 * its initializer.
 */
package com.bridarex.main.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.LifeRecordRemind;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.thread.DownloadFile;
import com.ui.adapter.LifeGrowthListAdapter;
import com.ui.base.RoundSpinView;
import com.ui.base.util.PopupWindowUtil;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LifeGrowthNewMsgActivity extends BaseActivity
{
	private static final String REQ_RESULT_DELETED = "0";
	
	/**
	 * Four distinct message codes, 666 to 669, for list scrolling, input position, list refresh
	 * and the playback timer.
	 */
	private static final int WHAT_SCROLL_LISTVIEW = 666;
	private static final int WHAT_GET_INPUT_TOP = 667;
	private static final int WHAT_REFRESH_LISTVIEW = 668;
	private static final int WHAT_VIDEO_PLAY_TIMER = 669;
	private static int INTERVAL_PLAY_TIME = 100;
	/**
	 * Integer.MIN_VALUE is the starting value of mRecordId and mDeleteId, meaning no id has been
	 * set.
	 */
	private static int INT_NOT_EXIST = Integer.MIN_VALUE;
	
	/**
	 * These three are static, so every instance of the activity shares them and they outlive any
	 * single instance.
	 */
	private static PickerDialogHelper mScreenInfo;
	private static int mPosInput = 0;
	private static int mPosListView = 0;
	
	private HttpRequestServer mHttpRequestServer;
	private PullToRefreshListView mListView;
	private LifeGrowthListAdapter mAdapter;
	private View mViewHeader;
	private View mViewTool;
	private TextView mTitleName;
	private TextView mTitleAge;
	private View mTitlebar;
	private Dialog mDialog;
	private int mReferHeight;
	private View mReferView;
	private RoundSpinView mRoundView;
	private int mRoundHeight;
	private BabyInfo mBabyInfo;
	
	private ArrayList<LifeRecord> mListDatas = new ArrayList<LifeRecord>();
	private boolean mInit = false;
	private boolean mPullDown = false;
	private boolean mFrushBottom = false;
	private int mCurPage = 0;
	/**
	 * Both ids start at INT_NOT_EXIST rather than 0.
	 */
	private int mRecordId = INT_NOT_EXIST;
	private int mDeleteId = INT_NOT_EXIST;
	/**
	 * Initial flag values: no pending praise deletion and no refresh requested.
	 */
	private boolean mDeleteZan = false;
	private boolean mNeedRefresh = false;
	private PreferenceHelper spUtil;
	
	private LinearLayout mllLayoutMsgTips;
	private TextView mTVMsgTips;
	private View mViewVideoPlay;
	private SeekBar mSeekBar;
	private VideoView mVideoView;
	private ImageView mVideoImg;
	private DownloadFile downloadFile;
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private Map<Integer,Object> mMapIds = new HashMap<Integer,Object>();
	private LifeRecordRemind mRemind;
	private TextView mLblCurTime;
	private TextView mLblDuration;
	private TextView mTv_life_info;
	private LoadingDialog mDlgProgress;
	private int mCurrentAlpha = 0;
	private boolean isHidden = false;
	
	@Override
	protected void initLayout() {
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
		
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
	}
}
