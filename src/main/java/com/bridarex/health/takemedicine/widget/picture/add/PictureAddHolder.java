/*
 * Draws one tile of the picture picker grid. The "add_pictrue" sentinel shows the add icon with
 * the close button hidden, and any other string is loaded as an image path with the close button
 * shown. Clicks on both views go to the adapter's child-click listener.
 */
package com.bridarex.health.takemedicine.widget.picture.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class PictureAddHolder extends BaseViewHolder<String> {

	@Bind(R.id.iv_picture)
	public ImageView ivPicture;

	@Bind(R.id.iv_close)
	public ImageView ivClose;

	public PictureAddHolder(ViewGroup parent) {
		super(parent, R.layout.item_addpic_view);
	}

	@Override
	public void updateView(String item, int position) {
		try {

	        // These are registered on every bind, so a recycled holder still reports taps on both
	        // views.
	        addOnClickListener(R.id.iv_picture);
	        addOnClickListener(R.id.iv_close);

			if("add_pictrue".equals(item)){
				ivPicture.setImageResource(R.drawable.addimg);
				ivClose.setVisibility(View.GONE);
			}else{
				ivPicture.setVisibility(View.VISIBLE);
				ivClose.setVisibility(View.VISIBLE);
				// def_image is the placeholder the loader is given while the path loads or if it
				// cannot be shown.
				ImageLoader.display(new ValueHolder(mContext), ivPicture, item, R.drawable.def_image);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}


}
