/*
 * Shows the weekly recipe list or a recipe image and offers the same previous, current and next
 * week switching as the course screen, but requests take no class id. Current-recipe responses (id
 * 1190) replace the stored RetMap, reset mNum to 0 and choose image or text mode from currentmode;
 * week responses (id 1191) are merged into it and are shown as text. Failures roll mNum back to
 * mNumCopy, and only ids 1190 and 1191 do that; other ids go straight to the base class. When the
 * list adapter calls showDlgImage, the screen either opens the item's pictures in
 * PictureScanActivity or shows a bundled recipe image in a dialog.
 */
package com.bridarex.course_recipe;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.picture.PictureScanActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetMap;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.ui.adapter.PicViewPagerAdapter;
import com.ui.adapter.RecipeListAdapter;
import com.ui.base.MyShareImageView;
import com.ui.base.util.PopupWindowUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * <pre>
 * Description:宝宝管理食谱
 * </pre>
 */
public class BabyRecipeActivity extends BaseActivity implements View.OnClickListener,
		RecipeListAdapter.showDlgIamgeListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private PullToRefreshListView mListViewRecipe;
	private RecipeListAdapter mAdapterRecipe;
	private HttpRequestServer mHttpRequest;
	/**
	 * Week date for the week request; empty means fetch the current recipe.
	 */
	private String mStartdate;
	/**
	 * Displayed week relative to the current one: -1 previous, 0 current, 1 next.
	 */
	private int mNum;
	private boolean mIsImage;
	private ViewPager mImageRecipe;
	private TextView mImageTime;
	private TextView mUp;
	private TextView mNow;
	private TextView mDown;
	private RetMap mRetMap;
	/**
	 * mNum as it was before the last button press; success paths here never update it, so it only
	 * serves the rollback in onResponseErr.
	 */
	private int mNumCopy;
	/**
	 * Set when opened with a start date, so the first list build derives mNum from the dates once.
	 */
	private boolean mIsText;
	private LinearLayout mRlIamge;
	/**
	 * Reused so that at most one image dialog is shown at a time.
	 */
	private Dialog mDialog;
	/**
	 * True after the first successful recipe response; the failure view is then no longer shown on
	 * errors.
	 */
	private boolean mInit = false;
	/**
	 * True until a current-recipe response arrives; the failure view needs this and a false mInit.
	 */
	private boolean mFail;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_baby_recipe);
		mBackClose = false;
		initController();
		mStartdate = getIntent().getStringExtra("mStartdate");
		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseListener(this);
        mFail=true;
		// With a start date the refresh cycle runs onRefresh, which asks for that week; otherwise
		// the current recipe is fetched behind the loading popup.
		if (!TextUtils.isEmpty(mStartdate)) {
			mIsText = true;
			mListViewRecipe.setRefreshing();
		} else {
			requstNows();
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_up).setOnClickListener(this);
		findViewById(R.id.tv_news).setOnClickListener(this);
		findViewById(R.id.tv_down).setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
        EventTracker.track("01_10_01_intoRecipes");
    }

	private void initController() {
		mUp = (TextView) findViewById(R.id.tv_up);
		mNow = (TextView) findViewById(R.id.tv_news);
		mDown = (TextView) findViewById(R.id.tv_down);
		mRlIamge = (LinearLayout) findViewById(R.id.rl_image);
		mImageRecipe = (ViewPager) findViewById(R.id.iv_recipe);
		mImageTime = (TextView) findViewById(R.id.tv_image_time);
		mListViewRecipe = (PullToRefreshListView) findViewById(R.id.lv_recipe);
		mListViewRecipe.setOnRefreshListener(this);
		mListViewRecipe.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		TextView tvTitle = (TextView) findViewById(R.id.topbarTv);
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.manage_recipe)
				: title);
	}

	private void showImageOrText() {
		// The week buttons and the image panel are mutually exclusive: exactly one of them is
		// visible.
		findViewById(R.id.ll_week).setVisibility(!mIsImage ? View.VISIBLE : View.GONE);
		mRlIamge.setVisibility(!mIsImage ? View.GONE : View.VISIBLE);
		if (mIsImage) {
			String starttime = (String) mRetMap.getHashMap().get("startime");
			String endtime = (String) mRetMap.getHashMap().get("endtime");
			String imageurl = (String) mRetMap.getHashMap().get("imageurl");
			setImageTimeView(starttime, endtime, imageurl);
		} else {
			initRecipeListView();
		}
	}

	/**
	 * Builds the "label： start ~ end" time line and a one-page picture pager for the single image
	 * URL.
	 */
	private void setImageTimeView(String starttime, String endtime,
			String imageurl) {
		mImageTime.setText(getString(R.string.manage_time) + "： " + starttime
				+ " ~ " + endtime);
		ArrayList<String> mPicUrls = new ArrayList<String>();
		mPicUrls.add(imageurl);
		mImageRecipe
                .setAdapter(new PicViewPagerAdapter(this, mPicUrls, SCREEN_WIDTH,
                        15.0F));
	}

	private void initRecipeListView() {
		ArrayList lists = new ArrayList();
		String currentdate = null;
		if (mRetMap != null) {
			// addAll copies the server's recipelist into this fresh list, so the adapter gets its
			// own list rather than the one stored in mRetMap.
			lists.clear();
			lists.addAll((ArrayList) mRetMap.getHashMap().get(
					"recipelist"));
			currentdate = (String) mRetMap.getHashMap().get("currentdate");
			// For a date passed in, mNum becomes 0 when it is in the same week as the server's
			// currentdate and 1 otherwise.
			if (mIsText) {
				mIsText = false;
				mNum = !DateUtil.isSameWeek(currentdate, mStartdate) ? 1 : 0;
            }
        }
        // The adapter is created once and afterwards only refilled with setWeekDatas.
        if (mAdapterRecipe != null) {
            mAdapterRecipe.setWeekDatas(currentdate, mNum, lists);
        } else {
            mAdapterRecipe = new RecipeListAdapter(this,
                    R.layout.list_recipe, lists, currentdate, mNum);
            mListViewRecipe.setAdapter(mAdapterRecipe);
        }
		// Only the current week scrolls to the adapter's getmWeek position.
		if(mNum==0){
			mListViewRecipe.getRefreshableView().setSelection(mAdapterRecipe.getmWeek());
		}	
		setBottomTextColoc(mNum);
	}

	/**
	 * 1 highlights next week, -1 previous week, and any other value, including 0, this week.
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
				if (-1 != mNum && mAdapterRecipe != null) {
					mNumCopy = mNum;
					mNum = -1;
					mStartdate = mAdapterRecipe.getProOneWeekMon();
					mListViewRecipe.setRefreshing();
				}
				break;
			case R.id.tv_news:
				// 本周
				if (mNum != 0) {
					mNumCopy = mNum;
					mNum = 0;
					// An empty date makes onRefresh fetch the current recipe.
					mStartdate = "";
					mListViewRecipe.setRefreshing();
				}
				break;
			case R.id.tv_down:
				// 下周
				if (1 != mNum && mAdapterRecipe != null) {
					mNumCopy = mNum;
					mNum = 1;
					mStartdate = mAdapterRecipe.getNextOneWeekMon();
					mListViewRecipe.setRefreshing();
				}
				break;
			case R.id.btn_reload:
                // Retries whichever request the page was last on.
                if(!TextUtils.isEmpty(mStartdate)){
                    mListViewRecipe.setRefreshing();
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
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	public void onResponse(int requestId, String ReturnCode, Object result) {
		try {
			// Success needs transport code -30000 and body code 10000. On failure, only the recipe
			// requests 1190 and 1191 roll back; other ids fall through to super.onResponse without
			// touching this page.
			if (TextUtils.equals("-30000", ReturnCode)) {
				RetMessage ret = (RetMessage) result;
				if ("10000".equals(ret.getReturncode())) {
					switch (requestId) {
					case 1190:
						mInit = true;
						getRecipeInfo(result);
						// Handled responses return here, so super.onResponse sees only errors,
						// exceptions and unhandled ids.
						return;
					case 1191:
						mInit = true;
						getOneWeekRecipe(result);
						return;
					default:
						return;
					}
                } else if (requestId == 1190 || requestId == 1191) {
                    onResponseErr();
                }
            } else if (requestId == 1190 || requestId == 1191) {
                onResponseErr();
            }
        } catch (Exception e) {
            if (requestId == 1190 || requestId == 1191) {
                onResponseErr();
            }
            e.printStackTrace();
		}
		super.onResponse(requestId, ReturnCode, result);
	}

    /**
     * On the UI thread, closes the loading indicators and restores mNum to its value before the
     * last button press.
     */
    private void onResponseErr(){
        runOnUiThread(new Runnable() {
            public void run() {
                closeRefresh();
                mNum = mNumCopy;
                if (!mInit && mFail) {
                    findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                }
            }
        });
    }

	/**
	 * Runs on the UI thread: sends the requestInfo type 7 follow-up and sets mNum to 0, so the
	 * list and buttons treat this data as the current week.
	 */
	private void getRecipeInfo(final Object recipeMap) {
		runOnUiThread(new Runnable() {
			public void run() {
				findViewById(R.id.view_fail).setVisibility(View.GONE);
				mFail=false;
                mHttpRequest.requestInfo("", 7);
				mNum=0;
				closeRefresh();
				mRetMap = (RetMap) recipeMap;
				int currentmode = (Integer) mRetMap.getHashMap().get(
						"currentmode");
				mIsImage = currentmode == 2 ? true : false;
				showImageOrText();
			}
		});

	}

	/**
	 * Week data is always drawn as the text list and merged into the existing map, so keys only
	 * the current-recipe response carries stay available.
	 */
	private void getOneWeekRecipe(final Object recipeMap) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeRefresh();
				findViewById(R.id.view_fail).setVisibility(View.GONE);
				mIsImage = false;
				if (mRetMap != null) {
					RetMap r = (RetMap) recipeMap;
					mRetMap.getHashMap().putAll(r.getHashMap());
				} else {
					mRetMap = (RetMap) recipeMap;
				}
				showImageOrText();
			}
		});
	}

	/**
	 * An empty URL string shows the bundled image dialog. Otherwise the comma-separated URLs
	 * become the picture list, e.g. "a.jpg,b.jpg" gives two pages, opened at index 0 with sharing
	 * turned off.
	 */
	@Override
	public void showDlgImage(String childImageurl) {
		if (TextUtils.isEmpty(childImageurl)) {
			showDlgHeader();
		} else {
			try {
				ArrayList<String> mPicUrls = new ArrayList<String>();
				String[] list = childImageurl.split(",");
				for (String s : list) {
					mPicUrls.add(s);
				}
				// Clears the record-start flag before leaving, as back navigation does.
				KBBApplication.getInstance().setIsRecordStart(false);
				Intent intent = new Intent(BabyRecipeActivity.this,
						PictureScanActivity.class);
				intent.putExtra("picture_index", 0);
				intent.putExtra("close_share", true);
				intent.putStringArrayListExtra(
						"picture_list", mPicUrls);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showDlgHeader() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dlg_header, null);
            MyShareImageView iv = (MyShareImageView) view
                    .findViewById(R.id.iv_header);
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            iv.setImageResource(R.drawable.recipe);
            iv.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {

                @Override
                public void onOnClick() {
                    // mDialog is assigned below before the dialog is shown, so it is set by the
                    // time a tap can arrive.
                    mDialog.dismiss();
                }
            });

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            // The dialog is sized to the activity's content area as it measures when the dialog is
            // shown.
            View content = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            mDialog.getWindow().setLayout(content.getWidth(), content.getHeight());
            mDialog.show();
        }
	}

	private void requstNows() {
		mPopupWindowUtil.show(this, true);
		mHttpRequest.getRecipeNow();
	}

	/**
	 * Closes both the popup loader and the pull-to-refresh indicator, since either may be active.
	 */
	private void closeRefresh() {
		mPopupWindowUtil.dismiss();
		mListViewRecipe.onRefreshComplete();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The request is sent 1000 ms after the pull; an empty mStartdate fetches the current
		// recipe, otherwise the week given by mStartdate.
		mListViewRecipe.postDelayed(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(mStartdate)) {
					mHttpRequest.getRecipeNow();
				} else {
					mHttpRequest.getRecipeByWeek("", mStartdate);
				}
			}
		}, 1000);
	}

}
