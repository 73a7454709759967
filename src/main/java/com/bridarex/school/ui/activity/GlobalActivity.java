/*
 * Shows a floating action menu with four publishing options (photo, short video, text, height and
 * weight) that opens by itself, and starts the matching publishing screen when an icon is tapped.
 * Closing normally goes through the overridden finish(), which only starts a 250 ms fade of the
 * background; the real finish runs when the fade ends. Collapsing the menu closes the screen
 * unless the photo path was chosen, so that path stays alive to receive the image picker result
 * and forward the selected images. A close_globalactivity message from elsewhere also closes it.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;

import com.common.imagepicker.ImagePicker;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.mediarecord.RecorderActivity;
import com.calvorix.message.HandlerAdapter;
import com.calvorix.message.HandlerFactory;
import com.calvorix.photo.loader.GlideImageLoader;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.XHandler;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.calvorix.view.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.calvorix.view.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelGridList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalActivity extends BaseActivity implements
		RapidFloatingActionContentLabelGridList.OnRapidFloatingActionContentLabelListListener,
		ImagePicker.CameraClickListener {
	@Bind(R.id.view_background)
	View mViewBackground;
	@Bind(R.id.rapidfloatingactionbutton)
	RapidFloatingActionButton mRapidfloatingactionbutton;
	@Bind(R.id.rapidflatingactionlayout)
	RapidFloatingActionLayout mRapidFloatingActionLayout;

	private boolean isPic;

	private RapidFloatingActionHelper rfabHelper;
	private ImagePicker imagePicker;
	/**
	 * Read from the jifenTask intent extra; when true, buildClassName reports the name built with
	 * the parameter "1".
	 */
	private boolean isJifenTask;

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用制定动画时,需要重写此方法,以去掉动画效果
		this.overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		setStateBarColor(R.color.white);
		mTitleHeaderBar.setVisibility(View.GONE);
		setContentView(R.layout.activity_global);
		// The menu setup touches the bound layout and button, so it must follow setContentView.
		initFloatingButton();
		initHandlerMessage();
		// Fades the background in from transparent to opaque over 250 ms as the menu appears.
		applyBackgroundAnim(true);
		isJifenTask = getIntent().getBooleanExtra("jifenTask",false);
	}

	@Override
	public String buildClassName() {
		return isJifenTask?getClassNameWithParam("1"):super.buildClassName();
	}

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}

	private void initHandlerMessage(){
		// Any sender of close_globalactivity closes this screen through the overridden finish(),
		// so it fades out; the handler is tagged with this activity's toString().
		HandlerFactory.getInstance().regist("close_globalactivity", new HandlerAdapter(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
				GlobalActivity.this.finish();
			}
		});
	}

	/**
	 * The switch in onRFACItemIconClick maps positions 0 to 3 to the photo, video, text and
	 * height-weight actions, the same order the items are added here, so reordering this list
	 * means changing that switch too.
	 */
	private void initFloatingButton() {
		RapidFloatingActionContentLabelGridList rfaContent = new RapidFloatingActionContentLabelGridList(this);
		rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
		List<RFACLabelItem> items = new ArrayList<>();
		items.add(new RFACLabelItem<Integer>().setLabel("照片").setResId(R.drawable.select_publish_pic)
				.setIconNormalColor(getResources().getColor(R.color.round_bg))
				.setIconPressedColor(getResources().getColor(R.color.round_bg))
				.setLabelColor(getResources().getColor(R.color.font_3)).setLabelTextBold(false)
				.setLabelSizeSp(16).setWrapper(4)
				.setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.transparent)));
		items.add(new RFACLabelItem<Integer>().setLabel("小视频").setResId(R.drawable.slect_publish_video)
				.setIconNormalColor(getResources().getColor(R.color.round_bg))
				.setIconPressedColor(getResources().getColor(R.color.round_bg))
				.setLabelColor(getResources().getColor(R.color.font_3))
				.setLabelSizeSp(16).setLabelTextBold(false)
				.setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.transparent))
				.setWrapper(2));
		items.add(new RFACLabelItem<Integer>().setLabel("文字").setResId(R.drawable.select_publish_text)
				.setIconNormalColor(getResources().getColor(R.color.round_bg))
				.setIconPressedColor(getResources().getColor(R.color.round_bg))
				.setLabelColor(getResources().getColor(R.color.font_3)).setLabelSizeSp(16)
				.setLabelTextBold(false)
				.setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.transparent))
				.setWrapper(1));
		items.add(new RFACLabelItem<Integer>()
				.setResId(R.drawable.select_publish_phy)
				.setIconNormalColor(getResources().getColor(R.color.round_bg))
				.setIconPressedColor(getResources().getColor(R.color.round_bg))
				.setLabelColor(getResources().getColor(R.color.font_3))
				.setLabel("身高体重").setLabelSizeSp(16).setLabelTextBold(false).setWrapper(0)
				.setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.transparent)));

		rfaContent.setItems(items);

		rfabHelper = new RapidFloatingActionHelper(this, mRapidFloatingActionLayout, mRapidfloatingactionbutton,
				rfaContent)
				.build();

		XHandler mXHandler = new XHandler(this);
		// Expands the menu 100 ms after setup, so the screen opens with the options already
		// showing.
		mXHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRapidFloatingActionLayout.expandContent();
			}
		}, 100);
		mRapidFloatingActionLayout.setOnStateListener(new RapidFloatingActionLayout.OnStateListener() {
			@Override
			public void onState(boolean open) {
				// Video, text and height-weight start their screens and then collapse the menu,
				// which lands here and fades this screen out; photo sets isPic first, so this
				// screen stays to get the picker result.
				if (!open&&!isPic) {
					finish();
				}
			}
		});

		// Resizes the center icon to wrap its content; the same params object is set back so the
		// change applies.
		ViewGroup.LayoutParams lp = mRapidfloatingactionbutton.getCenterDrawableIv().getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		mRapidfloatingactionbutton.getCenterDrawableIv().setLayoutParams(lp);
	}

	/**
	 * Label taps are ignored; only icon taps trigger a publish action.
	 */
	@Override
	public void onRFACItemLabelClick(int position, RFACLabelItem item) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one publishPicAndChar uses to start the image grid.
		if (requestCode == 0) {
			// On result code 1004 the picked images, read from ImagePicker.getInstance() rather
			// than from data, go to the publish screen with publishtype 0; data must be non-null
			// here for the isOrigin extra.
			if (resultCode == 1004) {
				ActMSG.where(GlobalActivity.this, PublishLifeRecordActivtiy.class)
						.put("isOrigin", data.getBooleanExtra("isOrigin", false))
						.put("publishtype",0)
						.put("extra_result_items", ImagePicker.getInstance().getSelectedImages())
						.start();
				// super.finish() skips the fade in the overridden finish() and closes at once; any
				// result code other than 1004 or RESULT_CANCELED leaves this screen open with its
				// menu collapsed.
				super.finish();
			} else if (resultCode == RESULT_CANCELED) {
				super.finish();
			}
		}
	}

	@Override
	public void onRFACItemIconClick(int position, RFACLabelItem item) {
		// Each option reports its own statistics event, starts its screen, then collapses the
		// menu, which reaches the state listener. Case 4 repeats the photo action without an
		// event.
		switch (position) {
			case 0:
				ZTHStatistics.onEvent("02_01_40_intoAddMarkingByAlbums");
				publishPicAndChar();
				mRapidFloatingActionLayout.collapseContent();
				break;
			case 1:
				ZTHStatistics.onEvent("02_01_41_intoAddMarkingByVideo");
				publishVideo();
				mRapidFloatingActionLayout.collapseContent();
				break;
			case 2:
				ZTHStatistics.onEvent("02_01_43_intoAddMarkingByWords");
				publishChar();
				mRapidFloatingActionLayout.collapseContent();
				break;
			case 3:
				ZTHStatistics.onEvent("02_01_44_intoAddMarkingByHeightWeight");
				publishPhyWeight();
				mRapidFloatingActionLayout.collapseContent();
				break;
			case 4:
				publishPicAndChar();
				mRapidFloatingActionLayout.collapseContent();
				break;
			default:
				break;

		}
	}

	public void publishVideo() {
		ActMSG.where(GlobalActivity.this, RecorderActivity.class).start();
	}

	public void publishChar() {
		ActMSG.where(GlobalActivity.this, PublishLifeRecordActivtiy.class)
				.put("publishtype", 1)
				.start();
	}

	public void publishPhyWeight() {
		ActMSG.where(GlobalActivity.this, PublishHeightRecordActivity.class).start();
	}

	public void publishPhyTemp() {
	}

	public void publishPicAndChar() {
		// Must be set before the menu collapses, or the state listener would finish this screen
		// while the picker is still open.
		isPic = true;
		// Configures the instance shared through getInstance(): camera shown, no cropping, up to
		// 50 selections. The camera listener set here is cleared in onDestroy.
		imagePicker = ImagePicker.getInstance();
		imagePicker.setCameraClickListener(this);
		imagePicker.setImageLoader(new GlideImageLoader(null)); // 设置图片加载器
		imagePicker.setShowCamera(true); // 显示拍照按钮
		imagePicker.setCrop(false); // 不裁剪
		imagePicker.setSelectLimit(50); // 选中数量限制
		imagePicker.setOutPutX(1000); // 裁剪保存宽度
		imagePicker.setOutPutY(1000); // 裁剪保存高度
		imagePicker.setTakePictureMultiple(true);
		// Request code 0 must match the check in onActivityResult.
		ActMSG.where(GlobalActivity.this, ImageGridActivity.class).startForResult(0);
	}

	@Override
	public void onCameraClick() {

	}

	/**
	 * open true fades alpha from 0 to 1 and false from 1 to 0, each over 250 ms. Only the closing
	 * fade ends the activity, by hiding the background and finishing once the animation ends.
	 */
	private void applyBackgroundAnim(boolean open) {
		float alphaFrom = open ? 0f : 1f;
		float alphaTo = open ? 1f : 0f;
		AlphaAnimation mAlphaAnima = new AlphaAnimation(alphaFrom, alphaTo);
		mAlphaAnima.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!open) {
					if (mViewBackground != null) {
						mViewBackground.setVisibility(View.GONE);
					}
					// Calls the superclass directly because this class's finish() would only start
					// another fade instead of closing.
					GlobalActivity.super.finish();
					// 该函数只能销毁当前页面，并且会自动触发onDestroy函数
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mAlphaAnima.setDuration(250);
		try {
			mViewBackground.clearAnimation();
			mViewBackground.startAnimation(mAlphaAnima);
		} catch (Exception e) {
			// Exceptions from starting the animation are printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// 调用制定动画时,需要重写此方法,以去掉动画效果
		this.overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	public void finish() {
		applyBackgroundAnim(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// imagePicker is still null if the photo option was never chosen; otherwise the listener
		// is cleared so the picker no longer refers to this destroyed activity.
		if (imagePicker != null) {
			imagePicker.setCameraClickListener(null);
		}
	}
}
