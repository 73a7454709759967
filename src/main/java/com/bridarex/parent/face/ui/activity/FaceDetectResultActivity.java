/*
 * Shows the images recognised as the current baby and lets the user tick them and sync the ticked
 * ones to the home feed through FaceResultPresenter. The list arrives in the "data" intent extra,
 * and initView calls size() on it, so the extra must be present. The ticked state lives on each
 * FaceResultImageBean and is shared by the adapter rows, the select-all box and sync2Home. For a
 * baby in school a reminder dialog may appear, at most once per 180-day window for each baby uid.
 * sync2Home opens a progress dialog that onCallSyncToHome closes when the presenter reports back.
 */
package com.bridarex.parent.face.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.face.bean.FaceResultImageBean;
import com.bridarex.parent.face.contract.FaceResultContract;
import com.bridarex.parent.face.presenter.FaceResultPresenter;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.face.ui.adapter.FaceDetectResultAdapter;
import com.bridarex.parent.face.ui.adapter.FaceResultImageViewHolder;
import com.bridarex.parent.face.ui.view.CommonOneBtnDialogHelper;
import com.bridarex.parent.face.util.FaceEngineUtil;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.ui.PreviewMoreImageActivity;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.Const;
import com.bridarex.utils.SpanHelper;
import com.bridarex.utils.SpanSegment;
import com.calvorix.dialog.FunDialog;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @说明 识别完结果界面
 * @ClassName FaceDetectResultActivity
 */
public class FaceDetectResultActivity extends BaseParentActivity<FaceResultPresenter> implements FaceResultContract.IView, BaseRecyclerAdapter.OnItemChildHolderClickListener<FaceResultImageBean, FaceResultImageViewHolder> {

	private static final String TAG = "FaceDetectResultActivity";

	/**
	 * Intent extra key: start writes the list under it, and getBundleExtras reads it back as a
	 * Serializable ArrayList.
	 */
	private static final String DATA = "data";
	private RecyclerView mRecyclerView;
	private CheckBox mCheckBoxAll;
	private TextView mTvCommit;

	private FaceDetectResultAdapter adapter;
	private ArrayList<FaceResultImageBean> imageList;

	public static void start(Activity context, ArrayList<FaceResultImageBean> list) {
		Intent intent = new Intent(context, FaceDetectResultActivity.class);
		intent.putExtra(DATA, list);
		context.startActivity(intent);
	}

	private FunDialog funDialog;

	/**
	 * Stays null when the list is empty, and is then passed as-is to the click statistics.
	 */
	@Nullable private String growthId;//获取图片的成长记录id

	@Override
	public boolean enabledDefaultBack() {
		return true;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		imageList = (ArrayList<FaceResultImageBean>) extras.getSerializable(DATA);
		if (!CollectionUtils.isEmpty(imageList)) {
			// Only the first image's content id is read, so all images in the list are treated as
			// one growth record.
			growthId = imageList.get(0).getContentId();
		}
	}

	@Override
	protected FaceResultPresenter initPresenter() {
		return new FaceResultPresenter();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_face_detect_result;
	}

