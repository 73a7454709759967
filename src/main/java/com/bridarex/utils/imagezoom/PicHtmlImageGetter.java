/*
 * Supplies images for HTML text shown in a TextView, scaled to the width the view can use.
 * getDrawable returns an empty ScaledBitmapDrawable at once and starts an ImageLoader request.
 * When the bitmap arrives, the callback scales it to maxWidth, stores it in the placeholder, sets
 * the placeholder's bounds and re-sets the TextView's text so the image span is laid out again at
 * its new size. ScaledBitmapDrawable draws the stored bitmap centred within maxWidth.
 */
package com.bridarex.utils.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class PicHtmlImageGetter  implements Html.ImageGetter {

	Context context;
	TextView textView;
	int maxWidth;

	public PicHtmlImageGetter(TextView t, Context context) {
		this.context = context;
		this.textView = t;
		maxWidth = context.getResources().getDisplayMetrics().widthPixels;
		int mleft = context.getResources().getDimensionPixelSize(R.dimen.dimen_15_dip);
		// maxWidth is the screen width minus the 15dip margin on each side; on a 1080 px screen
		// with 45 px margins it is 990.
		maxWidth = Math.abs(maxWidth - mleft * 2);
	}

	/**
	 * 加载图片并按最大宽度缩放
	 */
	@Override
	public Drawable getDrawable(String source) {

		final ScaledBitmapDrawable d = new ScaledBitmapDrawable();
		try {
			ImageLoader.load(new ValueHolder(context), source, R.drawable.default_image, new SimpleTarget(){

				@Override
				public void onResourceReady(Object resource, GlideAnimation transition) {
					// Glide 3 hands a GlideBitmapDrawable for a drawable load
					if (resource instanceof GlideBitmapDrawable) {
						resource = new BitmapDrawable(context.getResources(), ((GlideBitmapDrawable) resource).getBitmap());
					}
					scaleBitmap((BitmapDrawable)resource,transition);
				}
				public void scaleBitmap(BitmapDrawable resource, GlideAnimation<? super BitmapDrawable> glideAnimation){
					try {

						Bitmap bitmap = resource.getBitmap();
						// One factor taken from the width scales both axes, so the aspect ratio is
						// kept and small images are enlarged; a 495x300 image with maxWidth 990
						// becomes 990x600.
						float scale = maxWidth / (float) bitmap.getWidth();
						Matrix matrix = new Matrix();
						matrix.postScale(scale, scale);

						Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

						d.bitmap = dstbmp;

						d.setBounds(0, 0, dstbmp.getWidth(), dstbmp.getHeight());

						textView.invalidate();
						// Setting the text again makes the layout read the drawable's new bounds;
						// invalidate alone would only redraw at the old size.
						textView.setText(textView.getText());

					}catch (Exception e){
					}

				}
			});
		}catch (Exception e){

		}catch (Throwable e){

		}

		// The placeholder has zero-size bounds until the load completes, so it takes no space in
		// the first layout.
		return d;
	}

	public class ScaledBitmapDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			try {
				if (bitmap != null) {
					// Since scaled bitmaps are about maxWidth wide, left is normally 0, for
					// example 990 minus 990, halved.
					int left = (maxWidth - bitmap.getWidth()) / 2;
					canvas.drawBitmap(bitmap, left, 0, getPaint());
				}
			}catch (Exception e){

			}

		}

	}

}
