/*
 * Shows a class's weekly course timetable, either as one image with its date range or as a
 * day-by-day text list, and lets the user step between the previous, current and next week.
 * Requests go through HttpRequestServer, and results come back in onResponse, which hands them to
 * runnables on the UI thread. A full response (id 1183) replaces the stored RetMap and picks image
 * or text mode, while a week response (id 1184) is merged into it and is always shown as text.
 * mNum holds the displayed week as -1, 0 or 1, and mNumCopy keeps the last value so it can be
 * restored when a request fails.
 */
package com.bridarex.course_recipe;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetMap;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.ui.adapter.CourseListAdapter;
import com.ui.adapter.PicViewPagerAdapter;
import com.ui.base.util.PopupWindowUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * <pre>
 * Description:宝宝课程表
 * </pre>
 */
public class BabyCourseActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	public static final String TAG = "CourseManageActivity";
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private PullToRefreshListView mListViewCourse;
	private CourseListAdapter mAdapterCourse;
	private HttpRequestServer mHttpRequest;
	/**
	 * Week date sent with the week request; empty means ask for the current course instead, which
	 * onRefresh and the reload button both check.
	 */
	private String mStartdate;
	/**
	 * Displayed week relative to the current one: -1 previous, 0 current, 1 next;
	 * setBottomTextColoc highlights the matching button.
	 */
	private int mNum;
	private boolean mIsImage;
	private ViewPager mImageCourse;
	private TextView mImageTime;
	private TextView mUp;
	private TextView mNow;
	private TextView mDown;
	/**
	 * Latest server data; week responses are merged into it with putAll, so keys that only the
	 * full response carries stay present.
	 */
	private RetMap mRetMap;
	/**
	 * Last committed mNum, saved before each week switch and copied back by onResponseErr when a
	 * request fails.
	 */
	private int mNumCopy;
	private String mClassid;
	/**
	 * Set when the activity was opened with a start date, so the first list build works out mNum
	 * from the dates; it is cleared after that one use.
	 */
	private boolean mIsText;
	private TextView mTvTitle;
	/**
	 * Becomes true on the first successful course response, and from then on errors no longer show
	 * the failure view.
	 */
	private boolean mInit = false;
	/**
	 * True until a full current-course response arrives; the failure view appears only while this
	 * is true and mInit is false.
	 */
	private boolean mFail;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_baby_course);
		mBackClose = false;
		initController();
		// If the school info chain fails, the class id stays null and the failure view is shown,
		// but the requests below still go out.
		try {
			mClassid = KBBApplication.getInstance().getRetBabyRelated()
					.getSchoolinfo().getClassid();
		} catch (Exception e) {
            findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
		}
		mStartdate = getIntent().getStringExtra("mStartdate");
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseListener(this);
        mFail=true;
		// With a start date, the pull-to-refresh cycle is started and its onRefresh sends the week
		// request; otherwise the current course is fetched directly behind the loading popup.
		if (!TextUtils.isEmpty(mStartdate)) {
			mIsText = true;
			mListViewCourse.setRefreshing();
		} else {
			requstNows();
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_up).setOnClickListener(this);
		findViewById(R.id.tv_news).setOnClickListener(this);
		findViewById(R.id.tv_down).setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
		EventTracker.track("01_11_01_intoCurriculum");
	}

	private void requstNows() {
		mPopupWindowUtil.show(this, true);
		mHttpRequest.getCurrentCourse("", mClassid);
	}

	private void initController() {
		mTvTitle = (TextView) findViewById(R.id.topbarTv);
		mUp = (TextView) findViewById(R.id.tv_up);
		mNow = (TextView) findViewById(R.id.tv_news);
		mDown = (TextView) findViewById(R.id.tv_down);
		mImageCourse = (ViewPager) findViewById(R.id.iv_course);
		mImageTime = (TextView) findViewById(R.id.tv_image_time);
		mListViewCourse = (PullToRefreshListView) findViewById(R.id.lv_course);
		mListViewCourse.setOnRefreshListener(this);
		mListViewCourse.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		String title = getIntent().getStringExtra("title");
		mTvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.manage_course_title)
				: title);
    }

	private void showImageOrText() {
		findViewById(R.id.rl_image).setVisibility(mIsImage ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_week).setVisibility(mIsImage ? View.GONE : View.VISIBLE);
		if (mIsImage) {
			String starttime = (String) mRetMap.getHashMap().get("starttime");
			String endtime = (String) mRetMap.getHashMap().get("endtime");
			String imageurl = (String) mRetMap.getHashMap().get("imageurl");
			mImageTime.setText(getString(R.string.manage_time) + "： " + starttime
					+ " ~ " + endtime);
			ArrayList<String> mPicUrls = new ArrayList<String>();
			mPicUrls.add(imageurl);
			mImageCourse.setAdapter(new PicViewPagerAdapter(this, mPicUrls,
					SCREEN_WIDTH, 15.0F));
		} else {
            initCourseListView();
		}
	}

	private void initCourseListView() {
		// Starts empty so the adapter still gets a list when no data has arrived.
		ArrayList lists = new ArrayList();
		String currentdate = null;
		if (mRetMap != null) {
			lists = (ArrayList) mRetMap.getHashMap().get(
					"textinfolist");
			currentdate = (String) mRetMap.getHashMap().get("currentdate");
            // For a date passed in, mNum becomes 0 when it is in the same week as the server's
            // currentdate and 1 otherwise.
            if (mIsText) {
				mIsText = false;
				mNum = !DateUtil.isSameWeek(currentdate, mStartdate) ? 1 : 0;
			}
		}
		// The adapter is built once and then only refilled, so setAdapter runs a single time.
		if (mAdapterCourse != null) {
            mAdapterCourse.setWeekDatas(currentdate, mNum, lists);
        } else {
            mAdapterCourse = new CourseListAdapter(this,
                    R.layout.list_course, lists, currentdate, mNum);
            mListViewCourse.setAdapter(mAdapterCourse);
        }
		// Only the current week scrolls the list, to the position the adapter returns from
		// getmWeek.
		if(mNum==0){
			mListViewCourse.getRefreshableView().setSelection(mAdapterCourse.getmWeek());
		}
		setBottomTextColoc(mNum);
	}

	/**
	 * 1 highlights the next-week button, -1 the previous-week button, and every other value,
	 * including 0, the this-week button.
	 */
	private void setBottomTextColoc(int num) {
		switch (num) {
		case 1:
			mUp.setTextColor(getResources().getColor(R.color.font_3));
			mNow.setTextColor(getResources().getColor(R.color.font_3));
			mDown.setTextColor(getResources().getColor(R.color.manage_on));
			break;
		case -1:
			mUp.setTextColor(getResources().getColor(R.color.manage_on));
			mNow.setTextColor(getResources().getColor(R.color.font_3));
			mDown.setTextColor(getResources().getColor(R.color.font_3));
			break;
		default:
			mUp.setTextColor(getResources().getColor(R.color.font_3));
			mNow.setTextColor(getResources().getColor(R.color.manage_on));
			mDown.setTextColor(getResources().getColor(R.color.font_3));
			break;
		}
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
				break;
			case R.id.tv_up:
				// 上周
				if (-1 != mNum) {
					mStartdate = mAdapterCourse.getProOneWeekMon();
					mNumCopy = mNum;
					mNum = -1;
					mListViewCourse.setRefreshing();
				}
				break;
			case R.id.tv_news:
				// 本周
				if (mNum != 0) {
					mNumCopy = mNum;
					mNum = 0;
					// An empty date makes onRefresh ask for the current course rather than a given
					// week.
					mStartdate = "";
					mListViewCourse.setRefreshing();
				}
				break;
			case R.id.tv_down:
				// 下周
				if (1 != mNum) {
					mStartdate = mAdapterCourse.getNextOneWeekMon();
					mNumCopy = mNum;
					mNum = 1;
					mListViewCourse.setRefreshing();
				}
				break;
			case R.id.btn_reload:
                // Retries whichever request the page was last on.
                if(!TextUtils.isEmpty(mStartdate)){
                    mListViewCourse.setRefreshing();
                }else{
                    requstNows();
                }
				break;
			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Clears the application's record-start flag before the default back handling, as the back
		// icon does.
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	public void onResponse(int requestId, String ReturnCode, Object result) {
		try {
			// Success needs both the transport code -30000 and the body code 10000; any other
			// outcome goes to onResponseErr, whatever the request id.
			if (TextUtils.equals("-30000", ReturnCode)) {
				RetMessage ret = (RetMessage) result;
				if ("10000".equals(ret.getReturncode())) {
					switch (requestId) {
					case 1183:
						mInit = true;
						getCourseInfo(result);
						mHttpRequest.requestInfo("", 6);
						// Handled responses return here and so skip super.onResponse; only errors
						// and exceptions reach it.
						return;
					case 1184:
						mInit = true;
						getOneWeek(result);
						mHttpRequest.requestInfo("", 6);
						return;
					default:
						return;
					}
                } else {
                    onResponseErr();
                }
            } else {
                onResponseErr();
            }
        } catch (Exception e) {
            onResponseErr();
            e.printStackTrace();
		}
		super.onResponse(requestId, ReturnCode, result);
	}

    /**
     * On the UI thread, closes both loading indicators and puts mNum back to the last committed
     * week, so the next button press compares against the week actually shown.
     */
    private void onResponseErr(){
        runOnUiThread(new Runnable() {
            public void run() {
                mPopupWindowUtil.dismiss();
                mListViewCourse.onRefreshComplete();
                mNum = mNumCopy;
                if (!mInit && mFail) {
                    findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                }
            }
        });
    }
	/**
	 * Week data is always drawn as the text list, even if the full response chose image mode;
	 * setting mNumCopy after drawing makes the new week the rollback point.
	 */
	private void getOneWeek(final Object courseMap) {
		runOnUiThread(new Runnable() {
			public void run() {
				findViewById(R.id.view_fail).setVisibility(View.GONE);
				mListViewCourse.onRefreshComplete();
				mIsImage = false;
				if (mRetMap != null) {
					RetMap r = (RetMap) courseMap;
					mRetMap.getHashMap().putAll(r.getHashMap());
				} else {
					mRetMap = (RetMap) courseMap;
				}
				showImageOrText();
				mNumCopy = mNum;
			}
		});
	}

	private void getCourseInfo(final Object courseMap) {
		runOnUiThread(new Runnable() {
			public void run() {
				findViewById(R.id.view_fail).setVisibility(View.GONE);
				mFail = false;
				mPopupWindowUtil.dismiss();
				mListViewCourse.onRefreshComplete();
				mRetMap = (RetMap) courseMap;
				// currentmode 2 selects image mode; any other value selects the text list. mNum is
				// left as it was.
				int currentmode = (Integer) mRetMap.getHashMap().get(
						"currentmode");
				mIsImage = currentmode == 2 ? true : false;
				showImageOrText();
				mNumCopy = mNum;
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The request is sent 1000 ms after the pull; an empty mStartdate fetches the current
		// course, otherwise the week given by mStartdate.
		mListViewCourse.postDelayed(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(mStartdate)) {
					mHttpRequest.getCurrentCourse("", mClassid);
				} else {
					mHttpRequest.getCourseByWeek("", mClassid, mStartdate);
				}
			}
		}, 1000);

	}
}
