/*
 * Hosts SendLocalImageFragment in the image grid and receives its selection callbacks. Selections
 * are tracked in two parallel lists, paths and Image objects, with each path added once and
 * removed on unselect. On finish it returns the fragment's own path list and its boolean flag with
 * RESULT_OK.
 */
package com.elraro.imageselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.elraro.customcamera.R;
import com.elraro.imageselect.model.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用来选择图片主界面
 * 
 */
public class SendLocalImageActivity extends FragmentActivity implements View.OnClickListener, SendLocalImageFragment.Callback {

	/**
	 * Result list
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private List<Image> resultImgList = new ArrayList<Image>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_image_main_activity);

		// Default Result
		final Bundle args = new Bundle();
		// The fragment starts from these lists, which are empty on creation.
		args.putStringArrayList("default_result", resultList);
		args.putSerializable("default_result_image", (Serializable) resultImgList);

		Fragment instantiate = Fragment.instantiate(this, SendLocalImageFragment.class.getName(), args);
		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.image_grid, instantiate).commitAllowingStateLoss();
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onImageSelected(Image image) {
		// The path check stops a repeated callback from adding the same image twice.
		if (!resultList.contains(image.path)) {
			resultImgList.add(image);// 用来存放选择之后的图片
			resultList.add(image.path);
		}
	}

	@Override
	public void onImageUnselected(Image image) {
		if (resultList.contains(image.path)) {
			resultImgList.remove(image);
			resultList.remove(image.path);
		}
	}

	@Override
	public void onFinishImageSelect(ArrayList<String> imgSelectPathsList, boolean selectYuanTu) {
		Log.d("444", "onFinishImageSelect");
		Intent data = new Intent();
		// The result uses the list passed in by the fragment, not resultList.
		data.putExtra("return_select_image_path", imgSelectPathsList);
		data.putExtra("return_select_yuan_tu", selectYuanTu);
		setResult(RESULT_OK, data);
		finish();
	}

}
