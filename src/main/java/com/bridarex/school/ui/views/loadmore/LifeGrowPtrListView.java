/*
 * Wraps a ListView in a pull-to-refresh frame: a pull from the top starts a refresh through the
 * header, and reaching the end of the list starts a load-more through a footer. The frame is its
 * own PtrHandler. checkCanDoRefresh decides whether a pull may start, and onRefreshBegin marks the
 * mode FROM_START and notifies the pull-down listener. Load-more is driven by scroll callbacks
 * registered on a fragment given through initContext. These callbacks track the last visible
 * position in lastItem and move loadmoreState to REFRESHING, and callers end the load with
 * loadmoreCompelete. Many ListView methods, including post and the remove calls, are forwarded to
 * the inner list.
 */
package com.bridarex.school.ui.views.loadmore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.school.ui.fragment.HomeFragmentNew;
import com.bridarex.school.ui.fragment.LifeRecordOfLabelFragment;
import com.quatevex.common.utils.DensityUtils3;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrUIHandler;

public class LifeGrowPtrListView extends PtrFrameLayout implements PtrHandler{
	private static final String TAG = "LifeGrowPtrListView";
	private LifeGrowPtrHeader mHeader;
	private LifeGrowPtrFooter mFooter;
	private ListView mListView;
	private OnPullDownRefreshListener mOnPullDownRefreshListener;
	private OnLoadMoreRefreshListener mOnLoadMoreRefreshListener;
	private OnDispatchTouchEventListener mDispatchTouchEventListener;

	private PullMode curMode; // 触发方式
	private PullState loadmoreState = PullState.NORMAL;	// 上拉加载状态
	private boolean canPull = true;	// 是否可触发刷新
	/**
	 * Defaults to false, so load-more cannot fire and the footer is not attached until
	 * setHasMore(true) is called.
	 */
	private boolean hasMore;	// 是否还有更多--加载更多

	public LifeGrowPtrListView(Context context) {
		this(context,null);
	}