	@Override
	public void initView(View rootView, @Nullable Bundle savedInstanceState) {
		PathManager.getInstance().updatePageInfo(getPathId(), "face_result", "", "", "4");
		// pvCount(1) here pairs with pvCount(0) in onDestroy, which sends the stay time.
		pvCount(1);
		setToolBarTitle(R.string.face_result_title);
		setToolBarBottomLineVisible(false);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		mCheckBoxAll = (CheckBox) rootView.findViewById(R.id.cb_all);
		mTvCommit = (TextView) rootView.findViewById(R.id.tv_commit);

		adapter = new FaceDetectResultAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManagerWrap(this));
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemChildHolderClickListener(this);
		mCheckBoxAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean isChecked = mCheckBoxAll.isChecked();
				checkAllImage(isChecked);
			}
		});
		mTvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sync2Home();
			}
		});

		// The header is only added when there are images, so the empty layout never shows the
		// count header.
		if (imageList.size() > 0) {
			initHeadView();
			adapter.setData(imageList);
		} else {
			showEmptyLayout();
		}
		// The in-school check runs once, when the view is built.
		if (isBabyInSchool()) {//在园宝宝弹出提示弹窗
			showTipDialogIfDue();
		}
	}

	private void initHeadView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_face_detetal_tips, null);
		TextView tv_title = (TextView) headerView.findViewById(R.id.tv_tips_title);
		TextView tv_reload = (TextView) headerView.findViewById(R.id.tv_reload);
		View mLlTips = headerView.findViewById(R.id.ll_tips);
		tv_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startReload();
				FaceStatistics.trackPhotoFaceCollectClick("face_result", "growth", growthId, "2");
			}
		});

		// The tips row with the reload link is shown only for babies whose status code is 1.
		if (!isBabyInSchool()) {
			mLlTips.setVisibility(View.GONE);
		} else {
			mLlTips.setVisibility(View.VISIBLE);
		}

		// With 5 images and a baby named N, the title reads "识别出5张N照片", with "5" in color_ff5e68
		// and the rest in color_1C1C1C.
		String face = "" + imageList.size();
		String babyName = "张" + getBabyName() + "照片";
		CharSequence sequence = SpanHelper.buildSpannable("识别出" + face + babyName, new SpanSegment("识别出", R.color.color_1C1C1C),
				new SpanSegment(face, R.color.color_ff5e68), new SpanSegment(babyName, R.color.color_1C1C1C));
		tv_title.setText(sequence);

		adapter.addHeaderView(headerView);
	}

	private String getBabyName() {
		return UserManager.getInstance().getCurrentBaby().getTruename();
	}

	private boolean isBabyInSchool() {
		return UserManager.getInstance().getBabyStatusCode() == 1;
	}

	/**
	 * 1000 * 60 * 60 * 24 * 180 = 15,552,000,000 ms; the 1000L makes the product long, so it
	 * cannot overflow int.
	 */
	public static long INTERVAL_TIME = 1000L * 60 * 60 * 24 * 180;//6月周期

	private void showTipDialogIfDue() {
		long mTipTime = getFaceTipsTime();
		// With no saved time, getFaceTipsTime returns 0L, so interval is the full current epoch
		// time and the dialog is due on the first visit.
		long interval = getCurrentTime() - mTipTime;

		// If the time was saved 100 days ago, interval is about 8,640,000,000, which is not above
		// 15,552,000,000, so nothing is shown.
		if (interval <= INTERVAL_TIME) { // 180天内不提示
			LogUtil.debug(TAG, "showTipDialogIfDue: 180天内");
			return;
		}
		if (FaceEngineUtil.isFaceFeatureAvailable()) {
			// The time is saved before the dialog shows, so the 180-day window starts now
			// whichever button is pressed.
			saveFaceTipsTime();
			initRemindDialog();
		} else {
			// When the feature is unavailable, no time is saved, so the check runs again on the
			// next visit.
			LogUtil.debug("devuser", "isSupport = " + FaceEngineUtil.isSdkSupported() + "  downloadSoFileState = " + FaceEngineUtil.isFaceSoDownloaded());
		}
	}

	private long getCurrentTime() {
		return Calendar.getInstance().getTimeInMillis();
	}

	private void initRemindDialog() {
		String text = getBabyName() + ResourceUtils.getString(R.string.dlg_face_content_text);
		FaceStatistics.trackFacePhotoBoxShow();
		CommonOneBtnDialogHelper.show(this, R.drawable.dialog_face_tips, ResourceUtils.getString(R.string.dlg_face_title_text), text, ResourceUtils.getString(R.string.dlg_face_left_text), new CommonOneBtnDialogHelper.OnClickListener() {
			@Override
			public void onClick(boolean right) {
				// The right button restarts face detection; the other button saves the current
				// time again.
				if (right) {
					startReload();
					FaceStatistics.trackPhotoFaceCollectClick("face_result", "growth", growthId, "6");
				} else {
					saveFaceTipsTime();
				}
			}
		});
	}

	private void saveFaceTipsTime() {
		// The key includes the baby uid, so each baby keeps its own reminder window.
		AppParams.getInstance().getParamsCache().saveValue(getBabyUid() + "_key_face_valid_time_tip", getCurrentTime());
	}

	private String getBabyUid() {
		return UserManager.getInstance().getCurrentBaby().getBabyuid();
	}

	private long getFaceTipsTime() {
		return AppParams.getInstance().getParamsCache().getValue(getBabyUid() + "_key_face_valid_time_tip", Long.class, 0L);
	}

	/**
	 * Needs the Const.MODEL_IMPRINT model permission. Only checked images are sent, and an empty selection
	 * stops with a toast.
	 */
	private void sync2Home() {
		// The permission check comes before any selection check, so without the model no images
		// are looked at.
		if (!ModelInfoManager.getInstance().hasModel(Const.MODEL_IMPRINT)) {
			ToastUtils.showGlobalToast("请开通发布印记权限!");
			return;
		}
		// An empty image list returns silently, with no toast.
		if (!CollectionUtils.isEmpty(imageList)) {
			// Capacity is sized for every image, but only ticked ones are copied, keeping just
			// URL, height and width.
			ArrayList<PublishRecordImageBean> data = new ArrayList<PublishRecordImageBean>(imageList.size());
			for (FaceResultImageBean bean : imageList) {
				if (bean.isChecked()) {
					PublishRecordImageBean barbean = new PublishRecordImageBean();
					barbean.setImageUrl(bean.getImageUrl());
					barbean.setHeight(bean.getHeight());
					barbean.setWidth(bean.getWidth());
					data.add(barbean);
				}
			}
			if (CollectionUtils.isEmpty(data)) {
				showToast("请选择要同步的照片!");
				return;
			}
			showProgressDialog("同步中..");
			// With 3 ticked images the message reads "老师上传了3张" plus the baby name and "在幼儿园的照片".
			String msg = "老师上传了" + data.size() + "张" + getBabyName() + "在幼儿园的照片";
			FaceStatistics.trackFaceSynchronizeHome();
			// The result comes back through onCallSyncToHome.
			getPresenter().loadSyncToHome(msg, data);
		}
	}

	private void checkAllImage(boolean checked) {
		if (!CollectionUtils.isEmpty(imageList)) {
			for (FaceResultImageBean imageItem : imageList) {
				imageItem.setChecked(checked);
			}
			// A full redraw is needed so every row's checkbox shows the new state.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemChildClick(FaceResultImageViewHolder holder, FaceResultImageBean faceImageBean, View view, int position) {
		switch (view.getId()) {
			case R.id.iv_face_image:
				startPreviewImage(position);
				break;
			case R.id.cb_face_single_image:
				checkImage(view, faceImageBean);
				break;
			default:
				break;
		}
	}

	/**
	 * The clicked checkbox has already toggled, so its new state is copied to the bean. Checking
	 * scans all images and sets select-all only if none are unticked. Unchecking clears select-all
	 * at once without a scan.
	 */
	private void checkImage(View view, FaceResultImageBean faceImageBean) {
		CheckBox checkBox = (CheckBox) view;
		boolean checked = checkBox.isChecked();
		faceImageBean.setChecked(checked);
		if (checked) {
			boolean isAll = true;
			for (FaceResultImageBean face : imageList) {
				if (!face.isChecked()) {
					isAll = false;
					break;
				}
			}
			mCheckBoxAll.setChecked(isAll);
		} else {
			mCheckBoxAll.setChecked(false);
		}
	}

	private void startPreviewImage(int position) {
		// Builds one preview bean per image in list order, so the clicked position indexes the
		// same image in the preview list.
		List<PreviewImageBean> previewImageBeans = new ArrayList<PreviewImageBean>();
		for (FaceResultImageBean imageItem : imageList) {
			PreviewImageBean previewImageBean = new PreviewImageBean();
			previewImageBean.setSrcImage(imageItem);
			previewImageBeans.add(previewImageBean);
		}
		PreviewMoreImageActivity.start(this, previewImageBeans, position, 7);
	}

	private void startReload() {
		FaceDetectionActivity.start(this);
	}

	@Override
	protected void onDestroy() {
		pvCount(0);
		super.onDestroy();
		if (funDialog != null) {
			funDialog = null;
		}
	}

	/**
	 * Type 1 marks entering the page and also sends the Umeng event, with time left at 0. Type 0
	 * marks leaving and sends the stay time.
	 */
	private void pvCount(int type)
	{
		float time = 0;

		if (type == 0)
		{
			time = getStayTime();
		}

		if (type == 1)
		{
			SBApplication.getInstance();
			UmengStats.onEventId(Core.getContext(), "pv_face_result");
		}

		FaceStatistics.trackFaceResultPv(type, time, getPathId());
	}

	@Override
	public void onCallSyncToHome(boolean result) {
		// The progress dialog from sync2Home is closed for both outcomes before the toast.
		hideProgressDialog();
		ToastUtils.showGlobalToast(result ? "同步家园成功!" : "同步家园失败!");
	}
}
