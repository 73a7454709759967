/*
 * Shows the images held by PreviewDataHolder in a swipeable pager and lets the user toggle
 * selection of the image on screen. The selected paths and Image objects arrive in the launching
 * intent and are changed in place as the user toggles. They are handed back in a result intent,
 * code 100 on back and 101 on send. The select icon and the "n/total" title are refreshed from
 * onPageScrolled, and the send label after every toggle.
 */
package com.elraro.imageselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.customcamera.R;
import com.elraro.imageselect.adapter.ImagePreviewPageAdapter;
import com.elraro.imageselect.model.Image;
import com.elraro.imageselect.model.PreviewDataHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewLocalImageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Intent extra keys; the path-list and image-list keys are used both for the incoming data and
	 * for the returned result.
	 */
	public static final String IMAGE_SELECT_LIST_PATH = "image_select_list_path";
	public static final String IMAGE_INDEX = "image_index";
	public static final String IMAGE_SELECT_LIST = "image_select_list";
	/** 是否选择原图 */
	public final static String IMAGE_SELECT_YUANTU = "image_select_yuantu";

	private ArrayList<String> mImageSelectListPath;// 用来存储相关信息
	private List<Image> mImageSelectList;
	private List<Image> mFolderSelectList;// 这个才是拿到了该文件夹所有数据的
	private int mImageIndex;// 在选择界面点击第几个
	private boolean mSelectYuantu;
	private ViewPager mViewPager;
	private ImagePreviewPageAdapter mAdapter;
	private ImageView mIvSelect;
	private TextView mTvTitle;
	private TextView mBtnSend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_image_preview_activity);
		initView();
		initData();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mBtnSend = (Button) findViewById(R.id.btn_preview_send);
		mTvTitle = (TextView) findViewById(R.id.topbarTv);
		mIvSelect = (ImageView) findViewById(R.id.iv_select);
		mBtnSend.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mIvSelect.setOnClickListener(this);
	}

	private void initData() {
		mImageSelectListPath = getIntent().getStringArrayListExtra(IMAGE_SELECT_LIST_PATH);// 选中的相关的数据
		mImageIndex = getIntent().getIntExtra(IMAGE_INDEX, 0);
		// Pages come from the shared holder, not the intent, so pager positions index straight
		// into this list.
		mFolderSelectList = PreviewDataHolder.getInstance().getImages();
		mImageSelectList = (List<Image>) getIntent().getSerializableExtra(IMAGE_SELECT_LIST);
		mSelectYuantu = getIntent().getBooleanExtra(IMAGE_SELECT_YUANTU, false);
		mAdapter = new ImagePreviewPageAdapter(this, mFolderSelectList);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
		// Opens on the tapped image; for example, index 3 shows the fourth page.
		mViewPager.setCurrentItem(mImageIndex);
		upDateSendText(mImageSelectListPath);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_select) {
			onClickBtnSelect();
		} else if (id == R.id.iv_back) {
			back();
		} else if (id == R.id.btn_preview_send) {
			Image image = mFolderSelectList.get(mViewPager.getCurrentItem());
			// 当前件选择的为0时也要把它加上
			if (mImageSelectList != null && mImageSelectList.size() == 0) {
				// Sending with an empty selection returns just the image on screen, so the caller
				// always gets at least one path.
				mImageSelectList.add(image);
				mImageSelectListPath.add(image.path);
			}
			Intent data = new Intent();
			data.putExtra(IMAGE_SELECT_LIST_PATH, mImageSelectListPath);
			data.putExtra(IMAGE_SELECT_LIST, (Serializable) mImageSelectList);
			// 101 marks a send, while back() uses 100, so the caller can tell the two apart.
			setResult(101, data);
			finish();
		}
	}

	private void onClickBtnSelect() {
		Image image = mFolderSelectList.get(mViewPager.getCurrentItem());
		// Selection is decided by path, and each toggle adds or removes the image in both lists so
		// they stay in step.
		if (mImageSelectListPath.contains(image.path)) {
			// 说明选中了，再次点击需要撤销
			mImageSelectList.remove(image);
			mImageSelectListPath.remove(image.path);
			upDateSendText(mImageSelectListPath);
			mIvSelect.setImageResource(R.drawable.ic_shop_default);
		} else {
			// 到的个数不能大于9
			if (9 == mImageSelectListPath.size()) {
				String amount_limit = getResources().getString(R.string.msg_amount_limit);
				Toast.makeText(PreviewLocalImageActivity.this, amount_limit, Toast.LENGTH_SHORT).show();
			} else {
				// 未选中,点击之后就要选中
				mImageSelectList.add(image);
				mImageSelectListPath.add(image.path);
				mIvSelect.setImageResource(R.drawable.ic_shop_selector);
				upDateSendText(mImageSelectListPath);
			}
		}
	}

	private void upDateSendText(ArrayList<String> list) {
		if (list.size() > 0) {
			// Three selected gives the send text followed by "(3)"; with none, no count is shown.
			mBtnSend.setText(getString(R.string.image_send_cnt) + "(" + list.size() + ")");
		} else {
			mBtnSend.setText(getString(R.string.image_send_cnt));
		}
	}

	private void back() {
		Intent data = new Intent();
		data.putExtra(IMAGE_SELECT_LIST_PATH, mImageSelectListPath);
		data.putExtra(IMAGE_SELECT_LIST, (Serializable) mImageSelectList);
		// Returns the lists as edited here, so toggles persist even when the user leaves without
		// sending.
		setResult(100, data);
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.d("444", "onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.d("444", "onPageScrolled");
		// Position is zero-based, so the title shows it plus one; position 4 of 10 images reads
		// "5/10".
		mTvTitle.setText(position + 1 + "/" + mFolderSelectList.size());
		// The icon is set from the selection on each scroll callback, so it matches whichever page
		// is shown.
		if (mImageSelectListPath.contains(mFolderSelectList.get(position).path)) {
			mIvSelect.setImageResource(R.drawable.ic_shop_selector);
		} else {
			mIvSelect.setImageResource(R.drawable.ic_shop_default);
		}

	}

	@Override
	public void onPageSelected(int position) {
		Log.d("444", "onPageSelected");
	}

	@Override
	public void onBackPressed() {
		// The system back key returns the same result as the back icon.
		back();
	}

}
