/*
 * Displays one chat message as either a sticker or text with inline emoji images, inside a
 * RelativeLayout inflated from a left- or right-side layout. The side is fixed at construction:
 * the attribute-reading constructor sets isLeftView before initView picks the layout, and the
 * child views are looked up once after inflation. Callers switch modes with showFaceMessage or
 * loadDefaultFaceView for stickers and showMixedMessage or loadDefaultTextView for text. The face
 * methods toggle between the image and animated views, while text mode hides both of them.
 */
package com.ixdetec.bqmmsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.bitmap.BitmapCreate;
import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.baseframe.utils.StringUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.d.b_2;
import com.bumptech.glide.Glide;

import java.util.List;

public class BQMMMessageView extends RelativeLayout {
	private TextView textView;
	private ImageView imageView;
	private GifMovieView gifMovieView;
	private int emojiSize;
	Context context;
	/**
	 * Stays false when the view is built with the context-only constructor, which therefore always
	 * selects the right-side layout.
	 */
	private volatile boolean isLeftView = false;
	
	public BQMMMessageView(Context context) {
		super(context);
		initView(context);
	}
	
	public BQMMMessageView(Context context, AttributeSet attrs){
		super(context,attrs);
		// Must run before initView, because the layout that gets inflated depends on isLeftView.
		readAttributes(context, attrs);
		initView(context);
	}
	
	private void readAttributes(Context context,AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,b_2.b(context, "styleable", "BQMMMessageView"));
		isLeftView = typedArray.getBoolean(b_2.a(context, "styleable", "BQMMMessageView_isleftview"),false);
		// Recycling hands the array back to the framework, so it must not be read after this call.
		typedArray.recycle();
	}
	
	/**
	 * Only the height is kept, because showMixedMessage draws inline emojis as squares of
	 * emojiSize. Calling this after construction overrides the 26 dp default set in initView.
	 */
	public void setBQMMMessageEmojiSize(int emojiWidth, int emojiHeight) {
		this.emojiSize = emojiHeight;
	}
	
	private void initView(Context context){
		this.context = context;
		if(isLeftView){
			LayoutInflater.from(context).inflate(b_2.a(context,"layout", "bqmm_message_view_left"), this, true);
		}else{
			LayoutInflater.from(context).inflate(b_2.a(context,"layout", "bqmm_message_view_right"), this, true);
		}
		setTextView((TextView) findViewById(b_2.a(context, "id", "bqmm_message_tv")));
		setImageView((ImageView) findViewById(b_2.a(context, "id", "bqmm_message_img")));
		setGifMovieView((GifMovieView) findViewById(b_2.a(context, "id", "bqmm_message_gif")));
		emojiSize = DensityUtils.dip2px(context, 26.0F);
	}
	
	public void showFaceMessage(List<Emoji> faces){
		// A null or empty list, or a null first element (via the else branch), shows the
		// load-failure drawable. Only the first element is ever displayed.
		if(faces == null || faces.size() <= 0){
			Glide.with(getContext()).load(Integer.valueOf(b_2.a(getContext(), "drawable", "bqmm_emoji_loadfail"))).into(imageView);
			return;
		}else if(faces.get(0) instanceof Emoji){
			Emoji emojiBean = faces.get(0);
			if(emojiBean.getGuid() == null || emojiBean.getGuid().equals("")){
				Glide.with(getContext()).load(Integer.valueOf(b_2.a(getContext(), "drawable", "bqmm_emoji_loadfail"))).into(imageView);
				return;
			}
			// The extension picks the view: .png loads the URL into the ImageView with a loading
			// placeholder, and .gif plays in GifMovieView, from the local path when one is set and
			// from the decoded main image string otherwise. Any other extension leaves visibility
			// as it was.
			if(emojiBean.getMainImage().endsWith(".png")) {
				imageView.setVisibility(View.VISIBLE);
				gifMovieView.setVisibility(View.GONE);
				Glide.with(getContext()).load(emojiBean.getMainImage()).placeholder(b_2.a(getContext(), "drawable", "icon_emoticon_loading")).into(imageView);
			} else if (emojiBean.getMainImage().endsWith(".gif")){
				imageView.setVisibility(View.GONE);
				gifMovieView.setVisibility(View.VISIBLE);
				if(emojiBean.getPathofImage() == null || emojiBean.getPathofImage().equals("")) {
					gifMovieView.setResource(StringUtils.decodestr(emojiBean.getMainImage()));
				}else {
					gifMovieView.setMovieResourceByUri(emojiBean.getPathofImage());
				}
			}
			// Both views get click handlers for the same emoji, whichever one is visible.
			gifMovieView.setClickable(true);
			imageView.setClickable(true);
			imageView.setOnClickListener(new m_2(this, emojiBean));
			gifMovieView.setOnClickListener(new n(this, emojiBean));
		}else{
			Glide.with(getContext()).load(Integer.valueOf(b_2.a(getContext(), "drawable", "bqmm_emoji_loadfail"))).into(imageView);
		}
	}

	@SuppressLint("NewApi")
	public void showMixedMessage(List<Object> contents) {
		if(contents != null) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			// Builds the text piece by piece. With contents "hi " and an emoji whose code is
			// smile, the builder becomes "hi [smile]", and the image span covers indices 3 to 10,
			// that is, length 10 minus the 7 characters of the bracketed code.
			for (int j = 0; j < contents.size(); j++) {
				// Uses an exact class comparison, so an Emoji subclass falls through to toString.
				if (contents.get(j).getClass().equals(Emoji.class)) {
					Emoji emoji = (Emoji) (contents.get(j));
					String emoCode = "[" + emoji.getEmoCode() + "]";
					sb.append(emoCode);
					// A missing guid, or the literal string "null", leaves the bracketed code as
					// plain text.
					if(emoji.getGuid() == null || emoji.getGuid().equals("null")) {
						continue;
					}
					try {
						Bitmap bitmap = BitmapCreate.bitmapFromFile(emoji.getPathofThumb(), emojiSize, emojiSize);
						sb.setSpan(new l(getContext(), bitmap), sb.length() - emoCode.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					sb.append(contents.get(j).toString());
				}
			}
			// A null list skips this, leaving the previous text in place.
			textView.setText(sb);
		}
	}
	public void loadDefaultFaceView() {
		textView.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		Glide.with(getContext()).load(Integer.valueOf(b_2.a(getContext(), "drawable", "bqmm_emoji_loading"))).into(imageView);
		gifMovieView.setVisibility(View.GONE);
		// Turning off clickability keeps taps from reaching listeners left by an earlier
		// showFaceMessage, until that method enables clicks again.
		imageView.setClickable(false);
		gifMovieView.setClickable(false);
	}
	public void loadDefaultTextView() {
		textView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		gifMovieView.setVisibility(View.GONE);
		textView.setText("");
	}

	/**
	 * These getters return the views found in initView; each is null if the inflated layout lacks
	 * its id.
	 */
	public TextView getmTextView() {
		return textView;
	}

	private void setTextView(TextView textView) {
		this.textView = textView;
	}

	public ImageView getmImageView() {
		return imageView;
	}

	private void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public GifMovieView getmGifMovieView() {
		return gifMovieView;
	}

	private void setGifMovieView(GifMovieView gifMovieView) {
		this.gifMovieView = gifMovieView;
	}
	
}
