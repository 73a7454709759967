/*
 * Builds the header of a task detail screen from one TaskInfoBean: the cover image, title, recent
 * participant avatars, publisher line, up to three tag labels, an introduction with an optional
 * image, audio or video thumbnail, a grid of progress cells and a remark. The constructor inflates
 * the layout into this view and caches the child views. initData then fills every section, handing
 * parts of the work to initLabels, setIntroRightImg and initNewsStudentImg. Taps and long presses
 * go to the listeners passed to the two setters, which should be set before initData because it
 * calls the toolbar callback directly. Label space and introduction width are estimated from
 * DisplayUtils2.shortSide, not from this view's measured width.
 */
package com.bridarex.parent.childtask.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.childtask.adapter.ChildTaskProgressAdapter;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.TaskProgressBean;
import com.bridarex.parent.childtask.inter.OnTextLongClickListener;
import com.bridarex.parent.childtask.inter.TaskDetailsListener;
import com.bridarex.parent.home.bean.TaskInfoHomeWorkContent;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.DisplayUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChildTaskDetailHeadView extends LinearLayout {
	private static final String TAG = "ChildTaskDetailHeadView";
	/**
	 * Pixel size at which the cover image is requested: the screen's short side wide and 235
	 * scaled dp tall.
	 */
	private int imageWidth;
	private int imageHeight;
	private View rootView;
	View viewWeight1;
	ImageView ivTaskTop;
	TextView tvTaskdetailsTitle;
	ImageView ivAvatarOne;
	ImageView ivAvatarTwo;
	ImageView ivAvatarThree;
	FrameLayout flTaskAvatar;
	TextView tvTaskJoinCount;
	TextView tvTaskFinishTime;
	TextView tvTaskPublisher;
	TextView tvTaskPublishTime;
	TextView tvTaskLabelOne;
	TextView tvTaskLabelTwo;
	TextView tvTaskLabelThree;
	TextView tvTaskIntro;
	RelativeLayout llTaskIntro;
	TextView tvProgressJoinCount;
	TextView tvProgressAllCount;
	RecyclerView recyclerview;
	LinearLayout llTaskProgress;
	TextView tvTaskCommentContent;
	TextView tvTaskCommenter;
	LinearLayout llTaskComment;
	LinearLayout llTop;
	private TextView tvViewAll;
	private List<ImageView> imageViewList;
	/**
	 * Upper bound on how many progress cells initData builds. Totals above it still appear in full
	 * in the count text.
	 */
	public static int MAX_CLOCK_COUNT = 30;
	private Context mContext;

	private TaskDetailsListener taskDetailsListener;
	private OnTextLongClickListener onTextLongClickListener;

	/**
	 * Smallest leftover width, compared against pixel values, at which a label is shrunk to fit
	 * instead of being hidden.
	 */
	private int mareWidth = 60;
	private ImageView imgTaskIntroRight;
	private LinearLayout videoStatusBtn;
	/**
	 * Pixel size at which the side image of the introduction is requested through
	 * ImageUrlUtils.resizeImageUrl.
	 */
	private int imgTaskIntroRightWidth;
	private int imgTaskIntroRightHeight;

	public ChildTaskDetailHeadView(Context context) {
		this(context, null);
	}

	public ChildTaskDetailHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChildTaskDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		imageWidth = DisplayUtils2.shortSide;
		imageHeight = DisplayUtils2.scaleDp(235.0F);
		imgTaskIntroRightWidth = DisplayUtils2.scaleDp(112.0F);
		imgTaskIntroRightHeight = DisplayUtils2.scaleDp(73.0F);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// With attachToRoot set to true, inflate adds the layout's children to this view and
		// returns this view, so rootView is the header itself.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_childtask_heade,this,true);
		initView(rootView);
		// Arrays.asList stores the field values as they are at this point, so this must run after
		// initView assigns them; otherwise the list would hold nulls. The list order matches the
		// index used by initNewsStudentImg.
		imageViewList = Arrays.asList(ivAvatarOne,ivAvatarTwo,ivAvatarThree);
	}

	private void initView(View rootView) {
		viewWeight1 = rootView.findViewById(R.id.view_weight1);
		ivTaskTop = (ImageView) rootView.findViewById(R.id.iv_task_top);
		tvTaskdetailsTitle = (TextView) rootView.findViewById(R.id.tv_taskdetails_title);
		ivAvatarThree = (ImageView) rootView.findViewById(R.id.iv_avatar_three);
		ivAvatarTwo = (ImageView) rootView.findViewById(R.id.iv_avatar_two);
		ivAvatarOne = (ImageView) rootView.findViewById(R.id.iv_avatar_one);
		flTaskAvatar = (FrameLayout) rootView.findViewById(R.id.fl_task_avatar);
		tvTaskJoinCount = (TextView) rootView.findViewById(R.id.tv_task_join_count);
		tvTaskFinishTime = (TextView) rootView.findViewById(R.id.tv_task_finish_time);
		tvTaskPublisher = (TextView) rootView.findViewById(R.id.tv_task_publisher);
		tvTaskPublishTime = (TextView) rootView.findViewById(R.id.tv_task_publish_time);
		tvTaskLabelOne = (TextView) rootView.findViewById(R.id.tv_task_label_one);
		tvTaskLabelTwo = (TextView) rootView.findViewById(R.id.tv_task_label_two);
		tvTaskLabelThree = (TextView) rootView.findViewById(R.id.tv_task_label_three);
		tvTaskIntro = (TextView) rootView.findViewById(R.id.tv_task_intro);
		llTaskIntro = (RelativeLayout) rootView.findViewById(R.id.ll_task_intro);
		tvProgressJoinCount = (TextView) rootView.findViewById(R.id.tv_progress_join_count);
		tvProgressAllCount = (TextView) rootView.findViewById(R.id.tv_progress_all_count);
		recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		llTaskProgress = (LinearLayout) rootView.findViewById(R.id.ll_task_progress);
		tvTaskCommentContent = (TextView) rootView.findViewById(R.id.tv_task_comment_content);
		tvTaskCommenter = (TextView) rootView.findViewById(R.id.tv_task_commenter);
		llTaskComment = (LinearLayout) rootView.findViewById(R.id.ll_task_comment);
		llTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
		tvViewAll = (TextView) rootView.findViewById(R.id.tv_view_all);
		videoStatusBtn = (LinearLayout) rootView.findViewById(R.id.video_status_btn);
		imgTaskIntroRight = (ImageView) rootView.findViewById(R.id.img_task_intro_right);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.d(TAG, "onDetachedFromWindow: ");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.d(TAG, "onAttachedToWindow: ");
	}

	/**
	 * A null taskInfo leaves the view unchanged. Each call installs new listeners that capture
	 * this taskInfo, replacing those from any earlier call.
	 */
	public void initData(final TaskInfoBean taskInfo) {
		if (taskInfo != null) {

			tvTaskIntro.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(onTextLongClickListener!=null){
						onTextLongClickListener.onLongClickText(v,taskInfo.getIntroduction(),0,true);
					}
					// Returning true consumes the long press, so the click listener does not fire
					// on release.
					return true;
				}
			});
			tvTaskIntro.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onTaskInfroListener(v);
					}
				}
			});
			// Returns false, so the long press is not consumed and normal click handling can still
			// run on release.
			tvTaskdetailsTitle.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(onTextLongClickListener!=null){
						onTextLongClickListener.onLongClickText(v,taskInfo.getTitle(),0,false);
					}
					return false;
				}
			});
			// Stays empty when there is no cover bean, which selects the no-cover layout below.
			String imageUrl = "";
			if (taskInfo.getCoverImage() != null) {
				imageUrl = taskInfo.getCoverImage().getImageUrl();
			}
			// These casts depend on the parent types in the inflated layout: the title sits in a
			// LinearLayout and llTop in a RelativeLayout. Changing those parents breaks the casts.
			LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskdetailsTitle.getLayoutParams();
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
			ViewGroup.LayoutParams topParam = ivTaskTop.getLayoutParams();
			// setLabelClickListener must be called before initData, because both branches call the
			// listener without a null check.
			if (TextUtils.isEmpty(imageUrl)) {
				layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				textParam.width = DisplayUtils2.shortSide;
				llTop.setLayoutParams(layoutParam);
				tvTaskdetailsTitle.setLayoutParams(textParam);
				ivTaskTop.setVisibility(GONE);
				viewWeight1.setVisibility(GONE);
				taskDetailsListener.onUpdateToolbarBg(Color.WHITE);
			} else {
				// With a cover, the top block and the image are 235dp tall, and the title is
				// narrowed to 266dp so it shares the row with the view that viewWeight1 refers to.
				// The toolbar is set to a transparent color over the image.
				layoutParam.height = DisplayUtils2.dpToPx(235.0F);
				textParam.width = DisplayUtils2.dpToPx(266.0F);
				topParam.height = DisplayUtils2.dpToPx(235.0F);
				ivTaskTop.setLayoutParams(topParam);
				llTop.setLayoutParams(layoutParam);
				tvTaskdetailsTitle.setLayoutParams(textParam);
				ivTaskTop.setVisibility(VISIBLE);
				viewWeight1.setVisibility(VISIBLE);
				taskDetailsListener.onUpdateToolbarBg(this.getResources().getColor(R.color.color_00000000));
				ImageLoader.loadImage(new ValueHolder(mContext),ivTaskTop, ImageUrlUtils.resizeImageUrl(imageUrl, imageWidth, imageHeight), R.drawable.bg_default_pic_1);
			}

			tvTaskdetailsTitle.setText(taskInfo.getTitle());
			// Avatars start hidden. They are shown only when the participant count is not the
			// string "0" and the list has entries, so a null count still lets a non-empty list
			// show.
			flTaskAvatar.setVisibility(GONE);
			if (!"0".equals(taskInfo.getClassPartakeCount())) {
				List<TaskInfoBean.NewestSudentImageListBean> newestSudentImageListBeans = taskInfo.getNewestStudentImageList();
				if (newestSudentImageListBeans != null && newestSudentImageListBeans.size() > 0) {
					flTaskAvatar.setVisibility(VISIBLE);
					initNewsStudentImg(newestSudentImageListBeans);
				}
			}

			tvTaskJoinCount.setText(taskInfo.getJoinCount());
			tvTaskFinishTime.setText(taskInfo.finishTime());
			// A non-empty job name takes priority. Otherwise role types 5 and 4 each append their
			// own suffix literal, and any other role shows the bare name.
			if(TextUtils.isEmpty(taskInfo.getJobName())){
				if(taskInfo.getRoleType()==5) {// roleType 5 园长
					tvTaskPublisher.setText(taskInfo.getPublisherName() + "园长");
				}else if(taskInfo.getRoleType()==4){//老师
					tvTaskPublisher.setText(taskInfo.getPublisherName() + "老师");
				}else{
					tvTaskPublisher.setText(taskInfo.getPublisherName() );
				}
			}else {
				tvTaskPublisher.setText(taskInfo.getPublisherName() + taskInfo.getJobName());
			}

			// A non-empty start time must be numeric, or Long.parseLong throws
			// NumberFormatException. When it is empty, the text keeps its previous value.
			if (!TextUtils.isEmpty(taskInfo.getStartTime())) {
				tvTaskPublishTime.setText(TimeFormatUtil.formatMinute(Long.parseLong(taskInfo.getStartTime())));

			}
			// initLabels measures the publisher and publish-time texts, so it has to run after
			// they are set above.
			initLabels(taskInfo.getTags());
			setIntroRightImg(taskInfo);
			// Task type 0 has no progress grid. Any other value shows the submitted count over the
			// total.
			if (taskInfo.getTaskType() == 0) {
				llTaskProgress.setVisibility(GONE);
			} else {
				llTaskProgress.setVisibility(VISIBLE);
				tvProgressAllCount.setText("/" + taskInfo.getTotalCount());
				tvProgressJoinCount.setText("" + taskInfo.getSubmitCount());
				int totalCount = taskInfo.getTotalCount();
				int submitCount = taskInfo.getSubmitCount();
				// For example, with a total of 40 and 12 submitted, the text reads 12 and /40, but
				// only 30 cells are built: 12 of type 1 and 18 of type 0.
				if(totalCount>MAX_CLOCK_COUNT){
					totalCount = MAX_CLOCK_COUNT;
				}
				List<TaskProgressBean> datas = new ArrayList<>();
				for (int index = 0; index < totalCount; index ++) {
					TaskProgressBean taskProgressBean = new TaskProgressBean();
					if (index < submitCount) {
						taskProgressBean.setType(1);
					}else{
						taskProgressBean.setType(0);
					}
					datas.add(taskProgressBean);
				}
				ChildTaskProgressAdapter adapter = new ChildTaskProgressAdapter();
				recyclerview.setAdapter(adapter);
				// With seven columns, the 30 capped cells take five rows, the last holding two.
				GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
				// Turning off nested scrolling lets the enclosing scrolling container handle
				// drags, so the grid does not scroll on its own.
				recyclerview.setNestedScrollingEnabled(false);
				recyclerview.setLayoutManager(gridLayoutManager);
				adapter.setData(datas);
			}

			// The remark signature follows the same priority as the publisher line, prefixed with
			// a dash string.
			if (!TextUtils.isEmpty(taskInfo.getRemarkContent())) {
				llTaskComment.setVisibility(VISIBLE);
				tvTaskCommentContent.setText(taskInfo.getRemarkContent());
				if(TextUtils.isEmpty(taskInfo.getJobName())){
					if(taskInfo.getRoleType()==5){
						tvTaskCommenter.setText("——"+taskInfo.getPublisherName() + "园长");// roleType 5 园长
					}else if(taskInfo.getRoleType()==4){//老师
						tvTaskCommenter.setText("——"+taskInfo.getPublisherName() + "老师");
					}else{
						tvTaskCommenter.setText("——"+taskInfo.getPublisherName());
					}
				}else {
					tvTaskCommenter.setText("——"+taskInfo.getPublisherName() + taskInfo.getJobName());
				}
			} else {
				llTaskComment.setVisibility(GONE);
			}
			llTaskProgress.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onTaskProgressListener(v);
					}
				}
			});

			llTaskIntro.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onTaskInfroListener(v);
					}
				}
			});

			tvViewAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onTaskInfroListener(v);
					}
				}
			});

			// The play button receives the whole taskInfo, so the listener can find the video
			// itself.
			videoStatusBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onStartVideoPlay(v, taskInfo);
					}
				}
			});

			imgTaskIntroRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskDetailsListener != null) {
						taskDetailsListener.onTaskInfroListener(v);
					}
				}
			});
		}

	}

	/**
	 * Measures the top block with no size limits and returns its natural height. This works before
	 * any layout pass, but the value ignores the real parent width.
	 */
	public int getViewMeasuredHeight() {

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		llTop.measure(w, h);
		return llTop.getMeasuredHeight();

	}

	/**
	 * Fills up to three tag labels from a comma-separated string. It then hides or narrows them so
	 * they fit in the row space left beside the publisher name and publish time.
	 */
	private void initLabels(String tags) {
		if (TextUtils.isEmpty(tags)) {//如果没有标签就把标签全部隐藏
			tvTaskLabelOne.setVisibility(GONE);
			tvTaskLabelTwo.setVisibility(GONE);
			tvTaskLabelThree.setVisibility(GONE);
		} else {
			// String.split drops trailing empty strings, so "a,b," gives two labels and ",,,"
			// gives an empty list, which takes the hide-all branch below.
			List<String> split = Arrays.asList(tags.split(","));
			if (CollectionUtils.isEmpty(split)) {
				tvTaskLabelOne.setVisibility(GONE);
				tvTaskLabelTwo.setVisibility(GONE);
				tvTaskLabelThree.setVisibility(GONE);
			} else {
				if (split.size() >= 3) {
					tvTaskLabelOne.setText(split.get(0));
					tvTaskLabelTwo.setText(split.get(1));
					tvTaskLabelThree.setText(split.get(2));
				} else if (split.size() >= 2) {
					tvTaskLabelOne.setText(split.get(0));
					tvTaskLabelTwo.setText(split.get(1));
					tvTaskLabelThree.setVisibility(GONE);
				} else {
					tvTaskLabelOne.setText(split.get(0));
					tvTaskLabelTwo.setVisibility(GONE);
					tvTaskLabelThree.setVisibility(GONE);
				}
				// An UNSPECIFIED spec makes each view report its full single-line text width.
				// Views that are GONE still measure, so each width is available.
				int wandh = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

				tvTaskPublisher.measure(wandh, wandh);
				tvTaskPublishTime.measure(wandh, wandh);
				tvTaskLabelOne.measure(wandh, wandh);
				tvTaskLabelTwo.measure(wandh, wandh);
				tvTaskLabelThree.measure(wandh, wandh);

				// Space left for labels in pixels after the publisher, the publish time and a
				// fixed 35 scaled dp allowance. See getLeftWith.
				float leftWith = getLeftWith(tvTaskPublisher.getMeasuredWidth() + tvTaskPublishTime.getMeasuredWidth());
				int labelOneWidth = tvTaskLabelOne.getMeasuredWidth();
				int labelTwoWidth = tvTaskLabelTwo.getMeasuredWidth();
				int labelThreeWidth = tvTaskLabelThree.getMeasuredWidth();
				int labelMagin = DisplayUtils2.scaleDp(10.0F);
				// labelMaginAll is the width the first two labels need with their margins.
				// labelOneMagin is the width of the first label with one margin.
				int labelMaginAll = labelOneWidth+labelTwoWidth + labelMagin*2;
				int labelOneMagin = labelOneWidth + labelMagin;
				if (split.size() >= 3) {
					tvTaskLabelOne.setVisibility(VISIBLE);
					tvTaskLabelTwo.setVisibility(VISIBLE);
					tvTaskLabelThree.setVisibility(VISIBLE);
					// For example, with leftWith 475, three 150-pixel labels and a 30-pixel
					// margin, all three need 540, which does not fit. The first two need 360,
					// leaving 115, which is more than 60, so the third label is narrowed to 115.
					if (leftWith > labelOneWidth +labelTwoWidth+labelThreeWidth +labelMagin*3) {
						tvTaskLabelOne.setVisibility(VISIBLE);
						tvTaskLabelTwo.setVisibility(VISIBLE);
						tvTaskLabelThree.setVisibility(VISIBLE);
					}else if(leftWith > labelMaginAll){
						if(leftWith-labelMaginAll > mareWidth){
							LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelThree.getLayoutParams();
							textParam.width = (int) (leftWith-labelMaginAll);
							tvTaskLabelThree.setLayoutParams(textParam);
						}else{
							tvTaskLabelThree.setVisibility(GONE);
						}
					} else {
						if (leftWith-labelOneMagin > mareWidth) {
							LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelTwo.getLayoutParams();
							textParam.width = (int) (leftWith-labelOneMagin);
							tvTaskLabelTwo.setLayoutParams(textParam);
							tvTaskLabelOne.setVisibility(VISIBLE);
							tvTaskLabelTwo.setVisibility(VISIBLE);
							tvTaskLabelThree.setVisibility(GONE);
						} else {
							LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelOne.getLayoutParams();
							// Last resort: only the first label stays visible, narrowed to
							// leftWith minus 20 pixels.
							textParam.width = (int) leftWith - 20;
							tvTaskLabelOne.setLayoutParams(textParam);
							tvTaskLabelOne.setVisibility(VISIBLE);
							tvTaskLabelTwo.setVisibility(GONE);
							tvTaskLabelThree.setVisibility(GONE);
						}
					}
				}else  if (split.size() >= 2){
					tvTaskLabelThree.setVisibility(GONE);
					if(leftWith > labelMaginAll){
						tvTaskLabelOne.setVisibility(VISIBLE);
						tvTaskLabelTwo.setVisibility(VISIBLE);
					}else{
						if(leftWith-labelOneMagin > mareWidth){
							LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelTwo.getLayoutParams();
							textParam.width = (int) (leftWith-labelOneMagin);
							tvTaskLabelTwo.setLayoutParams(textParam);
							tvTaskLabelOne.setVisibility(VISIBLE);
							tvTaskLabelTwo.setVisibility(VISIBLE);
						}else{
							LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelOne.getLayoutParams();
							textParam.width = (int) (leftWith) - 20;
							tvTaskLabelOne.setLayoutParams(textParam);
							tvTaskLabelOne.setVisibility(VISIBLE);
							tvTaskLabelTwo.setVisibility(GONE);
						}
					}

				} else {
					// With a single label, it is narrowed only when it and its margin would not
					// fit in leftWith. Otherwise it keeps its natural width.
					if (leftWith <= labelOneMagin) {
						LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) tvTaskLabelOne.getLayoutParams();
						textParam.width = (int) (leftWith) - 20;
						tvTaskLabelOne.setLayoutParams(textParam);
					}
					tvTaskLabelOne.setVisibility(VISIBLE);
				}
			}
		}
	}

	/**
	 * For example, on a 1080-pixel short side with a 300-pixel publisher, a 200-pixel time and 105
	 * pixels for the 35 scaled dp, this returns 1080 - 605 = 475.
	 */
	private float getLeftWith(int publisherLength) {
		int dis = DisplayUtils2.scaleDp(35.0F);
		int toatalLength = publisherLength+dis;
		return (DisplayUtils2.shortSide-toatalLength);
	}

	/**
	 * Shows at most the first three avatars, in list order. Slots beyond the list size are hidden.
	 * An empty list changes nothing, but initData never passes one.
	 */
	private void initNewsStudentImg(List<TaskInfoBean.NewestSudentImageListBean> newestSudentImageListBeans) {
		if (newestSudentImageListBeans.size() >= 3) {
			for (int index = 0; index < 3; index++) {
				imageViewList.get(index).setVisibility(VISIBLE);
				setBabyHead(imageViewList.get(index), ImageUrlUtils.resizeImageUrl(newestSudentImageListBeans.get(index).getBabyPic(), DeviceUtil.dp2px(mContext, 26.0F), DeviceUtil.dp2px(mContext, 26.0F)),newestSudentImageListBeans.get(index).getSex());
			}
		} else if (newestSudentImageListBeans.size() == 2) {
			ivAvatarThree.setVisibility(GONE);
			for (int index = 0; index < newestSudentImageListBeans.size(); index++) {
				imageViewList.get(index).setVisibility(VISIBLE);
				setBabyHead(imageViewList.get(index), ImageUrlUtils.resizeImageUrl(newestSudentImageListBeans.get(index).getBabyPic(), DeviceUtil.dp2px(mContext, 26.0F), DeviceUtil.dp2px(mContext, 26.0F)),newestSudentImageListBeans.get(index).getSex());
			}
		} else if (newestSudentImageListBeans.size() == 1) {
			ivAvatarOne.setVisibility(VISIBLE);
			ivAvatarTwo.setVisibility(GONE);
			ivAvatarThree.setVisibility(GONE);
			setBabyHead(ivAvatarOne, ImageUrlUtils.resizeImageUrl(newestSudentImageListBeans.get(0).getBabyPic(), DeviceUtil.dp2px(mContext, 26.0F), DeviceUtil.dp2px(mContext, 26.0F)),newestSudentImageListBeans.get(0).getSex());
		}
	}

	/**
	 * Any sex other than "male" in any letter case, null included, gets the girl placeholder. The
	 * URL is requested at a 26dp square.
	 */
	public void setBabyHead(ImageView imgv, String url, String babySex) {
		int resPicID=R.mipmap.ic_default_baby_girl;
		if("male".equalsIgnoreCase(babySex)){
			resPicID=R.mipmap.ic_default_baby_boy;
		}
		ImageLoader.loadBabyHead(new ValueHolder<>(mContext), imgv, ImageUrlUtils.resizeImageUrlWithMode(url, DeviceUtil.dp2px(mContext, 26.0F), DeviceUtil.dp2px(mContext, 26.0F)),resPicID);
	}

	public void setLabelClickListener(TaskDetailsListener labelClickListener) {
		this.taskDetailsListener = labelClickListener;
	}

	public void setOnTextLongClickListener(OnTextLongClickListener onTextLongClickListener) {
		this.onTextLongClickListener = onTextLongClickListener;
	}

	/**
	 * Measures the introduction as one line at 15sp, then picks by content type whether a side
	 * image is shown. That choice sets the threshold for the view-all link. Unlisted content types
	 * leave the side image and link as they were.
	 */
	private void setIntroRightImg(TaskInfoBean taskInfoBeans) {
		Paint paint = new Paint();
		paint.setTextSize(DeviceUtil.sp2px(mContext,15.0F));
		float textWidth = paint.measureText(taskInfoBeans.getIntroduction());
		TaskInfoHomeWorkContent taskInfoHomeWorkContent = taskInfoBeans.getContent();
		switch (taskInfoBeans.getContentType()) {
			case 28:
				hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
				break;
			case 29: // images
				if (taskInfoHomeWorkContent == null || CollectionUtils.isEmpty(taskInfoHomeWorkContent.getImages())) {
					hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
				} else {
					// Entries are checked in order. Each null or URL-less entry hides the side
					// image, and the first usable entry shows it and ends the loop, so a later
					// valid image overrides an earlier hide.
					for (int i = 0; i < taskInfoHomeWorkContent.getImages().size(); i++) {
						TaskInfoHomeWorkContent.TaskInfoPublishRecordImageBean taskInfoPublishRecordImageBean =taskInfoHomeWorkContent.getImages().get(i);
							if (taskInfoPublishRecordImageBean == null) {
								hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
							} else if (TextUtils.isEmpty(taskInfoPublishRecordImageBean.getImageUrl())){
								hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
							}else{
								showImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
								ImageLoader.loadIntroImage(new ValueHolder(mContext), imgTaskIntroRight, ImageUrlUtils.resizeImageUrl(taskInfoPublishRecordImageBean.getImageUrl(),imgTaskIntroRightWidth,imgTaskIntroRightHeight), R.drawable.icon_default_bg);
								videoStatusBtn.setVisibility(View.GONE);
								break;
							}
					}
				}
				break;
			case 30: // audio
				showImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
				imgTaskIntroRight.setImageResource(R.drawable.audio_task_info);
				videoStatusBtn.setVisibility(View.GONE);
				break;
			case 31: // video
				if (taskInfoHomeWorkContent == null || CollectionUtils.isEmpty(taskInfoHomeWorkContent.getVideos())) {
					hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
				} else {
					// Only the first video is checked. If it is null or has no URL, the side image
					// is hidden even if later videos exist.
					TaskInfoHomeWorkContent.TaskInfoPublishRecordVideoBean taskInfoPublishRecordVideoBean = taskInfoHomeWorkContent.getVideos().get(0);
					if (taskInfoPublishRecordVideoBean == null) {
						hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
					} else if (TextUtils.isEmpty(taskInfoPublishRecordVideoBean.getVideoUrl())){
						hideImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());
					}else{
						showImgTaskIntroRight(textWidth,taskInfoBeans.getIntroduction());		
						int iconWidth = 0;
						int iconHeight = 0;
						String url = ImageUrlUtils.appendThumbnailParams(taskInfoBeans.getContent().getVideos().get(0).getVideoUrl(),iconWidth,iconHeight);
						ImageLoader.loadImage(new ValueHolder(mContext), imgTaskIntroRight, url, R.drawable.icon_default_bg);
						videoStatusBtn.setVisibility(View.VISIBLE);
				}
				}
				break;
			default:
				break;
		}

	}

	private void hideImgTaskIntroRight(float textWidth,String introduction) {
		imgTaskIntroRight.setVisibility(View.GONE);
		videoStatusBtn.setVisibility(View.GONE);
		tvTaskIntro.setText(introduction);
		// The text counts as longer than three lines when its single-line width exceeds three
		// times the available width. Only then is the view-all link shown.
		if(textWidth>(3*getIntroductionWidth(false))){
			tvViewAll.setVisibility(View.VISIBLE);
		}else{
			tvViewAll.setVisibility(View.GONE);
		}
	}

	private void showImgTaskIntroRight(float textWidth,String introduction) {
		imgTaskIntroRight.setVisibility(View.VISIBLE);
		tvTaskIntro.setText(introduction);
		if(textWidth>(3*getIntroductionWidth(true))){
			tvViewAll.setVisibility(View.VISIBLE);
		}else{
			tvViewAll.setVisibility(View.GONE);
		}
	}

	/**
	 * For example, on a 1080-pixel short side at 3x density, 45dp is 135 and 127dp is 381. That
	 * leaves 564 pixels with a side image and 945 without, so the view-all thresholds are 1692 and
	 * 2835.
	 */
	private float getIntroductionWidth(boolean hasRightImg){
		int dis1 = DisplayUtils2.dpToPx(45.0F);
		int dis2 = DisplayUtils2.dpToPx(127.0F);
		if(!hasRightImg){
			dis2 = 0;
		}
		return (DisplayUtils2.shortSide-dis1-dis2);
	}

}
