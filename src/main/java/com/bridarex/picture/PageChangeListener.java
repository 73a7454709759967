/*
 * Updates the scan screen's page counter and tick icon when a page is selected. The pager position
 * goes through the activity's positionMap to an index in the application's shared image list, and
 * that entity's checked flag picks the icon.
 */
package com.bridarex.picture;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bridarex.R;
import com.elraro.entity.ImageEntity;
import com.elraro.util.KBBApplication;

/**
 * Keeps ChatImageMutilSelectScanActivity's page counter ("2/4") and tick box on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final ChatImageMutilSelectScanActivity activity;

	PageChangeListener(ChatImageMutilSelectScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pictureIndex = position;
		// Positions start at 0, so the first of 4 pages shows 1/4.
		activity.titleText.setText((position + 1) + "/" + activity.pager.getAdapter().getCount());
		ImageView checkbox = (ImageView) activity.findViewById(R.id.checkbox);
		Integer index = activity.positionMap.get(position);
		// A missing map entry or an index outside the shared list falls back to the unticked icon
		// instead of throwing.
		if (index != null && index >= 0 && index < KBBApplication.getInstance().getImageList().size()) {
			ImageEntity entity = KBBApplication.getInstance().getImageList().get(index);
			checkbox.setImageResource(entity.isChecked() ? R.drawable.icon_selected : R.drawable.icon_unselected);
		} else {
			checkbox.setImageResource(R.drawable.icon_unselected);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
