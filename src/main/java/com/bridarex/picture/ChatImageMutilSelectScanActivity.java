/*
 * Pages full screen through the application-wide image list, showing every image (flag 0) or only
 * checked ones (flag 1), and lets the user check or uncheck the image shown. Checks flip the flag
 * on the ImageEntity held in that list. The screen keeps its own count and byte total, and caps
 * checks at 9 minus "other_count". Every exit (back button, left button, confirm,
 * customFinishActivity) broadcasts the byte total and original flag to the grid screen's receiver
 * and clears the pick flag.
 */
package com.bridarex.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ImageEntity;
import com.elraro.util.KBBApplication;
import com.ui.adapter.PreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatImageMutilSelectScanActivity extends BaseActivity implements View.OnClickListener {
	TextView titleText;
	ViewPager pager;
	int pictureIndex = 0;
	private TextView confirmText;
	private ArrayList<String> paths;
	@SuppressLint("UseSparseArrays")
	HashMap<Integer,Integer> positionMap = new HashMap<Integer,Integer>();
	/**
	 * Counts checked images across the whole list, even when only checked images are paged.
	 */
	private int checkedCount = 0;
	private int otherCount = 0;
	private boolean originalChecked;
	private Drawable selectedIcon;
	private Drawable unselectedIcon;
	private TextView originalText;
	private ArrayList<String> haveChecked;
	/**
	 * Rebuilt from file lengths on entry instead of taken from the intent.
	 */
	private long selectedSize = 0;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_chat_image_multi_select_scan);
		titleText = (TextView) findViewById(R.id.title_txt);
		otherCount = getIntent().getIntExtra("other_count", 0);
		haveChecked = getIntent().getStringArrayListExtra("have_checked");
		pictureIndex = getIntent().getIntExtra("picture_index", 0);
		originalChecked = getIntent().getBooleanExtra("yuantu", false);

		// 是否为预览的逻辑
		int pictureFlag = getIntent().getIntExtra("picture_flag", 0);

		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.checkbox).setOnClickListener(this);
		confirmText = (TextView) findViewById(R.id.btn_apply);
		confirmText.setOnClickListener(this);

		unselectedIcon = getResources().getDrawable(R.drawable.pic_check_nor);
		selectedIcon = getResources().getDrawable(R.drawable.pic_check_sel);
		unselectedIcon.setBounds(0, 0, unselectedIcon.getIntrinsicWidth(), unselectedIcon.getIntrinsicHeight());
		selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(), selectedIcon.getIntrinsicHeight());
		originalText = (TextView) findViewById(R.id.txt_original);
		originalText.setCompoundDrawables(originalChecked?selectedIcon:unselectedIcon, null, null,  null);
		originalText.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.viewpager);

		paths = new ArrayList<String>();
		int backindex = 0 ;//无预览下的索引
		for (int i = 0; i < KBBApplication.getInstance().getImageList().size(); i++) {
			ImageEntity entity = KBBApplication.getInstance().getImageList().get(i);
			if(pictureFlag == 0) {//无预览
				paths.add(entity.getPath());
				//对应索引
				positionMap.put(backindex, i);
				backindex++;
			} else {//预览时只显示已选中的图片
				if(entity.isChecked()){
					paths.add(entity.getPath());
					positionMap.put(backindex, i);
					backindex++;
				}
			}
			if(entity.isChecked()) {
				checkedCount++;
				updateSelectedSize(entity.getPath(), true);
			}
		}

		updateOriginalView();

		PreviewPagerAdapter pagerAdatper = new PreviewPagerAdapter(this, paths, SCREEN_WIDTH);
		pagerAdatper.setMode(1);
		pager.setAdapter(pagerAdatper);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pager.setCurrentItem(pictureIndex);
		// For example, opening at index 0 with 4 pages shows "1/4".
		titleText.setText((pictureIndex + 1) + "/" + pager.getAdapter().getCount());

		/***
		 * 设置底部选择框的状态
		 * */
		Integer integer  = positionMap.get(pictureIndex);

		ImageView popImageView = (ImageView) findViewById(R.id.checkbox);

		// The bounds check covers a page with no mapping, such as a start index past the checked
		// pages in flag 1. That page shows the unchecked icon.
		if (integer != null && integer >= 0 && integer < KBBApplication.getInstance().getImageList().size()) {
			ImageEntity entity = KBBApplication.getInstance().getImageList().get(integer);
			if (entity.isChecked()) {
				popImageView.setImageResource(2130838037);
			} else {
				popImageView.setImageResource(2130838054);
			}
		} else {
			popImageView.setImageResource(2130838054);
		}
		//初始化confirmButton

		if(checkedCount > 0){
			confirmText.setEnabled(true);
			String content = getString(R.string.selected);
			confirmText.setText(content.replace("%d", checkedCount+"/"+9));
		}else{
			confirmText.setEnabled(false);
			String content = getString(R.string.selected);
			confirmText.setText(content.substring(0, 2));
		}

	}

	@Override
	protected void initAfterLogin() {

	}

	/**
	 * With nothing checked, the original flag is forced off and the toggle disabled. Otherwise the
	 * size is shown as on the grid screen, and a zero total shows the plain label.
	 */
	private void updateOriginalView(){
		if(checkedCount < 1){
			originalChecked = false;
			originalText.setText(R.string.choose_originalImage);
			originalText.setCompoundDrawables(unselectedIcon, null, null,  null);
			originalText.setEnabled(false);
		}else{
			if(!originalChecked){
				originalText.setEnabled(true);
				originalText.setCompoundDrawables(unselectedIcon, null, null,  null);
				originalText.setText(R.string.choose_originalImage);
			}else{
				originalText.setCompoundDrawables(selectedIcon, null, null,  null);
				originalText.setEnabled(true);
				if(selectedSize <= 0){
					originalText.setText(R.string.choose_originalImage);
				}else if(selectedSize > 1024*1024)
					originalText.setText(getString(R.string.choose_originalImage)+"(" + String.format("%.2fMB", selectedSize/(1024*1024.0)) + ")");
				else
					originalText.setText(getString(R.string.choose_originalImage)+"(" + String.format("%.2fKB", selectedSize/1024.0) + ")");
			}

		}
	}

	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
			case R.id.left_btn:
				back();
				break;
			case R.id.txt_original:
				originalChecked = !originalChecked?true:false;
				// Turning original on with nothing checked checks the current image instead.
				// toggleCurrentItem then refreshes the original view itself.
				if(originalChecked && checkedCount < 1){//选中后发现图片未选中则直接选中改图片
					toggleCurrentItem();
				}else{
					updateOriginalView();
				}
				break;
			case R.id.checkbox:
				toggleCurrentItem();
				break;
			case R.id.btn_apply:
				// The action string matches the grid screen's IntentFilter, so the broadcast
				// reaches its receiver.
				Intent intent = new Intent("activity.ChatImageMutilSelectScanActivity");
				intent.putExtra("picSize", selectedSize);
				intent.putExtra("yuantu", originalChecked);
				sendBroadcast(intent);
				KBBApplication.getInstance().setImagePickFlag(false);
				finish();
				break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void userTickoff() {

	}

	/**
	 * Adds or subtracts the file's current length. A missing file has length 0 and changes
	 * nothing.
	 */
	public void updateSelectedSize(String imagePath, boolean isSelected) {
		try{
			File f = new File(imagePath);
			if(isSelected)
				selectedSize += f.length();
			else
				selectedSize -= f.length();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Broadcasts before finishing so the grid screen picks up the latest total and flag.
	 */
	private void back(){
		Intent intent = new Intent("activity.ChatImageMutilSelectScanActivity");
		intent.putExtra("picSize", selectedSize);
		intent.putExtra("yuantu", originalChecked);
		sendBroadcast(intent);
		KBBApplication.getInstance().setImagePickFlag(false);
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		back();
	}

	/**
	 * Maps the current page to its list entity and flips its checked flag, keeping count, byte
	 * total and icons in step.
	 */
	private void toggleCurrentItem(){
		if(pager != null){
			ImageView  popImageView = (ImageView) findViewById(R.id.checkbox);
			Integer integer  = positionMap.get(pager.getCurrentItem());
			if (integer != null && integer >= 0 && integer < KBBApplication.getInstance().getImageList().size()) {
				ImageEntity entity = KBBApplication.getInstance().getImageList().get(integer);
				// A check is refused only when the image is unchecked and the count has reached 9
				// minus otherCount. For example, with otherCount 2 and 7 checked, an eighth is
				// refused.
				if (!entity.isChecked() && (entity.isChecked() || checkedCount >= 9 - otherCount)) {
					Toast.makeText(ChatImageMutilSelectScanActivity.this, R.string.selected_too_many, Toast.LENGTH_SHORT).show();
				} else {
					entity.setChecked(!entity.isChecked());
					if (entity.isChecked()) {
						popImageView.setImageResource(2130838037);
						checkedCount++;
						updateSelectedSize(entity.getPath(), true);
						updateOriginalView();
					} else {
						popImageView.setImageResource(2130838054);
						checkedCount--;
						updateSelectedSize(entity.getPath(), false);
						updateOriginalView();
					}
				}
			}
			// The confirm label is refreshed even when the page had no mapped entity.
			if(checkedCount > 0){
				confirmText.setEnabled(true);
				String content = getString(R.string.selected);
				confirmText.setText(content.replace("%d", checkedCount+"/"+9));
			}else{
				confirmText.setEnabled(false);
				String content = getString(R.string.selected);
				confirmText.setText(content.substring(0, 2));
			}
		}

	}
}
