/*
 * Shows a baby recipe for one week, either as a day-by-day meal list beside a seven-day week list
 * or as a single zoomable image. onViewCreated asks SchoolFunPresenter for the current week, or
 * for the week of a date carried in push data set earlier through onEnter. The presenter answers
 * through onRecipe, which rebuilds the week rows from mToday and mNum and flattens the recipe into
 * day headers and meal rows. The previous, this-week and next buttons set mNum to -1, 0 or 1 and
 * request that week, and a failed previous or next request restores the earlier offset. The left
 * and right lists keep each other's selection in step through the section mapping of
 * BabyRecipeAdapter.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.Push.CourseRecipe;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.BabyRecipeInfo;
import com.bridarex.model.CourseWeek;
import com.bridarex.model.Imginfo;
import com.bridarex.model.RecipeContent;
import com.bridarex.model.RecipeInfo;
import com.bridarex.model.Recipes;
import com.bridarex.school.adapter.BabyCourseWeekAdapter;
import com.bridarex.school.adapter.BabyRecipeAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.views.PinnedSectionListView;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BabyRecipeFragment extends BaseFragment implements View.OnClickListener,FunModelContract.RecipeView {

	@Bind(R.id.lv_listview_weeks)
	ListView mWeekListView;//左侧ListView
	@Bind(R.id.lv_listview_course)
	PinnedSectionListView mListView;//右侧ListView

	/**
	 * Push JSON received in onEnter. When it is empty the current week is requested; otherwise its
	 * date picks the week.
	 */
	private String mData;

	private String mToday;//默认取第一次获取的当天
	@Bind(R.id.tv_left)
	TextView mTvUp;
	@Bind(R.id.tv_middle)
	TextView mTvNow;
	@Bind(R.id.tv_right)
	TextView mTvDown;
	@Bind(R.id.rl_text)
	RelativeLayout mRlText;
	@Bind(R.id.rl_image)
	LinearLayout mRlImage;
	private SchoolFunPresenter mFunModePresenter;
	/**
	 * True while a previous or next request is pending. onRecipe uses it to keep mToday and, on
	 * failure, to roll mNum back.
	 */
	private boolean isPreOrNext;
	/**
	 * When true, dealData scrolls both lists to the day that matches mToday.
	 */
	private boolean isCurrentWeek;

	/**
	 * Shared scratch calendar that setToday, setListWeekDatas, addListWeekDatas and the week
	 * getters all overwrite, so its value means something only right after the call that set it.
	 */
	private Calendar mCalendar;//为日历设置第一周的当前时间
	private ArrayList<CourseWeek> mListWeekDatas;
	private BabyCourseWeekAdapter courseWeekAdapter;
	/**
	 * Set by a tap in the week list so the next pinned-section change does not push the left
	 * selection back.
	 */
	private boolean weekItemClick;
	private BabyRecipeAdapter mCourseAdapter;
	private String mStartdate;
	@Bind(R.id.tips_icon)
	ImageView tipsIcon;
	@Bind(R.id.tv_image_time)
	TextView tvImageTime;
	@Bind(R.id.image)
	EasePhotoView photoView;
	private Dialog mDialog;
	/**
	 * Day index of mToday from DateUtils.getDayOfWeek. setToday writes it and setListWeekDatas
	 * reads it.
	 */
	private int mWeek;
	/**
	 * Week offset from mToday's week: -1 is previous, 0 is current and 1 is next. It also decides
	 * which of the three buttons is highlighted.
	 */
	private int mNum;
	/**
	 * Week offset in effect before the pending previous or next week request.
	 */
	private int mPrevNum;
	@Bind(R.id.ll_loading_view)
	LinearLayout mLlLoadingView;

	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_baby_course,viewGroup,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		HitLogManager.getInstance().logEvent(ZtEventIds.zt2610010,"");

		//初始化view
		initView();

		//presenter初始化
		initFunModePresenter();

		initLocalData();

		// Starts on the current week so that dealData scrolls to today when the first response
		// arrives.
		isCurrentWeek = true;
		if (TextUtils.isEmpty(mData)) {
			mFunModePresenter.getRecipe();
			mTvUp.setSelected(false);
			mTvNow.setSelected(true);
			mTvDown.setSelected(false);
		}else{
			CourseRecipe courseRecipe = PushUtils.fromJson(mData, CourseRecipe.class);
			if(courseRecipe != null){
				String dt = courseRecipe.getMsgtext().getDt();

				mFunModePresenter.getWeekRecipe(dt);
				// A push date equal to today keeps the current-week highlight. Any other date is
				// treated as next week, and mNum = 1 makes a later tap on next do nothing.
				if(DateUtils.isSameDate(dt,DateUtils.formatDate(Calendar.getInstance(), 12),12)){
					mTvUp.setSelected(false);
					mTvNow.setSelected(true);
					mTvDown.setSelected(false);
				} else {
					mTvUp.setSelected(false);
					mTvNow.setSelected(false);
					mTvDown.setSelected(true);
					mNum = 1;
				}
			}else{
				mFunModePresenter.getRecipe();
				mTvUp.setSelected(false);
				mTvNow.setSelected(true);
				mTvDown.setSelected(false);
			}

		}
		// The loading page stays until onRecipe calls showContent or showError.
		showLoadPage();

	}

	@Override
	public void onEnter(Object data) {
		super.onEnter(data);

		// onViewCreated reads this, so the push date only counts if it is set before then.
		mData = (String)data;

	}
	private void initView() {
		//初始化title
		String title = "宝宝食谱";
		// Falls back to the default title when the activity has no title extra or reading it
		// throws.
		try{
			title = getActivity().getIntent().getStringExtra("title");
			if(TextUtils.isEmpty(title)){
				title = "宝宝食谱";
			}
		}catch(Exception e){
			e.printStackTrace();
			title = "宝宝食谱";
		}
		setHeaderTitle(title);
		mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);
		mTitleHeaderBar.getTitleTextView().setTextColor(getResources().getColor(R.color.color_333333));

		//初始化左侧布局
		courseWeekAdapter = new BabyCourseWeekAdapter(this);
		mWeekListView.setAdapter(courseWeekAdapter);
		mWeekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The left row index is a section index, and the adapter maps it to the list
				// position of that day's header row.
				int positionForSection = mCourseAdapter.getPositionForSection(position);

				mListView.setSelection(positionForSection);//item可点击，点击跳转
				courseWeekAdapter.setCurrentPos(position);
				weekItemClick = true;
			}
		});

		//初始化右侧布局
		mListView.setPinnedSectionChangeListener(new PinnedSectionListView.PinnedSectionChangeListener() {
			@Override
			public void pinnedSectionChange(int firstPosition, int pinnedPosition) {
				if(!weekItemClick){//没有点击，则让左侧布局回到对应的位置
					int sectionForPosition = mCourseAdapter.getSectionForPosition(firstPosition);
					mWeekListView.setSelection(sectionForPosition);
					courseWeekAdapter.setCurrentPos(sectionForPosition);
				}
				// Cleared on every change, so only the first change after a tap is skipped.
				weekItemClick = false;
			}
		});

		mListView.setFastScrollEnabled(false);

		//点击事件的响应
		mTvUp.setOnClickListener(this);
		mTvNow.setOnClickListener(this);
		mTvDown.setOnClickListener(this);

		mTvNow.setSelected(true);//默认中间选中

	}

	private void showDlgHeader() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		// It shows the bundled recipe drawable and closes when the photo is tapped.
		if (mDialog == null || !mDialog.isShowing()) {
			View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_header, null);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
			final EasePhotoView zoom = (EasePhotoView) view.findViewById(R.id.iv_header);
			DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
			zoom.setScale(1,true);
			zoom.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			zoom.setImageResource(R.drawable.recipe);
			progressBar.setVisibility(View.GONE);
			zoom.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					mDialog.dismiss();
				}

				// PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
				public void onOutsidePhotoTap() {

				}
			});
			mDialog = new Dialog(mActivity, R.style.Theme_dialog);
			mDialog.setContentView(view);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			View rootView = mActivity.getWindow().findViewById(android.R.id.content);
			// Sizes the dialog to the activity's content view, which must already be laid out for
			// its width and height to be non-zero.
			mDialog.getWindow().setLayout(rootView.getWidth(), rootView.getHeight());
			mDialog.show();
		}

	}


	private void initFunModePresenter() {
		mFunModePresenter = new SchoolFunPresenter(mActivity);
		mFunModePresenter.setRecipeView(this);

	}

	@Override
	public void onDestroyView() {
		// Dismisses and drops the dialog before the view is destroyed, so it does not stay
		// attached to the activity window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		super.onDestroyView();
	}

	private void initLocalData() {
	}

	/**
	 * 处理获取到的数据
	 * @param recipeList 右侧listview填充的数据
	 */
	public void dealData(List<RecipeInfo> recipeList) {
		// Flattens the week into one list. Each day gets a header row with sectionType 1, followed
		// by one row with sectionType 0 for each meal whose show is 1. For example, two days with
		// three shown meals each give eight rows, with headers at positions 0 and 4.
		List<BabyRecipeInfo> list = new ArrayList<>();
		for (int i = 0; i < recipeList.size(); i++) {
			RecipeInfo recipes = recipeList.get(i);//第一级：以天来划分
			BabyRecipeInfo businessModel = new BabyRecipeInfo();
			businessModel.sectionType = 1;
			Calendar dt = DateUtils.parseDate(recipes.getDate(), 12);
			Calendar calendar = Calendar.getInstance();
			StringBuffer sb1 = new StringBuffer();
			// The header uses the today label only when year, month and date all match the device
			// clock; other days use the server's weekday text.
			if (dt.get(Calendar.YEAR) == calendar
					.get(Calendar.YEAR)
					&& dt.get(Calendar.MONTH) == calendar
					.get(Calendar.MONTH)
					&& dt.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
				sb1.append("今天");
			} else {
				sb1.append(recipes.getWeekstr());
			}
			businessModel.setTitle(sb1.toString());
			businessModel.setDate(recipes.getDate());
			list.add(businessModel);
			List<RecipeContent> contentlist = recipes.getContentlist();//第二级：以餐点来划分
			for (int j = 0; j < contentlist.size(); j++) {
				RecipeContent recipeContent = contentlist.get(j);
				if (1 == recipeContent.getShow()) {//只显示show为1的餐点
					BabyRecipeInfo category = new BabyRecipeInfo();
					category.sectionType = 0;
					String title;
					int type = recipeContent.getType();
					// Types 1 to 4 map to breakfast, morning snack, lunch and afternoon snack, and
					// any other value is labelled as dinner. Only type 1 is marked as first.
					if (type == 1) {
						title = "早餐";
						category.setFirst(true);
					} else if (type == 2) {
						title = "早点心";
						category.setFirst(false);
					} else if (type == 3) {
						title = "午餐";
						category.setFirst(false);
					} else if (type == 4) {
						title = "午点心";
						category.setFirst(false);
					} else {
						title = "晚餐";
						category.setFirst(false);
					}
					category.setTitle(title);

					category.setContent(recipeContent.getContent());
					// Picture URLs arrive as one comma-separated string.
					category.setImgUrls(recipeContent.getPicurls().split(","));
					category.setShow(recipeContent.getShow());
					list.add(category);

				}
			}
		}

		// A new adapter is made for each response, so the section positions always match the list
		// just built.
		mCourseAdapter = new BabyRecipeAdapter(this, list);
		mListView.setAdapter(mCourseAdapter);
		mCourseAdapter.setDefaultPicListner(new BabyRecipeAdapter.onDefaultPicListner() {
			@Override
			public void onClickPicListner() {
				showDlgHeader();
			}
		});

		// For example, if getDayOfWeek returns 3, left row 2 is selected and the right list moves
		// to the third day's header.
		if (isCurrentWeek) {//本周，定位到当日
			Calendar ca = null;
			if (TextUtils.isEmpty(mToday)) {
				ca = Calendar.getInstance();
				mToday = DateUtils.formatDate(ca, 12);
			} else {
				ca = DateUtils.parseDate(mToday, 12);
			}
			int day_of_week = DateUtils.getDayOfWeek(ca);
			int position = day_of_week-1;
			mWeekListView.setSelection(position);
			int positionForSection = mCourseAdapter.getPositionForSection(position);
			// The right list is positioned only on Lollipop and later, with the header placed 5
			// pixels above the top edge.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mListView.setSelectionFromTop(positionForSection, -5);
			}
			courseWeekAdapter.setCurrentPos(position);
			// Reset so that the pinned-section change caused by this scroll still updates the left
			// list.
			weekItemClick = false;
		}
	}
	public void setListWeekDatas() {

		// Finds the first day of the selected week: parse mToday, move mNum weeks, then move back
		// mWeek - 1 days. For example, mNum 1 and mWeek 4 give +7 then -3, so the week starts 4
		// days after mToday. This relies on mWeek already matching mToday.
		mCalendar = DateUtils.parseDate(mToday, 12);
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum*7);  //按选中的周偏移
		int day = -1 * mWeek + 1;
		mCalendar.add(Calendar.DAY_OF_YEAR, day);
		//获取当前日期的一周时间，即周一到周日
		addListWeekDatas();
		courseWeekAdapter.setData(mListWeekDatas);
	}

	private void addListWeekDatas() {

		if(mListWeekDatas==null) {
			mListWeekDatas = new ArrayList<>();
		}
		mListWeekDatas.clear();
		// Adds seven rows from mCalendar, names them by index 1 to 7 through getWeekName, and
		// leaves mCalendar one day past the last row.
		for (int i = 1; i <8; i++) {
			String date = DateUtils.formatDate(mCalendar, 12);
			CourseWeek courseWeek = new CourseWeek();
			courseWeek.setDate(date);
			courseWeek.setWeek(DateUtils.getWeekName(mActivity,i));
			mListWeekDatas.add(courseWeek);
			mCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	/**
	 * 设置当前日期
	 * @param today 为空时取当天
	 * @param num 相对本周的偏移周数
	 */
	public void setWeekDatas(String today, int num) {
		mNum = num;
		// A non-empty today replaces mToday without recomputing mWeek, so mWeek must already match
		// it.
		if(TextUtils.isEmpty(today)){
			setToday();
		}else{
			mToday = today;
		}

		setListWeekDatas();
	}

	/**
	 * Sets mToday only when it is empty, then moves mCalendar to the first day of that week and
	 * stores the day index in mWeek. For example, mWeek 3 moves the calendar back 2 days.
	 */
	private void setToday() {
		if(TextUtils.isEmpty(mToday)){
			mCalendar = Calendar.getInstance();
			mToday = DateUtils.formatDate(mCalendar, 12);
		}else{
			mCalendar = DateUtils.parseDate(mToday, 12);
		}
		mWeek = DateUtils.getDayOfWeek(mCalendar);
		int day = -1 * mWeek + 1;//获取本周的第一天，即周一

		mCalendar.add(Calendar.DAY_OF_YEAR,day);
	}

	@Override
	public void onRecipe(String retcode, String msg, Recipes recipes) {
		// Retcode 10000 is the only success case. Any other value shows the error page and a toast
		// with msg.
		if("10000".equals(retcode)) {
			if (recipes.getCurrentmode() == 1) {//表格模式
				List<RecipeInfo> recipeList = recipes.getTextinfolist();
				// A previous or next response keeps mToday as the anchor, so offsets stay relative
				// to the original week; other responses take the server's current date.
				if (isPreOrNext) {
					isPreOrNext = false;
				} else {
					mToday = recipes.getCurrentdate();//第一次默认取当天
				}
				// setToday runs first so that mWeek matches mToday before the week rows are
				// rebuilt.
				setToday();
				setWeekDatas(mToday, mNum);
				setListWeekDatas();
				dealData(recipeList);
				mRlText.setVisibility(View.VISIBLE);
				mRlImage.setVisibility(View.GONE);
			} else {//图片模式，查看当周
				mRlText.setVisibility(View.GONE);
				mRlImage.setVisibility(View.VISIBLE);
				Imginfo imginfo = recipes.getImginfo();
				String stime = imginfo.getStarttime();
				String etime = imginfo.getEndtime();
				String imgurl = imginfo.getImgurl();
				tvImageTime.setText(getString(R.string.manage_time)+"： "
						+stime+" ~ "+etime);
				// Image mode shows one picture for the week with its start and end time, and
				// allows zooming up to 15x.
				photoView.setMaximumScale(15);
				tipsIcon.setVisibility(View.GONE);
				ImageLoader.loadImage(new ValueHolder<>(mActivity),photoView,imgurl,R.drawable.bg_load_default);
			}
			showContent();
		}else{
			showError();
			// The requested week never loaded, so the offset saved in onClick comes back and the
			// matching button is highlighted again.
			if (isPreOrNext) {
				isPreOrNext = false;
				mNum = mPrevNum;
				mTvUp.setSelected(mNum == -1);
				mTvNow.setSelected(mNum == 0);
				mTvDown.setSelected(mNum == 1);
			}
			FragmentActivity activity = getActivity();
			if(activity != null && !activity.isFinishing()){
				ToastUtils.showToast(getActivity(), msg);
			}
		}
		// Hidden on both outcomes, which ends the overlay that onClick showed.
		mLlLoadingView.setVisibility(View.GONE);
	}

	/**
	 *
	 * @return 上周的周一
	 */
	public String getProOneWeekMon(){
		// setToday moves mCalendar to the first day of mToday's week, so subtracting 7 days gives
		// the previous week's first day whatever mNum is.
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR,-7);
		return DateUtils.formatDate(mCalendar, 12);
	}

	/**
	 * @return 下周的周一
	 */
	public String getNextOneWeekMon(){
		// Same anchor as the previous-week getter, moved forward 7 days instead.
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR,7);
		return DateUtils.formatDate(mCalendar, 12);
	}

	//点击上周、本周、下周
	@Override
	public void onClick(View v) {
		// Double taps are ignored, and each button does nothing when its week is already selected,
		// so no duplicate request is sent.
		if(!AppUtils.isDoubleClick()) {
			switch (v.getId()) {
				case R.id.tv_left://点击上周
					if (-1 != mNum) {
						mTvUp.setSelected(true);
						mTvNow.setSelected(false);
						mTvDown.setSelected(false);
						// Saved so that onRecipe can roll back if this request fails.
						mPrevNum = mNum;
						mNum = -1;
						mStartdate = getProOneWeekMon();
						isPreOrNext = true;
						isCurrentWeek = false;
						mLlLoadingView.setVisibility(View.VISIBLE);
						mFunModePresenter.getWeekRecipe(mStartdate);
					}
					break;
				case R.id.tv_right://点击下周
					if (1 != mNum) {
						mTvUp.setSelected(false);
						mTvNow.setSelected(false);
						mTvDown.setSelected(true);
						mPrevNum = mNum;
						mNum = 1;
						mStartdate = getNextOneWeekMon();
						isPreOrNext = true;
						isCurrentWeek = false;
						mLlLoadingView.setVisibility(View.VISIBLE);
						mFunModePresenter.getWeekRecipe(mStartdate);
					}
					break;
				case R.id.tv_middle://点击本周
					if (0 != mNum) {
						mTvUp.setSelected(false);
						mTvNow.setSelected(true);
						mTvDown.setSelected(false);
						mNum = 0;
						isCurrentWeek = true;
						mLlLoadingView.setVisibility(View.VISIBLE);
						// Uses getRecipe instead of a dated request, so the response resets mToday
						// to the server's current date.
						mFunModePresenter.getRecipe();
					}
					break;
				default:
					break;
			}
		}
	}
}