	public LifeGrowPtrListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initView must run before initAttrs, because every attribute is applied to mListView, which
	 * initView creates.
	 */
	public LifeGrowPtrListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
		initAttrs(context, attrs);
	}

	private void initView(Context context) {
		// init header and footer
		mHeader = new LifeGrowPtrHeader(context);
		int colors[] = getResources().getIntArray(R.array.refresh_colors);
		mHeader.setColorSchemeColors(colors);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes its
		// own height.
		mHeader.setLayoutParams(new LayoutParams(-1, -2));
		mHeader.setPadding(0, DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F));
		mListView = new ListView(context);
		mListView.setBackgroundResource(android.R.color.white);
		mListView.setSelector(android.R.color.transparent);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		// The footer is only created here; setHasMore attaches it to the list.
		mFooter = new LifeGrowPtrFooter(context);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		// header layout view
		setHeaderView(mHeader);
		// content layout view
		addView(mListView);

		disableWhenHorizontalMove(true);
		// The header receives the frame's UI callbacks. This view, as PtrHandler, decides whether
		// a pull may start and handles the refresh start, and the header keeps a back reference to
		// the frame.
		addPtrUIHandler(mHeader.getPtrUIHandler());
		setPtrHandler(this);
		mHeader.setPtrFrameLayout(this);
		setRatioOfHeaderHeightToRefresh(0.25f);
		setDurationToClose(100);
		setDurationToCloseHeader(100);
		setKeepHeaderWhenRefresh(true);
		setPinContent(true);

		// Both fragment fields are still null during construction, so this call registers nothing.
		// Load-more works only after initContext has stored a fragment and setScrollListener is
		// called again.
		setScrollListener();
	}

	public ListView getInnerListView() {
		return mListView;
	}

	/**
	 * Copies the XML ListView attributes onto the inner list. Drawables are applied only when
	 * present, so otherwise the values set in initView, such as the transparent selector, stay in
	 * place.
	 */
	private void initAttrs(Context context, AttributeSet attr) {
		// The ListView attributes that CustomPtrListView declares.
		TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.CustomPtrListView);
		Drawable drawable = ta.getDrawable(R.styleable.CustomPtrListView_android_listSelector);
		if (drawable != null) {
			mListView.setSelector(drawable);
		}

		mListView.setTranscriptMode(ta.getInt(R.styleable.CustomPtrListView_android_transcriptMode, AbsListView.TRANSCRIPT_MODE_DISABLED));
		mListView.setCacheColorHint(ta.getColor(R.styleable.CustomPtrListView_android_cacheColorHint, 0));
		mListView.setFastScrollEnabled(ta.getBoolean(R.styleable.CustomPtrListView_android_fastScrollEnabled, false));
		// setFastScrollStyle exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mListView.setFastScrollStyle(ta.getResourceId(R.styleable.CustomPtrListView_android_fastScrollStyle, 0));
		}
		mListView.setSmoothScrollbarEnabled(ta.getBoolean(R.styleable.CustomPtrListView_android_smoothScrollbar, true));
		mListView.setChoiceMode(ta.getInt(R.styleable.CustomPtrListView_android_choiceMode, AbsListView.CHOICE_MODE_NONE));
		Drawable divider = ta.getDrawable(R.styleable.CustomPtrListView_android_divider);
		if (divider != null) {
			mListView.setDivider(divider);
		}
		// hasValueOrEmpty exists from API 22, and there the height is read only when the attribute
		// is given. In both branches a height of 0 leaves the list's own divider height unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (ta.hasValueOrEmpty(R.styleable.CustomPtrListView_android_dividerHeight)) {
				final int height = ta.getDimensionPixelSize(R.styleable.CustomPtrListView_android_dividerHeight, 0);
				if (height != 0) {
					mListView.setDividerHeight(height);
				}
			}
		} else {
			final int height = ta.getDimensionPixelSize(R.styleable.CustomPtrListView_android_dividerHeight, 0);
			if (height != 0) {
				mListView.setDividerHeight(height);
			}
		}

		Drawable header = ta.getDrawable(R.styleable.CustomPtrListView_android_overScrollHeader);
		if (header != null) {
			mListView.setOverscrollHeader(header);
		}
		Drawable footer = ta.getDrawable(R.styleable.CustomPtrListView_android_overScrollFooter);
		if (footer != null) {
			mListView.setOverscrollFooter(footer);
		}

		// Dividers next to header and footer views are always turned off, whatever the XML says.
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		// The TypedArray must be recycled once all values have been read.
		ta.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener sees each event before the frame handles it. Its return value is ignored,
		// so it cannot consume the event.
		if (mDispatchTouchEventListener!=null) {
			mDispatchTouchEventListener.OnDispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Tests the inner list rather than the content view passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// A pull-down refresh sets loadmoreState back to NORMAL without resetting the footer UI,
		// so a pending load-more no longer blocks the scroll trigger.
		curMode = PullMode.FROM_START;
		loadmoreState = PullState.NORMAL;
		mHeader.setPullMode(curMode);
		if (mOnPullDownRefreshListener != null) {
			mOnPullDownRefreshListener.onRefreshing(frame);
		}
	}

	public ImageView getRotateIcon(){
		return mHeader.getRotateIcon();
	}

	public void setRotateIcon(ImageView rotateIcon){
		mHeader.setRotateIcon(rotateIcon);
	}

	public OnPullDownRefreshListener getOnPullDownRefreshListener() {
		return mOnPullDownRefreshListener;
	}

	public void setOnPullDownRefreshListener(OnPullDownRefreshListener onPullDownFresh) {
		mOnPullDownRefreshListener = onPullDownFresh;
	}

	public OnLoadMoreRefreshListener getOnLoadMoreRefreshListener() {
		return mOnLoadMoreRefreshListener;
	}

	public void setOnLoadMoreRefreshListener(OnLoadMoreRefreshListener onLoadMoreListener) {
		mOnLoadMoreRefreshListener = onLoadMoreListener;
	}

	public OnDispatchTouchEventListener getOnDispatchTouchEventListener(){
		return mDispatchTouchEventListener;
	}

	public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener){
		mDispatchTouchEventListener = onDispatchTouchEventListener;
	}

	public PullMode getCurMode() {
		return curMode;
	}

	public void setCurMode(PullMode curMode) {
		this.curMode = curMode;
	}

	/**
	 * Returns the header's state, not loadmoreState.
	 */
	public PullState getPullStatus(){
		return mHeader.getPullState();
	}

	public boolean isCanPull() {
		return canPull;
	}

	public void setCanPull(boolean canPull) {
		this.canPull = canPull;
		// Also enables or disables the frame view itself.
		this.setEnabled(canPull);
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		// The footer is attached only when hasMore is true and the list has no footer views at
		// all. If another footer was added earlier through addFooterView, mFooter is never
		// attached. It is never removed, so a later false only changes what the footer shows.
		if (mListView.getFooterViewsCount() == 0 && hasMore) {
			mListView.addFooterView(mFooter);
		}
		mFooter.setHasMore(hasMore);
		this.hasMore = hasMore;
	}

	/**
	 * NORMAL resets the footer UI and re-applies hasMore. REFRESHING copies curMode to the header,
	 * starts the footer's refreshing UI and calls the load-more listener. Any other state is only
	 * recorded.
	 */
	private void changeLoadMoreState(PullState toState) {
		PtrUIHandler uiHandler = mFooter.getPtrUIHandler();
		switch (toState) {
			case NORMAL:
				uiHandler.onUIReset(this);
				mFooter.setHasMore(hasMore);
				break;
			case REFRESHING:
				mHeader.setPullMode(curMode);
				uiHandler.onUIRefreshBegin(this);
				if (mOnLoadMoreRefreshListener != null) {
					mOnLoadMoreRefreshListener.onRefreshing(this);
				}
				break;
			default:
				break;
		}
		// Written after the callbacks, so a listener called above still sees the previous state.
		loadmoreState = toState;
	}

	/**
	 * Must be called when a load-more finishes. Until then, or until a pull-down refresh begins,
	 * loadmoreState stays REFRESHING and the scroll trigger cannot fire again.
	 */
	public void loadmoreCompelete(){
		changeLoadMoreState(PullState.NORMAL);
	}

	private HomeFragmentNew mHomeFragmentNew;

	private LifeRecordOfLabelFragment lifeRecordOfLabelFragment;

	/**
	 * Registers a listener on each fragment that initContext has stored, and both listeners share
	 * lastItem.
	 */
	public void setScrollListener(){
		if (mHomeFragmentNew!=null){
			mHomeFragmentNew.setOnScrollChangeListener(new HomeFragmentNew.OnScrollChangeListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fires only when scrolling stops, the list is past its first row, the last
					// visible position reaches getCount() (which counts header and footer views),
					// more data exists and no load-more is running. For example, first visible 12
					// with 8 visible gives lastItem 20, so a count of 20 starts the load and a
					// count of 21 does not. A list that fits on one screen keeps position 0
					// visible and never triggers.
					if (mOnLoadMoreRefreshListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& mListView.getFirstVisiblePosition() != 0
							&& lastItem == mListView.getCount()
							&& hasMore && loadmoreState != PullState.REFRESHING) {
						curMode = PullMode.FROM_BOTTOM;
						changeLoadMoreState(PullState.REFRESHING);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// One past the last visible position.
					lastItem = firstVisibleItem + visibleItemCount;
				}
			});
		}

		if (lifeRecordOfLabelFragment!=null){
			lifeRecordOfLabelFragment.setOnScrollChangeListener(new HomeFragmentNew.OnScrollChangeListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Same trigger conditions as the HomeFragmentNew listener above.
					if (mOnLoadMoreRefreshListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& mListView.getFirstVisiblePosition() != 0
							&& lastItem == mListView.getCount()
							&& hasMore && loadmoreState != PullState.REFRESHING) {
						curMode = PullMode.FROM_BOTTOM;
						changeLoadMoreState(PullState.REFRESHING);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					lastItem = firstVisibleItem + visibleItemCount;
				}
			});
		}
	}

	/**
	 * Updated only by the onScroll callbacks; it stays 0 until the first scroll event arrives.
	 */
	int lastItem = 0;

	public void manualRefresh(){
		// Runs after 200 ms on the inner list's queue, because postDelayed is forwarded to
		// mListView. It marks the header for auto-refresh with FROM_START before asking the frame
		// to refresh.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mHeader != null) {
					mHeader.setAutoRefresh(true);
					mHeader.setPullMode(PullMode.FROM_START);
				}
				autoRefresh(true);
			}
		}, 200);
	}

	// ======================= ListVIew Function =============================
	public void addHeaderView(View v){
		mListView.addHeaderView(v);
	}

	public void addFooterView(View v){
		mListView.addFooterView(v);
	}

	public int getHeaderViewsCount(){
		return mListView.getHeaderViewsCount();
	}

	public boolean removeHeaderView(View v){
		return mListView.removeHeaderView(v);
	}

	public boolean removeFooterView(View v){
		return mListView.removeFooterView(v);
	}

	public void setSelection(int position){
		mListView.setSelection(position);
	}

	public boolean post(Runnable action){
		// post, postDelayed and removeCallbacks all use the list's queue, so a runnable can only
		// be removed here if it was posted here.
		return mListView.post(action);
	}

	public boolean postDelayed(Runnable action, long delayMillis){
		return mListView.postDelayed(action, delayMillis);
	}

	public Drawable getDivider(){
		return mListView.getDivider();
	}

	public ListAdapter getAdapter(){
		return mListView.getAdapter();
	}

	public void setAdapter(ListAdapter adapter){
		mListView.setAdapter(adapter);
	}

	public boolean getItemsCanFocus(){
		return mListView.getItemsCanFocus();
	}

	public int getDividerHeight(){
		return mListView.getDividerHeight();
	}

	public void setDividerHeight(int divHeight){
		mListView.setDividerHeight(divHeight);
	}

	public void setCacheColorHint(int color){
		mListView.setCacheColorHint(color);
	}

	public int getCacheColorHint(){
		return mListView.getCacheColorHint();
	}

	public void smoothScrollBy(int distance, int duration){
		mListView.smoothScrollBy(distance, duration);
	}

	public void smoothScrollByOffset(int offset){
		// Below API 11 this call does nothing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mListView.smoothScrollByOffset(offset);
		}
	}

	public void smoothScrollToPosition(int position){
		mListView.smoothScrollToPosition(position);
	}

	public void smoothScrollToPositionFromTop(int position, int offset, int duration){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mListView.smoothScrollToPositionFromTop(position, offset, duration);
		}
	}

	public void smoothScrollToPositionFromTop(int position, int offset){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mListView.smoothScrollToPositionFromTop(position, offset);
		}
	}

	public void setSelectionFromTop(int position, int y){
		mListView.setSelectionFromTop(position, y);
	}

	public boolean removeCallbacks(Runnable action){
		return mListView.removeCallbacks(action);
	}


	public void removeAllViews(){
		// These overrides of the frame's own ViewGroup methods act on the inner list, so calls
		// through them do not touch the header or the list's place in the frame.
		mListView.removeAllViews();
	}

	public void removeView(View view){
		mListView.removeView(view);
	}

	public void removeViewAt(int index){
		mListView.removeViewAt(index);
	}

	public void removeViews(int start, int count){
		mListView.removeViews(start, count);
	}

	public void setEmptyView(View view){
		mListView.setEmptyView(view);
	}

	public View getEmptyView(){
		return mListView.getEmptyView();
	}




	//================== Interface

	/**
	 * Listening to every touch event dispatched to this view
	 */
	public interface OnDispatchTouchEventListener{
		boolean OnDispatchTouchEvent(MotionEvent event);
	}

	/**
	 * 初始化HomeFragmentNew变量
	 */
	public void initContext(HomeFragmentNew homeFragmentNew){
		// Only stores the fragment. setScrollListener must be called afterwards for the load-more
		// trigger to be registered.
		this.mHomeFragmentNew = homeFragmentNew;
	}

	/**
	 * 初始化lifeRecordOfLabelFragment变量
	 */
	public void initContext(LifeRecordOfLabelFragment lifefragment) {
		// Same as the overload above. Both fragments may be set, and each gets its own listener.
		lifeRecordOfLabelFragment = lifefragment;
	}
}
